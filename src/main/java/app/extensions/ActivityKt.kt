/*
 * Extensions that let an activity's content draw under a transparent status bar, and that measure
 * the screen with the first display cutout's height added back.
 */
package app.extensions

import android.app.Activity
import android.graphics.Color
import android.graphics.Point
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import kotlin.math.abs

fun Activity.makeStatusBarTransparent() {
   window.apply {
      clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
      addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
      val systemUiVisibilityFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
      // Assigning replaces any visibility flags already set rather than adding to them.
      decorView.systemUiVisibility = systemUiVisibilityFlags
      statusBarColor = Color.TRANSPARENT
   }
}


fun Activity.getScreenSizeIncludingCutout(): Point {
   val display = this.windowManager.defaultDisplay
   val outMetrics = DisplayMetrics()
   display.getMetrics(outMetrics)

   val cutoutHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      // Zero before API 28 or when no insets exist yet; e.g. 2160 px metrics plus an 80 px cutout
      // gives 2240.
      abs(window.decorView.rootWindowInsets?.displayCutout?.boundingRects?.get(0)?.height() ?: 0)
   } else {
      0
   }

   val width = outMetrics.widthPixels
   val height = outMetrics.heightPixels + cutoutHeight
   return Point(width, height)
}
