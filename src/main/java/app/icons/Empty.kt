/*
 * Gives a 24 by 24 dp vector with no paths; it takes up space but draws nothing.
 */
package app.icons

import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp

val empty: ImageVector = ImageVector.Builder(
      "Empty",
      Dp(24f),
      Dp(24f),
      24f,
      24f,
      autoMirror = false)
      .build()

val Icons.Empty: ImageVector
    get() = empty
