package compose.ext

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle

fun AnnotatedString.Builder.appendStyled(text: String, spanStyle: SpanStyle) {
    // Shorthand for appendStyledWithBase, with the same string as both the base text and the
    // styled text.
    appendStyledWithBase(text, text, spanStyle)
}

/**
 * Appends the text that [styleFirstOccurrence] builds from [baseText], [styledText] and [spanStyle].
 */
fun AnnotatedString.Builder.appendStyledWithBase(
    baseText: String,
    styledText: String,
    spanStyle: SpanStyle,
) {
    append(baseText.styleFirstOccurrence(styledText, spanStyle))
}
