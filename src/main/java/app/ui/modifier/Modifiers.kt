package app.ui.modifier

import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.modifier.clickable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

/** Clickable with a ripple in [color] (the theme's ripple colour when unspecified): [app.modifier.clickable]. */
@Composable
fun Modifier.clickableWithRipple(
    color: Color = Color.Unspecified,
    role: Role? = null,
    onClick: () -> Unit,
): Modifier = clickable(color = color, role = role, onClick = onClick)

/** Limits the width to the onboarding pages' content width (OnboardingLayoutDimens.maxContentWidth). */
fun Modifier.maxContentWidth(): Modifier = widthIn(max = 300.dp)
