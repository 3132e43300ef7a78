/*
 * Draws a clickable row with a circular destination icon, a status badge and a title text, for
 * showing one influence and its state. InfluenceItem lays out the row and hands icon and state to
 * the private Icon, which keeps the previous state so it can pulse the icon's border whenever the
 * state changes between two states that both show a stroke.
 */
package influences.component

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import vw.LocalInfluenceColors
import app.modifier.circularBorder
import com.lanvolio.feature.influences.component.InfluenceItemUiState
import bm.Destination
import com.caltevex.compose2.spacerWidth
import app.theme2.AppTheme
import theme.provideRippleColor
import util.select

@Composable
private fun Icon(icon: Destination, state: InfluenceItemUiState) {
    val alpha by animateFloatAsState((state != InfluenceItemUiState.Default).select())
    // Scales the regular border width, resting at 1 and pulsing up to 4, so the stroke briefly
    // grows to four times its width.
    val strokeAnimatable = remember { Animatable(1f) }
    // Holds the state from the previous effect run, so the effect can compare old with new before
    // overwriting it; on first composition both are equal, so no pulse runs.
    var stateHolder by remember { mutableStateOf(state) }
    LaunchedEffect(state) {
        // The stroke pulses only when switching between two states that both show it
        val isAnimationState = state != stateHolder && stateHolder.strokeVisible && state.strokeVisible
        stateHolder = state
        // Snapping to 1 also resets a pulse cut off by a restarted effect, so the border never
        // stays thickened.
        if (!isAnimationState) return@LaunchedEffect strokeAnimatable.snapTo(1f)
        // The two animateTo calls run one after the other inside the coroutine, for example 1 to 4
        // and then 4 back to 1; a new state cancels them and reruns the effect.
        strokeAnimatable.animateTo(4f)
        strokeAnimatable.animateTo(1f)
    }
    // Forcing left-to-right keeps the badge at the right-hand bottom corner and the border drawn
    // the same way in right-to-left locales.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Box {
            Box(
                Modifier
                    .size(ItemDefaults.iconSize)
                    .circularBorder(
                        AppTheme.colors.accent.primary,
                        0.375f..(alpha + 0.375f),
                        AppTheme.borders.regular.width * strokeAnimatable.value,
                    )
                    .padding(ItemDefaults.iconPadding)
                    .background(LocalInfluenceColors.current.contextColor, CircleShape)
                    .clip(CircleShape)
                    .padding(AppTheme.spacing.xxSmall),
                contentAlignment = Alignment.Center,
            ) {
                Image(icon.painter(), null, Modifier.matchParentSize())
            }
            // Animates the switch between badges whenever the state changes.
            AnimatedContent(
                targetState = state,
                modifier = Modifier.align(Alignment.BottomEnd),
                contentAlignment = Alignment.Center,
            ) { targetState ->
                InfluenceStateBadge(targetState)
            }
        }
    }
}

@Composable
fun InfluenceItem(
    onClick: () -> Unit,
    icon: Destination,
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    state: InfluenceItemUiState = InfluenceItemUiState.Default,
    enabled: Boolean = true,
    minLines: Int = 2,
    maxLines: Int = 2,
) {
    val itemDefaults = ItemDefaults
    // Clipping before clickable confines the pressed ripple to the rounded shape, and padding
    // after clickable keeps the whole row, padding included, responsive to taps.
    provideRippleColor(AppTheme.colors.background.pressed) {
        Row(
            modifier = modifier
                .height(itemDefaults.itemHeight)
                .clip(AppTheme.shapes.medium)
                .clickable(enabled = enabled, onClick = onClick)
                .padding(horizontal = AppTheme.spacing.medium, vertical = AppTheme.spacing.small),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(icon, state)
            spacerWidth(AppTheme.spacing.xSmall)
            // Title and optional subtitle are combined by ItemDefaults into a single text, which
            // ellipsizes when it needs more than maxLines.
            Text(
                text = itemDefaults.text(title, subtitle),
                color = AppTheme.colors.text.primary,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = maxLines,
                minLines = minLines,
                style = AppTheme.typography.subtitle,
            )
        }
    }
}
