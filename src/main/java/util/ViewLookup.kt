package util

import android.view.View
import android.view.ViewGroup

/** What view bindings use to find a child: a direct child's own subtree only, never the root itself. */
object ViewLookup {
    @JvmStatic
    fun findChildViewById(rootView: View, id: Int): View? {
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            rootView.getChildAt(i).findViewById<View>(id)?.let { return it }
        }
        return null
    }
}
