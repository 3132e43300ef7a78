/*
 * Factory and operator helpers that build TextRef values, several being alternate spellings of the
 * same constructor. JvmName gives the extension and top-level overloads distinct JVM names, since
 * both would otherwise compile to the same static signature.
 */
package app.text.ref

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Stable
import androidx.compose.ui.text.AnnotatedString

@Stable
fun String.toTextRef(): TextRef.String = TextRef.String(this)

@Stable
fun ofString(text: String): TextRef.String = TextRef.String(text)

@Stable
@JvmName("stringOfString")
fun String.ofString(): TextRef.String = TextRef.String(this)

@Stable
@JvmName("intOfResource")
fun @receiver:StringRes Int.ofResource(vararg args: Any): TextRef.StringRes = TextRef.StringRes(this, args)

@Stable
fun ofResource(@StringRes id: Int, vararg args: Any): TextRef.StringRes = TextRef.StringRes(id, args)

/**
 * count is also passed as the sole format argument, so a %d in the plural text shows it, e.g.
 * ofPlural(id, 3) formats 3.
 */
@Stable
fun ofPlural(@PluralsRes id: Int, count: Int): TextRef.PluralRes = TextRef.PluralRes(id, count, arrayOf(count))

@Stable
fun ofAnnotated(text: AnnotatedString): TextRef.AnnotatedString = TextRef.AnnotatedString(text)

/**
 * Only a Composite on the left is flattened, so a + b + c yields one three-part Composite, while a
 * + (b + c) nests.
 */
operator fun TextRef.plus(other: TextRef): TextRef.Composite = when (this) {
    is TextRef.Composite -> TextRef.Composite(textRefs + other)
    else -> TextRef.Composite(listOf(this, other))
}

@Stable
fun composite(vararg textRefs: TextRef): TextRef.Composite = TextRef.Composite(textRefs.toList())
