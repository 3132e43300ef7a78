package app.modifier

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp

/**
 * Clickable modifier using a Material 3 ripple as indication.
 */
@Composable
fun Modifier.clickable(
  interactionSource: MutableInteractionSource? = remember { MutableInteractionSource() },
  rippleBounded: Boolean = true,
  rippleRadius: Dp = Dp.Unspecified,
  color: Color = Color.Unspecified,
  enabled: Boolean = true,
  role: Role? = null,
  onClick: () -> Unit,
): Modifier =
  this.clickable(
      interactionSource = interactionSource,
      indication = ripple(rippleBounded, rippleRadius, color),
      enabled = enabled,
      role = role,
      onClick = onClick,
    )
