package app.modifier

import android.os.Build
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.unit.Dp

/**
 * For Android 12+ (API 31), applies a [blur] effect.
 * For Android 11 and below, reduces content alpha to simulate blur effect.
 *
 * @param blurRadius The blur radius for Android 12+. Ignored on Android 11 and below.
 * @param alpha The alpha used on Android 11 and below. Ignored on Android 12+.
 * @return The applied modifier with blur or alpha effect based on API level.
 */
fun Modifier.blurOrAlpha(blurRadius: Dp, alpha: Float): Modifier {
  // VERSION_CODES.S is API 31. Compose's blur only renders from that level, so older versions dim
  // the content with alpha instead.
  return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
    this.blur(radius = blurRadius) // Blur effect for API 31+
  } else {
    this.alpha(alpha) // Alpha reduction for API 30 and below
  }
}
