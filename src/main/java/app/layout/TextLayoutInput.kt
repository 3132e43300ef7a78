/*
 * A read-only view of the text layout inputs, implemented by TextLayoutState and delegated to by
 * TextLayoutStateWrapper.
 */
package app.layout

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle

interface TextLayoutInput {
    val text: AnnotatedString
    val textStyle: TextStyle
    val fontSizes: IntArray
    val color: Color

    val maxLines: Int
}
