package effects

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.component.compose.BlurOrAlphaDefaults
import app.component.compose.blurOrAlpha

/** Content seen through frosted glass: blurred by [radius] (faded to [alpha] where blur is not available), as blurOrAlpha does. */
fun Modifier.frostedBlur(radius: Dp, alpha: Float): Modifier = blurOrAlpha(radius, alpha)

object BlurDefaults {
    /** The full blur radius in dp, the app's default blur radius. */
    val maxRadius: Float get() = BlurOrAlphaDefaults.defaultBlurRadius.value
}
