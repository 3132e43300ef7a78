package com.lanvolio.app.util

import android.content.res.Resources

public interface DensityConverter {
  public val resources: Resources

  public fun Int.pxToDp(): Int {
    return (this / runCatching { resources }.getOrElse { Resources.getSystem() }.displayMetrics.density).toInt()
  }

  public fun Int.dpToPx(): Float {
    return this * runCatching { resources }.getOrElse { Resources.getSystem() }.displayMetrics.density
  }
}
