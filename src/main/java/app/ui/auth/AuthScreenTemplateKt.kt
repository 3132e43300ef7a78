/*
 * Lays out auth screens as one centered column: an optional header (logo or spacer, title,
 * description), then the caller's content. AuthDefaults supplies padding, text styles, visibility
 * flags, logo alpha and extra gaps, while LocalDimens supplies the spacing between children. The
 * description is drawn through a replaceable slot that by default calls AuthDescriptionText with
 * the defaults' description style. The header is drawn only when titlesEnabled is set.
 */
package app.ui.auth

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import com.caltevex.compose2.Text
import com.caltevex.compose2.VerticalSpacer
import androidx.compose.ui.res.painterResource
import resources.Drawables
import theme.LocalDimens

/**
 * Draws nothing when text is null, otherwise a full-width centered Text.
 */
@Composable
fun AuthDescriptionText(
    text: String?,
    style: TextStyle = LocalTextStyle.current
) {
    produceState(initialValue = 0) { value = 1 }
    text?.let { content ->
        Text(
            text = content,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = style
        )
    }
}

/**
 * Base layout for auth screens with an optional header and a description slot above the content.
 */
@Composable
fun AuthScreenTemplate(
    title: String,
    modifier: Modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
    description: String? = null,
    authDefaults: AuthDefaults = AuthDefaults(),
    descriptionSlot: @Composable () -> Unit = {
        AuthDescriptionText(text = description, style = authDefaults.descriptionTextStyle)
    },
    content: @Composable ColumnScope.() -> Unit,
) {
    // Padding is added after the caller's modifier, so a custom modifier drops the default
    // scrolling unless it adds its own; spacedBy also puts contentSpacing around every spacer
    // below, so the extra gaps add to it.
    Column(
        modifier = modifier.padding(authDefaults.contentPadding),
        verticalArrangement = Arrangement.spacedBy(LocalDimens.current.contentSpacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (authDefaults.titlesEnabled) {
            if (authDefaults.appLogoVisible) {
                Image(
                    painter = painterResource(Drawables.authLogo),
                    contentDescription = null,
                    modifier = Modifier.alpha(authDefaults.logoAlpha)
                )
            } else {
                VerticalSpacer(LocalDimens.current.headerSpacing)
            }
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = authDefaults.titleTextStyle
            )
            // The slot depends on description, not on what it draws, so a custom slot never shows
            // when description is null.
            description?.let {
                VerticalSpacer(authDefaults.titleDescriptionExtraSpace)
                descriptionSlot()
            }
            // Added even without a description, so the header is always kept apart from the
            // content.
            VerticalSpacer(authDefaults.descriptionContentExtraSpace)
        }

        // Drawn even when titlesEnabled is false, using the same centering and spacing.
        content()
    }
}
