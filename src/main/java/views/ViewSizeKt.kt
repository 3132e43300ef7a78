package views

import android.view.View

/**
 * Sets the view's layout width in pixels (the other side of app.ui.views.setViewHeight); does
 * nothing while the view has no layout params.
 */
fun View.setViewHeightCompat(value: Int) {
    layoutParams?.let {
        it.width = value
        layoutParams = it
    }
}
