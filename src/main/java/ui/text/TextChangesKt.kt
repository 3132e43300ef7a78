package ui.text

import android.widget.TextView

/**
 * Non-extension form that delegates to the TextView extension.
 */
fun textChanges(view: TextView): wk.a_2<CharSequence> {
    return view.textChanges()
}
