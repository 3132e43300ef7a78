/*
 * Provides two composable pieces: a modal bottom sheet showing a title and a centered, tappable
 * privacy-policy text, and a full-width text with a trailing help icon. The sheet passes dismissal
 * and the privacy-policy tap to caller lambdas and keeps no state of its own. Spacing, colors and
 * typography come from theme locals read during composition, so both pieces follow whatever theme
 * values are provided above them.
 */
package fq

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import app.widget.setSystemBarsColor as SystemBarsColor
import app.component.text.HelpIconStyle
import app.component.text.TextDefaults
import app.component.text.textWithEndHelpIcon
import app.modifier.clickable
import app.resources4.StringRes
import app.theme4.getColorsLocal
import app.theme4.getSpacingLocal
import app.theme4.getTypographyLocal

object AuthStayInLoopScreenDefaults {

    /**
     * Opting in is required because ModalBottomSheet is an experimental Material 3 API.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun AuthStayInLoopBottomSheet(
        onDismiss: () -> Unit,
        onPrivacyPolicy: () -> Unit,
        containerColor: Color = BottomSheetDefaults.ContainerColor
    ) {
        // The content is padded for the navigation bar only on the horizontal and bottom sides, so
        // the sheet's top edge is left to its own layout.
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            containerColor = containerColor,
            content = {
                SystemBarsColor()
                Column(modifier = Modifier
                    .windowInsetsPadding(
                        WindowInsets.navigationBars.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom)
                    )
                    .padding(horizontal = getSpacingLocal().current.xs)
                ){
                    Text(
                        text = stringResource(StringRes.authStayInLoopSheetTitle),
                        modifier = Modifier,
                        style = getTypographyLocal().current.display,
                    )
                    Spacer(Modifier.height(getSpacingLocal().current.md))
                    // Clip comes before clickable, so the press ripple is circular. Padding comes
                    // after clickable, so the tappable area includes the lg padding around the
                    // text.
                    Text(
                        text = stringResource(StringRes.privacyPolicy),
                        modifier = Modifier
                            .clip(CircleShape)
                            .clickable(onClick = { onPrivacyPolicy() })
                            .align(Alignment.CenterHorizontally)
                            .padding(getSpacingLocal().current.lg),
                        color = getColorsLocal().current.onSurface,
                        textAlign = TextAlign.Center,
                        style = getTypographyLocal().current.body,
                    )
                    // The trailing xl spacer keeps the last item clear of the sheet's bottom edge.
                    Spacer(Modifier.height(getSpacingLocal().current.xl))
                }

            }
        )
    }

    /**
     * Any default the caller omits is read at each composition: the help text resource, the
     * ambient text style and the xxs spacing.
     */
    @Composable
    fun AuthStayInLoopTextWithHelpIcon(
        onClick : () -> Unit,
        text : String = stringResource(StringRes.authStayInLoopHelpText),
        style: TextStyle = LocalTextStyle.current,
        space : Dp = getSpacingLocal().current.xxs
    ) {
        // The arguments are positional, so their order must match the parameter order of
        // textWithEndHelpIcon. The text is centered within the full width, less sm horizontal
        // padding.
        TextDefaults.textWithEndHelpIcon(
            text,
            onClick,
            Modifier
                .fillMaxWidth()
                .padding(horizontal = getSpacingLocal().current.sm),
            style,
            space,
            TextAlign.Center,
            HelpIconStyle,
        )
    }
}
