/*
 * Builds clickable icon buttons in Compose. imageVectorButton turns an ImageVector into a Painter
 * and calls painterButton, which wraps it in an Icon and calls contentButton. contentButton
 * settles the interaction source and ripple color, then hands off to contentButtonLayout. The
 * layout keeps the touch target apart from the visible shape: an outer Box takes clicks at minimum
 * interactive size without indication, while an inner Box of colors.buttonSize draws the
 * background, optional border and clipped ripple. Sizes, shape and colors all come from
 * AppIconButtonDefaults, and enabled selects the background, border and content colors.
 */
package app.button

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.semantics.Role
import app.theme2.ProvideRippleColor

/**
 * 任意 content 的兜底组合
 */
@Composable
fun contentButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    colors: AppIconButtonDefaults = AppIconButtonDefaults.standard(),
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource? = null,
    content: @Composable () -> Unit,
) {
    // A null source is replaced by a remembered one, so it survives recomposition. The same
    // instance must reach both clickable and indication, or presses on the outer area would not
    // ripple on the inner shape.
    val localInteractionSource = interactionSource ?: remember { MutableInteractionSource() }
    // The layout runs inside ProvideRippleColor with colors.rippleColor, so the LocalIndication
    // read there is resolved within this scope.
    ProvideRippleColor(color = colors.rippleColor) {
        contentButtonLayout(
            modifier = modifier,
            interactionSource = localInteractionSource,
            enabled = enabled,
            onClick = onClick,
            colors = colors,
            content = content,
        )
    }
}

/**
 * 入口：只传 Painter
 */
@Composable
fun painterButton(
    onClick: () -> Unit,
    painter: Painter,
    modifier: Modifier = Modifier,
    colors: AppIconButtonDefaults = AppIconButtonDefaults.standard(),
    enabled: Boolean = true,
    contentDescription: String? = null,
    interactionSource: MutableInteractionSource? = null,
) {
    // The icon lambda takes the same colors as the frame, so iconSize and buttonSize come from one
    // AppIconButtonDefaults.
    contentButton(
        onClick = onClick,
        modifier = modifier,
        colors = colors,
        enabled = enabled,
        interactionSource = interactionSource,
        content = { painterIconContent(painter, contentDescription, colors) },
    )
}

/**
 * 方便入口：只传 ImageVector（会自动转 Painter）
 */
@Composable
fun imageVectorButton(
    onClick: () -> Unit,
    imageVector: ImageVector,
    modifier: Modifier = Modifier,
    colors: AppIconButtonDefaults = AppIconButtonDefaults.standard(),
    enabled: Boolean = true,
    contentDescription: String? = null,
    interactionSource: MutableInteractionSource? = null,
) {
    // rememberVectorPainter keeps the painter across recompositions for the same imageVector.
    painterButton(
        onClick = onClick,
        painter = rememberVectorPainter(imageVector),
        modifier = modifier,
        colors = colors,
        enabled = enabled,
        contentDescription = contentDescription,
        interactionSource = interactionSource,
    )
}

@Composable
private fun painterIconContent(
    painter: Painter,
    contentDescription: String?,
    colors: AppIconButtonDefaults,
) {
    // No tint is passed, so Icon tints with LocalContentColor, which contentButtonLayout sets from
    // colors.contentColor(enabled).
    Icon(
        painter = painter,
        contentDescription = contentDescription,
        modifier = Modifier.size(colors.iconSize),
    )
}

@Composable
private fun contentButtonLayout(
    modifier: Modifier,
    interactionSource: MutableInteractionSource,
    enabled: Boolean,
    onClick: () -> Unit,
    colors: AppIconButtonDefaults,
    content: @Composable () -> Unit,
) {
    // The caller's modifier and the click handling sit on the outer touch area.
    // minimumInteractiveComponentSize can enlarge it beyond buttonSize. indication is null because
    // the ripple is drawn by the inner box instead.
    val clickableModifier = modifier
        .minimumInteractiveComponentSize()
        .clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = enabled,
            onClickLabel = null,
            role = Role.Button,
            onClick = onClick,
        )

    Box(modifier = clickableModifier, contentAlignment = Alignment.Center) {
        // This chain starts from a fresh Modifier, so caller modifiers never change the visible
        // button size.
        val sizeModifier = Modifier
            .size(colors.buttonSize)

        val backgroundModifier = sizeModifier
            .background(
                color = colors.backgroundColor(enabled),
                shape = colors.shape,
            )

        // A null borderStroke means no border, and the background-only modifier is used unchanged.
        val strokeModifier = colors.borderStroke(enabled)
            ?.let { backgroundModifier.border(border = it, shape = colors.shape) }
            ?: backgroundModifier

        // The ripple is drawn inside the clipped button shape, not over the whole touch area
        val finalModifier = strokeModifier
            .clip(shape = colors.shape)
            .indication(
                interactionSource = interactionSource,
                indication = LocalIndication.current,
            )

        // Centers the icon slot in the button; for example, a 40 dp button with a 24 dp icon
        // leaves 8 dp on each side.
        Box(modifier = finalModifier, contentAlignment = Alignment.Center) {
            Box(modifier = Modifier.size(colors.iconSize), contentAlignment = Alignment.Center) {
                // The content color follows enabled, so a disabled button tints its icon
                // differently without the content knowing.
                CompositionLocalProvider(
                    LocalContentColor provides colors.contentColor(enabled),
                ) {
                    content()
                }
            }
        }
    }
}

/** The icon button under the name screens call; [iconButtonStyle] and [buttonStyle] give its look as [colors] does. */
@Composable
fun AppIconButton(
    onClick: () -> Unit,
    imageVector: ImageVector,
    modifier: Modifier = Modifier,
    colors: AppIconButtonDefaults = AppIconButtonDefaults.standard(),
    enabled: Boolean = true,
    contentDescription: String? = null,
    iconButtonStyle: AppIconButtonDefaults = colors,
    buttonStyle: AppIconButtonDefaults = iconButtonStyle,
) = imageVectorButton(
    onClick = onClick,
    imageVector = imageVector,
    modifier = modifier,
    colors = buttonStyle,
    enabled = enabled,
    contentDescription = contentDescription,
)
