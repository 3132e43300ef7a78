package app.ui.modifier

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.ripple
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

/** Clickable with a ripple in [color] (the theme's ripple colour when unspecified). */
fun Modifier.clickableWithRipple(
    color: Color = Color.Unspecified,
    role: Role? = null,
    onClick: () -> Unit,
): Modifier = clickable(interactionSource = null, indication = ripple(color = color), role = role, onClick = onClick)

/** Limits the width to the onboarding pages' content width (OnboardingLayoutDimens.maxContentWidth). */
fun Modifier.maxContentWidth(): Modifier = widthIn(max = 300.dp)
