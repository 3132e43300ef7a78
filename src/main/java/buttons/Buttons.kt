package buttons

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme4.AppTheme

/** Filled button colours: the theme's primary container unless one is given. */
@Composable
fun primaryButtonColors(
    containerColor: Color = Color.Unspecified,
    disabledContainerColor: Color = Color.Unspecified,
): ButtonColors = ButtonDefaults.buttonColors(containerColor = containerColor, disabledContainerColor = disabledContainerColor)

@Composable
fun buttonColors(containerColor: Color = Color.Unspecified, contentColor: Color = Color.Unspecified): ButtonColors =
    ButtonDefaults.buttonColors(containerColor = containerColor, contentColor = contentColor)

/** The screen's main action: a filled button with one line of text. */
@Composable
fun PrimaryButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = primaryButtonColors(),
    textStyle: TextStyle = LocalTextStyle.current,
    textAlign: TextAlign? = null,
) = Button(onClick, modifier, enabled, colors = colors) { Text(text, style = textStyle, textAlign = textAlign) }

/** A secondary action: an outlined button. */
@Composable
fun SecondaryButton(onClick: () -> Unit, modifier: Modifier = Modifier, content: @Composable RowScope.() -> Unit) =
    OutlinedButton(onClick, modifier, content = content)

@Composable
fun SecondaryButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    colors: ButtonColors = ButtonDefaults.outlinedButtonColors(),
) = OutlinedButton(onClick, modifier, colors = colors) { Text(text) }

/**
 * A button without background, its content in the theme's transparent-button colour. Its 4 dp above and below (Material's
 * text button has 8) let the onboarding's labelLarge label (a 38.4 sp line) fit its 50 dp footer; smaller labels keep the
 * 40 dp minimum height.
 */
@Composable
fun TransparentButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(horizontal = 12.dp, vertical = 4.dp),
    content: @Composable RowScope.() -> Unit,
) = TextButton(
    onClick, modifier, enabled,
    colors = ButtonDefaults.textButtonColors(contentColor = AppTheme.Colors.TransparentButtonContentColor),
    contentPadding = contentPadding,
    content = content,
)

/** A text link that acts as a button, in the theme's primary colour. */
@Composable
fun LinkButton(onClick: () -> Unit, modifier: Modifier = Modifier, content: @Composable RowScope.() -> Unit) =
    TextButton(onClick, modifier, content = content)

/** A close (×) icon button, for dialogs and sheets. */
@Composable
fun CloseButton(onClick: () -> Unit, modifier: Modifier = Modifier) =
    IconButton(onClick, modifier) { Icon(Icons.Default.Close, stringResource(app.R.string.close)) }

/** A text button (Discover's "See all"): its label black on the screens' background (AppTheme.Colors.background), 7.9:1. */
@Composable
fun CloseButton(onClick: () -> Unit, contentPadding: PaddingValues, content: @Composable RowScope.() -> Unit) =
    TextButton(onClick, contentPadding = contentPadding, colors = ButtonDefaults.textButtonColors(contentColor = AppTheme.Colors.black), content = content)

/** The colours of an [AppButton] filled with [containerColor]. */
@Composable
fun appButtonColors(containerColor: Color): ButtonColors = ButtonDefaults.buttonColors(containerColor = containerColor)

/** A button with a text label; while [isLoading] it shows a progress indicator instead and takes no clicks. */
@Composable
fun AppButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    textAlign: TextAlign? = null,
    isLoading: Boolean = false,
) {
    Button(onClick = onClick, modifier = modifier, enabled = !isLoading, colors = colors) {
        if (isLoading) CircularProgressIndicator() else Text(text, textAlign = textAlign)
    }
}
