/*
 * Holds the current text layout inputs and a timestamp that moves only when a layout-affecting
 * input changes. Every change goes through update, which compares against the previous values
 * before overwriting all fields.
 */
package app.layout

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

class TextLayoutState(
    override var text: AnnotatedString,
    baseStyle: TextStyle,
    textAlign: TextAlign?,
    maxLines: Int,
    fontSizes: IntArray,
    color: Color
) : TextLayoutInput {
    override var textStyle: TextStyle = baseStyle

    var textAlign: TextAlign? = textAlign

    override var maxLines: Int = maxLines

    override var fontSizes: IntArray = fontSizes

    /**
     * Stays 0 until the first update that detects a change; only update can set it.
     */
    var lastUpdateNanos: Long = 0
        private set

    override var color: Color = color

    fun update(
        text: AnnotatedString,
        baseStyle: TextStyle,
        textAlign: TextAlign?,
        maxLines: Int,
        fontSizes: IntArray,
        color: Color
    ) {
        // The comparison must run before the assignments below. Color is left out, so a color-only
        // change keeps the old timestamp. fontSizes is compared by content, so a new array with
        // equal values counts as unchanged.
        val textChanged = !(this.text == text &&
                this.textStyle == baseStyle &&
                this.textAlign == textAlign &&
                maxLines == this.maxLines &&
                fontSizes.contentEquals(this.fontSizes))
        this.text = text
        this.textStyle = baseStyle
        this.textAlign = textAlign
        this.maxLines = maxLines
        this.color = color
        this.fontSizes = fontSizes
        val lastUpdateNanos = if (textChanged) System.nanoTime() else this.lastUpdateNanos
        this.lastUpdateNanos = lastUpdateNanos
    }
}
