/*
 * Converts between dp and pixels using the system display density; because this is an interface
 * with default bodies, any implementer gets these helpers.
 */
package com.lanvolio.app.util

import android.content.res.Resources

public interface DensityConverter {
  public fun dpToPx(dp: Number): Float = dp.toFloat() * Resources.getSystem().displayMetrics.density

  public fun pxToDp(px: Number): Float = px.toFloat() / Resources.getSystem().displayMetrics.density

  /**
   * The result is truncated toward zero: 5 px at density 2.0 gives 2.
   */
  public fun Int.pxToDp(): Int {
    return (this / Resources.getSystem().displayMetrics.density).toInt()
  }

  public fun Int.dpToPx(): Float {
    return this * Resources.getSystem().displayMetrics.density
  }
}
