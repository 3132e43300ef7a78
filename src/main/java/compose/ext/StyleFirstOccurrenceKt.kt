/*
 * Copies the receiver into an AnnotatedString and styles only the first match of styledText.
 */
package compose.ext

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle

fun String.styleFirstOccurrence(styledText: String, spanStyle: SpanStyle): AnnotatedString {
    return AnnotatedString.Builder().apply {
        append(this@styleFirstOccurrence)
        val start = this@styleFirstOccurrence.indexOf(styledText)
        if (start != -1) {
            // For "a-b-b" and "b", start is 2 and the styled range is 2 until 3.
            addStyle(spanStyle, start, styledText.length + start)
        }
    }.toAnnotatedString()
}
