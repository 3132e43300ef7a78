package compose.ext

import androidx.compose.ui.text.e_2
import androidx.compose.ui.text.l3_2
import kotlin.text.u0

fun String.styleFirstOccurrence(styledText: String, spanStyle: l3_2): e_2 {
    return e_2.b_2().apply {
        l(this@styleFirstOccurrence)
        // Only the first match is styled; if styledText is absent, the text stays plain.
        val start = this@styleFirstOccurrence.u0(styledText)
        if (start != -1) {
            // For example, start 4 and length 3 give the range 4 to 7.
            f(spanStyle, start, styledText.length + start)
        }
    }.t()
}
