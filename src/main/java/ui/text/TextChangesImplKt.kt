/*
 * Wraps a TextView in TextViewChangesObservable to stream its text edits.
 */
package ui.text

import android.widget.TextView
import androidx.annotation.CheckResult

@CheckResult
fun TextView.textChanges(): wk.a_2<CharSequence> {
    return TextViewChangesObservable(this)
}
