/*
 * Bottom sheet base that reports the screen on every resume and gathers Rx subscriptions in one
 * container.
 */
package app.ui.base

import app.analytics.ScreenTrackable
import io.reactivex.disposables.CompositeDisposable

/**
 * A BaseSheetFragment whose disposables are cleared in onStop
 */
abstract class BaseDisposableSheetFragment : BaseSheetFragment(), ScreenTrackable {
  val disposables = CompositeDisposable()

  override fun trackCurrentScreen() {
    super<ScreenTrackable>.trackCurrentScreen()
  }

  override fun onResume() {
    super.onResume()
    trackCurrentScreen()
  }

  override fun onStop() {
    super.onStop()
    // clear() disposes the current subscriptions but leaves the container usable for new ones.
    disposables.clear()
  }
}
