/*
 * Converts any CharSequence to an AnnotatedString, returning an existing AnnotatedString
 * unchanged.
 */
package compose.ext

import androidx.compose.ui.text.AnnotatedString

fun CharSequence.toAnnotatedString(): AnnotatedString {
    return if (this is AnnotatedString) this else if (this is String) AnnotatedString(this) else AnnotatedString(this.toString())
}
