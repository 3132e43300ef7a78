package app.ui.views

import android.view.View

/**
 * Sets the height of the view in pixels.
 * 
 * @param value the height in pixels
 */
fun View.setViewHeight(value: Int) {
    // Does nothing when the view has no layout params yet. Reassigning them makes the view request
    // a new layout.
    layoutParams?.let {
        it.height = value
        layoutParams = it
    }
}

/**
 * Sets the padding for the top of the view in pixels.
 * 
 * @param paddingTop the padding in pixels
 */
fun View.setViewPaddingTop(paddingTop: Int) {
    setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
}

/**
 * Sets the layout height of the view in pixels.
 *
 * @param value the height in pixels
 */
fun View.setLayoutHeight(value: Int) {
    layoutParams?.let {
        it.height = value
        layoutParams = it
    }
}
