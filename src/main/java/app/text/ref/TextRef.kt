/*
 * Represents text as a literal, an annotated string, a string or plural resource with format
 * arguments, or a concatenation of other refs, and turns it into text on demand. Every accessor
 * ends in resolve(resources). The composable variants take Resources from LocalResources.current,
 * so they work only during composition, while localized(resources) works anywhere. The
 * String-returning variants call toString(), which drops annotation spans.
 */
package app.text.ref

import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.platform.LocalResources

@Stable
sealed interface TextRef {
    @Stable
    data class String(val string: kotlin.String) : TextRef

    @Stable
    data class AnnotatedString(val string: androidx.compose.ui.text.AnnotatedString) : TextRef

    @Stable
    data class StringRes(@androidx.annotation.StringRes val res: Int, val formatArgs: Array<out Any> = emptyArray()) : TextRef

    /**
     * count only selects the plural form; it fills a placeholder only if it is also passed in
     * formatArgs.
     */
    @Stable
    data class PluralRes(@androidx.annotation.PluralsRes val res: Int, val count: Int, val formatArgs: Array<out Any>) : TextRef

    @Stable
    data class Composite(val textRefs: List<TextRef>) : TextRef

    /**
     * A Composite also resolves to a plain String, since joinToString drops any spans.
     */
    @Composable
    @Stable
    fun string(): kotlin.String = invoke().toString()

    @Composable
    @Stable
    operator fun invoke(): CharSequence = resolve(LocalResources.current)

    /** The text in the current locale, read during composition. */
    val localized: kotlin.String
        @Composable get() = string()

    fun localized(resources: Resources): CharSequence = resolve(resources)

    @Composable
    fun resolveComposable(): kotlin.String = string()

    @Composable
    fun resolve(): kotlin.String = string()

    // Composite parts are resolved one by one and joined without a separator.
    @Stable
    fun resolve(resources: Resources): CharSequence = when (this) {
        is Composite -> textRefs.joinToString(separator = "") { it.resolve(resources) }
        is StringRes -> resources.getString(res, *formatArgs)
        is PluralRes -> resources.getQuantityString(res, count, *formatArgs)
        is AnnotatedString -> string
        is String -> string
    }
}
