package com.lanvolio.app.ui.base

import analytics.ScreenName
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.analytics.ScreenAnalytics
import app.analytics.ScreenTrackable
import com.lanvolio.app.ui.DimensionUtils

/** The base of the app's fragments: reports the screen each time it resumes and lays toolbars under the status bar. */
abstract class BaseFragment : Fragment(), ScreenTrackable {

    /** The screen reported; [screen] is this unless a screen overrides that. */
    open val screenName: ScreenName? get() = null

    override val screen: ScreenAnalytics? get() = screenName

    override fun onResume() {
        super.onResume()
        trackCurrentScreen()
    }

    protected fun getStatusBarHeight(): Int = DimensionUtils.getStatusBarHeight(requireContext())

    protected fun dpToPx(dp: Int): Int = DimensionUtils.dpToPx(requireContext(), dp)

    /** Makes the toolbar the host activity's action bar. */
    protected fun setupToolbar(toolbar: Toolbar) {
        (requireActivity() as AppCompatActivity).setSupportActionBar(toolbar)
    }

    /** Grows the toolbar by the status bar's height and pads its content below it; call once per toolbar. */
    protected open fun applyStatusBarPadding(toolbar: Toolbar) {
        toolbar.layoutParams.height += getStatusBarHeight()
        toolbar.setPadding(toolbar.paddingLeft, getStatusBarHeight(), toolbar.paddingRight, toolbar.paddingBottom)
    }

    /** Pads the container's top by the status bar's height, so its content starts below the bar. */
    protected fun setupContainer(container: View) {
        container.setPadding(container.paddingLeft, container.paddingTop + getStatusBarHeight(),
            container.paddingRight, container.paddingBottom)
    }
}
