package button

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The secondary (outlined) button's colours with its content in [color].
 */
@Composable
fun secondaryButtonColors(color: Color): ButtonColors = ButtonDefaults.outlinedButtonColors(contentColor = color)
