/*
 * Draws a rounded sign-in button with a logo image followed by a label. Its colors, sizes and text
 * style all come from the theme's composition locals. The caller supplies the click handler. The
 * label defaults to the long sign-in string from the Play services base resources. When enabled is
 * false, the button switches to its disabled colors.
 */
package app.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.google.android.gms.base.R
import com.caltevex.compose2.spacerWidth
import app.resources4.DrawableIds
import theme.LocalColors
import theme.LocalSpacing
import theme.LocalTypography

@Composable
fun GoogleSignInButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: String = stringResource(R.string.common_signin_button_text_long),
    enabled: Boolean = true
) {
    // Button shows the disabled container and content colors when enabled is false, and the theme
    // colors are read again on each recomposition.
    val colors = ButtonDefaults.buttonColors(
        containerColor = LocalColors.current.buttonContainer,
        disabledContainerColor = LocalColors.current.buttonContainerDisabled,
        contentColor = LocalColors.current.buttonContent,
        disabledContentColor = LocalColors.current.buttonContentDisabled
    )

    // The label wraps to at most two lines and then ends with an ellipsis, so the theme's minimum
    // height is a floor rather than a fixed height.
    Button(
        onClick = onClick,
        modifier = modifier
            .heightIn(min = LocalSpacing.current.buttonMinHeight),
        enabled = enabled,
        shape = RoundedCornerShape(LocalSpacing.current.cornerRadius),
        colors = colors,
        contentPadding = ButtonDefaults.ContentPadding,
        content = {
            Image(
                painterResource(DrawableIds.googleLogo),
                contentDescription = null
            )
            spacerWidth(LocalSpacing.current.iconSpacing)
            Text(
                text,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = LocalTypography.current.button
            )
        }
    )
}
