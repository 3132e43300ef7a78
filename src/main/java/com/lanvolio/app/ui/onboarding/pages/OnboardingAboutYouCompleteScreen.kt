/*
 * Builds the About You completion screen on the shared onboarding scaffold. The image slot holds
 * one of two drawables, and the subtitle slot takes the title and bullets from
 * AboutYouCompleteComposables. The scaffold also gets a continue button wired to the caller's
 * callback and skip text as its footer. BulletRow draws each of those bullets as an icon followed
 * by body text.
 */
package com.lanvolio.app.ui.onboarding.pages

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui.onboarding.OnboardingDefaults
import app.resources4.DrawableIds
import app.resources4.StringRes
import theme.colorsLocal
import theme.spacingLocal
import theme.typographyLocal

/**
 * A bullet row: an icon followed by the given text.
 */
@Composable
fun BulletRow(
    text: String,
) {
    // CenterVertically centres the icon against the full height of the text, so for wrapped text
    // the icon sits beside the middle.
    Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With a null contentDescription, screen readers skip the icon and read only the text.
            Icon(
                painter = painterResource(DrawableIds.bulletIcon),
                contentDescription = null,
                tint = colorsLocal.current.iconTint
            )

            Spacer(modifier = Modifier.width(spacingLocal.current.iconSpacing))

            Text(
                text = text,
                style = typographyLocal.current.body
            )
        }
}

/**
 * Completion screen of the About You onboarding steps.
 *
 * @param onContinueClick Callback when the continue button is clicked.
 */
@Composable
fun OnboardingAboutYouCompleteScreen(
    onContinueClick: () -> Unit,
    showAlternateIcon: Boolean,
    maxContentHeight: Float = 0f
) {
    // The continue string is resolved once here and used as the button's text.
    val continueDescription = stringResource(StringRes.continueButton)
    // maxContentHeight is passed on as pageOffset. The preview omits it, so it uses the default
    // 0f.
    OnboardingDefaults.OnboardingScaffold(
        pageOffset = maxContentHeight,
        footer = { OnboardingDefaults.FooterText(stringResource(id = StringRes.skipButton)) },
        buttonText = continueDescription,
        content = {
            Image(
                painter = painterResource(
                    if (showAlternateIcon) {
                        // showAlternateIcon only changes which drawable is shown. The preview
                        // passes true, so it shows this alternate image.
                        DrawableIds.aboutYouCompleteAlternate
                    } else DrawableIds.aboutYouComplete
                ),
                contentDescription = null,
                modifier = Modifier
            )
        },
        onNextClick = onContinueClick,
        subtitleContent = AboutYouCompleteComposables.scaffoldContent
    )
}
