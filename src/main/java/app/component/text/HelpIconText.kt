/*
 * Lays out a text with a trailing help icon in one clickable row, taking the icon's size and tint
 * from the theme's composition locals through HelpIconStyle.
 */
package app.component.text

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import app.R
import theme.colorsLocal
import theme.spacingLocal

/** The help icon after a text: the theme's icon size and icon tint. */
object HelpIconStyle {
    /**
     * These getters read composition locals on each access, so they can be read only during
     * composition and follow the current theme.
     */
    val size: Dp @Composable get() = spacingLocal.current.iconSize
    val tint: Color @Composable get() = colorsLocal.current.iconTint
}

/** A text followed by the help icon, [space] apart; a tap on either calls [onClick]. */
@Composable
fun TextDefaults.textWithEndHelpIcon(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier,
    style: TextStyle,
    space: Dp,
    textAlign: TextAlign?,
    iconStyle: HelpIconStyle,
) {
    // The click sits on the whole row, so a tap on the gap between text and icon also calls
    // onClick.
    Row(
        modifier = modifier.clickable(onClick = onClick),
        horizontalArrangement = Arrangement.spacedBy(space, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With fill = false the weight lets a long text shrink and wrap so the icon stays in view,
        // without stretching a short text.
        Text(text = text, modifier = Modifier.weight(1f, fill = false), style = style, textAlign = textAlign)
        // With a null description the icon carries no label of its own for accessibility services.
        Icon(
            painter = painterResource(R.drawable.ic_help),
            contentDescription = null,
            modifier = Modifier.size(iconStyle.size),
            tint = iconStyle.tint,
        )
    }
}
