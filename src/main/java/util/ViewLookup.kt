package util

import android.view.View
import android.view.ViewGroup

/** Finds the views of the view bindings (app.ui.binding), as androidx.viewbinding.ViewBindings does. */
object ViewLookup {

    /** The first view with [id] under one of [rootView]'s children, or null. */
    @JvmStatic
    fun <T : View> findChildViewById(rootView: View, id: Int): T? {
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            rootView.getChildAt(i).findViewById<T>(id)?.let { return it }
        }
        return null
    }
}
