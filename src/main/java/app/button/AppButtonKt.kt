/*
 * Draws a pill-shaped button and a slot-based variant that takes any row content. The text
 * overload only arranges icons and a label, then hands them to the slot overload. The slot
 * overload stacks two boxes: the outer one takes clicks over the enlarged touch area, and the
 * inner pill draws the border, background and ripple. Both boxes use one interaction source.
 * Style, content color and sizes all come from the given AppButtonDefaults, which the content
 * reaches through AppTabRowScope.
 */
package app.button

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon as MaterialIcon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import app.theme2.ProvideRippleColor

/**
 * Forwards everything to the slot overload, placing the optional leading icon, then the label,
 * then the optional trailing icon.
 */
@Composable
fun AppButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    defaults: AppButtonDefaults = AppButtonDefaults.filled(),
    leadingIcon: ImageVector? = null,
    trailingIcon: ImageVector? = null,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource? = null
) {
    AppButton(
        onClick = onClick,
        modifier = modifier,
        defaults = defaults,
        enabled = enabled,
        interactionSource = interactionSource
    ) {
        if (leadingIcon != null) {
            Icon(leadingIcon)
        }
        Label(text)
        if (trailingIcon != null) {
            Icon(trailingIcon)
        }
    }
}

@Composable
fun AppButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    defaults: AppButtonDefaults = AppButtonDefaults.filled(),
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource? = null,
    content: @Composable AppTabRowScope.() -> Unit
) {
    // A caller's source is used as given, otherwise one is remembered. The clickable and the
    // indication share it, so a press anywhere in the outer touch area shows its ripple on the
    // inner pill.
    val resolvedInteractionSource = interactionSource ?: remember { MutableInteractionSource() }
    ProvideRippleColor(defaults.rippleColor) {
        // Outer box handles clicks; the indication is drawn on the clipped inner box.
        Box(
            modifier = modifier
                .minimumInteractiveComponentSize()
                .clickable(
                    interactionSource = resolvedInteractionSource,
                    indication = null,
                    enabled = enabled,
                    role = Role.Button,
                    onClick = onClick
                ),
            contentAlignment = Alignment.Center,
            propagateMinConstraints = true
        ) {
            // Both boxes propagate min constraints, so this minimum reaches the Row. A short label
            // therefore still gives a pill at least pillMinSize wide and tall, with its items
            // centered by the arrangement.
            val sizedModifier = Modifier.defaultMinSize(
                minWidth = defaults.pillMinSize.width,
                minHeight = defaults.pillMinSize.height
            )
            // A null stroke skips the border. The border comes before background in the chain, so
            // it paints over the fill.
            val border = defaults.getBorderStroke(enabled)
            Box(
                modifier = (if (border != null) sizedModifier.border(border, CircleShape) else sizedModifier)
                    .background(defaults.backgroundColor(enabled), CircleShape)
                    .clip(CircleShape)
                    .indication(resolvedInteractionSource, LocalIndication.current),
                propagateMinConstraints = true
            ) {
                // Merging keeps any inherited text style fields that defaults.textStyle leaves
                // unset. Both the text color and the icon tint follow the enabled state.
                CompositionLocalProvider(
                    LocalTextStyle provides LocalTextStyle.current.merge(defaults.textStyle),
                    LocalContentColor provides defaults.contentColor(enabled)
                ) {
                    Row(
                        modifier = Modifier.padding(defaults.contentPadding),
                        horizontalArrangement = Arrangement.spacedBy(defaults.contentSpacing, Alignment.CenterHorizontally),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Wraps the row scope so content can reach the button defaults.
                        val scope = remember(defaults) { AppTabRowScope(defaults, this) }
                        content(scope)
                    }
                }
            }
        }
    }
}

/**
 * Size comes from defaults.iconSize. With the default null description, the icon has no label for
 * accessibility.
 */
@Composable
fun AppTabRowScope.Icon(
    imageVector: ImageVector,
    contentDescription: String? = null
) {
    MaterialIcon(
        imageVector = imageVector,
        contentDescription = contentDescription,
        modifier = Modifier.size(defaults.iconSize)
    )
}

@Composable
fun AppTabRowScope.Label(text: String) {
    // The icons have no weight, so they are measured first. With fill = false, the label takes at
    // most the remaining width and is cut to one ellipsized line rather than squeezing the icons.
    Text(
        text = text,
        modifier = Modifier.weight(1.0f, fill = false),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}
