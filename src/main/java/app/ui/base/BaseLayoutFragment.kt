/*
 * Base for layout-backed fragments. It reports the current screen on each resume and keeps the
 * view opaque while the app's fragment enter or exit animation runs. It also helps toolbars sit
 * below the status bar. Any other animation falls through to the default handling.
 */
package app.ui.base

import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.analytics.ScreenTrackable
import app.resources4.AnimIds
import com.lanvolio.app.ui.DimensionUtils

abstract class BaseLayoutFragment(@LayoutRes contentLayoutId: Int = 0) :
  Fragment(contentLayoutId),
  ScreenTrackable {

  override fun trackCurrentScreen() {
    super<ScreenTrackable>.trackCurrentScreen()
  }

  override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
    if (nextAnim == AnimIds.fragment_enter || nextAnim == AnimIds.fragment_exit) {
      val anim = AnimationUtils.loadAnimation(context, nextAnim);
      anim.setAnimationListener(object: Animation.AnimationListener {
        // Holds the alpha found when the animation starts so it can be put back afterwards.
        private var savedAlpha: Float = 0f
        override fun onAnimationStart(animation: Animation) {
          view?.let {
            savedAlpha = it.alpha
            // make the view fully opaque
            it.alpha = 1f
          }
        }

        override fun onAnimationEnd(animation: Animation) {
          // restore the view alpha after the animation completes,
          // after a short delay
          view?.postDelayed({ restoreAlpha(this@BaseLayoutFragment) }, 100)
        }
        // Reads the fragment's view when it runs, so nothing happens if the view is gone by the
        // time the delayed call fires.
        private fun restoreAlpha(fragment: BaseLayoutFragment) {
          fragment.view?.let {
            it.alpha = savedAlpha
          }
        }
        override fun onAnimationRepeat(animation: Animation) { }
      })
      return anim
    }

    return super.onCreateAnimation(transit, enter, nextAnim);
  }

  override fun onResume() {
    super.onResume()
    trackCurrentScreen()
  }

  fun getStatusBarHeight(): Int {
    return DimensionUtils.getStatusBarHeight(requireContext())
  }

  /**
   * Grows the toolbar by the status bar height and pushes its content down by the same amount. For
   * example, a 168px toolbar with a 72px status bar becomes 240px with 72px top padding. Each call
   * adds the height again.
   */
  fun applyStatusBarPadding(toolbar: Toolbar) {
    toolbar.layoutParams.height += getStatusBarHeight()
    toolbar.setPadding(
      toolbar.paddingLeft,
      getStatusBarHeight(),
      toolbar.paddingRight,
      toolbar.paddingBottom
    )
  }
}
