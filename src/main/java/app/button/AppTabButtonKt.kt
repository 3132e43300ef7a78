/*
 * Draws a selectable tab pill with an optional dot or text badge, measuring first and laying out
 * second. One pill lambda is composed twice: plain, under layout ids, so BoxWithPreMeasurement can
 * report its size and the indicator's, then decorated with border, fill, clip and ripple for
 * display. The measured sizes decide the height reserved above the pill and where the dot sits.
 * The outer modifier handles click, tab role and touch size, while the ripple shares its
 * interaction source but draws inside the clipped pill.
 */
package app.button

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import badge.Badge
import badge.DotBadge
import app.layout.BoxWithPreMeasurement
import app.theme2.AppTheme
import app.theme2.provideRippleColor
import com.lanvolio.presentation.component.badge.BadgeSize
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Tab-style pill button whose height leaves room for a badge to overlap its top edge; with
 * Indicator.Dot a dot sits on the pill's rounded top-right end, and with Indicator.Custom a badge
 * with its label sits across the pill's top edge at its right end.
 */
@Composable
public fun AppTabButton(
  onClick: () -> Unit,
  text: String,
  modifier: Modifier = Modifier,
  selected: Boolean = false,
  indicator: Indicator = Indicator.None,
  enabled: Boolean = true,
  interactionSource: MutableInteractionSource? = null,
) {
  // Shared by selectable, which records presses, and by indication on the pill, so the ripple
  // follows the outer touch target's presses yet is clipped to the pill shape.
  val resolvedInteractionSource = interactionSource ?: remember { MutableInteractionSource() }
  val colors = AppTheme.colors
  // Disabled wins over selected: a disabled selected tab still gets the borders colour.
  val containerColor by animateColorAsState(
    targetValue = if (!enabled) {
      colors.background.borders
    } else if (selected) {
      colors.background.text
    } else {
      colors.background.icons
    },
    label = "background",
  )
  // Unlike the container and border, the text colour switches at once rather than animating.
  val contentColor = if (enabled) {
    colors.text.primary
  } else {
    colors.text.placeholder
  }
  // The stroke keeps the same width in every state and only fades to transparent, so selecting a
  // tab never changes the pill's measured size.
  val borderColor by animateColorAsState(
    targetValue = if (selected && enabled) {
      colors.border.selected
    } else {
      Color.Transparent
    },
    label = "border",
  )
  val border = BorderStroke(AppTheme.dimensions.border.thin, borderColor)
  val textStyle = AppTheme.typography.label
  // Taking the decoration as a parameter lets the measured and drawn copies share min height,
  // padding and text, so the measured size matches what is drawn.
  val pill: @Composable (Modifier) -> Unit = { decoration ->
    Box(
      modifier = decoration
        .defaultMinSize(minHeight = AppTabButtonDefaults.smallSize)
        .padding(horizontal = AppTheme.spacing.medium),
      contentAlignment = Alignment.Center,
    ) {
      Text(
        text = text,
        color = contentColor,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = textStyle,
      )
    }
  }
  provideRippleColor(colors.background.ripple) {
    BoxWithPreMeasurement(
      {
        // The layout ids here are the keys later read through preMeasureChildSize; only the
        // indicator actually in use is composed for measurement.
        pill(Modifier.layoutId("pill"))
        if (indicator == Indicator.Dot) {
          DotBadge(Modifier.layoutId("dot"))
        }
        if (indicator is Indicator.Custom) {
          Badge(indicator.label, Modifier.layoutId("textBadge"), BadgeSize.Small)
        }
      },
      modifier
        .minimumInteractiveComponentSize()
        .selectable(
          selected = selected,
          interactionSource = resolvedInteractionSource,
          indication = null,
          enabled = enabled,
          role = Role.Tab,
          onClick = onClick,
        ),
      Alignment.BottomCenter,
      propagateMinConstraints = false,
      // Measured only: the content draws the pill and its indicator itself
      includePreMeasured = false,
    ) {
      val pillSize = preMeasureChildSize("pill")
      val textBadgeSize = preMeasureChildSize("textBadge")
      val halfBorder = border.width / 2f
      // Extra height so a badge can overlap the pill's top edge
      val badgeOverhang = textBadgeSize.height / 2f + halfBorder
      // For example, a 40dp pill with a 16dp badge and a 1dp border gives 40 + 8 + 0.5 = 48.5dp,
      // raised to largeSize if that is taller.
      val minHeight = (pillSize.height + badgeOverhang).coerceAtLeast(AppTabButtonDefaults.largeSize)
      Box(
        modifier = Modifier.defaultMinSize(minHeight = minHeight),
        contentAlignment = Alignment.BottomCenter,
      ) {
        // This inner box wraps the pill tightly, so TopEnd means the pill's own corner, while the
        // outer bottom alignment leaves the overhang empty above it.
        Box {
          pill(
            Modifier
              .border(border, CircleShape)
              .background(containerColor, CircleShape)
              .clip(CircleShape)
              .indication(resolvedInteractionSource, LocalIndication.current)
          )
          if (indicator == Indicator.Dot) {
            val dotSize = preMeasureChildSize("dot")
            DotBadge(
              Modifier
                .align(Alignment.TopEnd)
                .offset {
                  // Moves the dot from the corner onto the 45° point of the pill's rounded end,
                  // shifted by half the border along the diagonal and centred on its own size
                  val halfBorderPx = halfBorder.toPx()
                  // With a 48px radius, a 1.5px half border and a 24px dot: 14.06 + 1.06 − 12 ≈
                  // 3.1, giving an offset of (−3, 3).
                  val inset = min(pillSize.width.toPx(), pillSize.height.toPx()) / 2f * 0.29289323f +
                    halfBorderPx * 0.70710677f - dotSize.width.toPx() / 2f
                  // Negative x moves left and positive y moves down; if a large dot makes the
                  // inset negative, both clamp to zero and the dot stays at the corner.
                  IntOffset(
                    x = (-inset).coerceAtMost(0f).roundToInt(),
                    y = inset.coerceAtLeast(0f).roundToInt(),
                  )
                }
            )
          }
          if (indicator is Indicator.Custom) {
            // Raised by the overhang reserved above, so the badge sits across the pill's top edge
            Badge(
              text = indicator.label,
              modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(y = -badgeOverhang),
              size = BadgeSize.Small,
            )
          }
        }
      }
    }
  }
}
