package util

import android.view.View
import androidx.viewbinding.ViewBindings

/** The bindings' name for androidx.viewbinding.ViewBindings' child lookup. */
object ViewLookup {
    @JvmStatic
    fun findChildViewById(rootView: View, id: Int): View? = ViewBindings.findChildViewById<View>(rootView, id)
}
