package modifier

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.LocalAppColors

/** The theme's button background, in a circle. */
@Composable
fun Modifier.buttonBackground(): Modifier = background(LocalAppColors.current.buttonBackground, CircleShape)
