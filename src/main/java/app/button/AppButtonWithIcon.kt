package app.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * A text button with a leading icon, in the given colours.
 */
@Composable
fun AppButton(
    onClick: () -> Unit,
    text: String,
    colors: AppButtonDefaults,
    icon: ImageVector,
    modifier: Modifier = Modifier,
) {
    AppButton(onClick = onClick, text = text, modifier = modifier, defaults = colors, leadingIcon = icon)
}
