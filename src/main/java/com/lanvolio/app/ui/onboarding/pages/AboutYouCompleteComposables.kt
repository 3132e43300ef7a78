/*
 * Supplies two pieces for the About You completion screen: a preview lambda that renders the whole
 * screen, and the content the screen hands to the onboarding scaffold as its subtitle. That
 * content draws a centred title and then three bullet rows, one per string resource. It reads
 * spacing and text styles from the theme's composition locals, so every value is resolved at
 * composition time. The completion screen file passes scaffoldContent as its subtitleContent.
 */
package com.lanvolio.app.ui.onboarding.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.resources4.StringRes
import theme.spacingLocal
import theme.typographyLocal

/**
 * Both members are lambdas stored as values, so callers pass them into composable slots rather
 * than calling them as functions.
 */
object AboutYouCompleteComposables {

    /** Preview content: the complete screen with the alternate icon and a no-op continue action. */
    val completeScreenLambda: @Composable () -> Unit = {
        OnboardingAboutYouCompleteScreen(
            onContinueClick = {},
            showAlternateIcon = true,
        )
    }

    /**
     * Scaffold content for the complete screen: a title followed by bullet rows.
     */
    val scaffoldContent: @Composable BoxScope.() -> Unit = {
        Column(
            modifier = Modifier.padding(horizontal = spacingLocal.current.horizontalPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // fillMaxWidth lets TextAlign.Center centre the title across the full column width,
            // not only within the text's own width.
            Text(
                modifier = Modifier.fillMaxWidth().padding(spacingLocal.current.titlePadding),
                text = stringResource(StringRes.aboutYouCompleteTitle),
                style = typographyLocal.current.title,
                textAlign = TextAlign.Center
            )
            
            // The order of this list is the order the rows appear on screen, so adding a bullet
            // only needs a new entry here.
            val bullets = listOf(StringRes.aboutYouCompleteFirstPoint,
                StringRes.aboutYouCompleteSecondPoint,
                StringRes.aboutYouCompleteThirdPoint)
            
            bullets.forEach {
                // Each spacer comes before its row, so itemSpacing also separates the title from
                // the first bullet, and nothing follows the last row.
                Spacer(modifier = Modifier.height(spacingLocal.current.itemSpacing))
                BulletRow(stringResource(id = it))
            }
            
            
        }
    }
}
