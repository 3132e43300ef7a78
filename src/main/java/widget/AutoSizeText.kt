/*
 * Draws text inside a Box placed by the given alignment, and Compose's BasicText sizes the font
 * somewhere between the smallest and largest step. A given color overrides the style's color,
 * overflow defaults to clipping, and a null or empty step array turns auto-sizing off. The String
 * overload wraps its text and forwards every argument to the AnnotatedString overload.
 */
package widget

import androidx.compose.material3.LocalTextStyle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

import sizing.TextSizeSteps

/**
 * Shows [text] at the largest of [autoSizeSteps] that fits the box, placed by [alignment]; without
 * steps it keeps the style's size.
 */
@Composable
fun AutoSizeText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    overflow: TextOverflow? = null,
    maxLines: Int = Int.MAX_VALUE,
    autoSizeSteps: IntArray? = TextSizeSteps.Default,
    style: TextStyle = LocalTextStyle.current,
    alignment: Alignment = Alignment.Center,
) = Box(modifier, contentAlignment = alignment) {
    // Compose's step-based auto size tries the sizes 1sp apart between the smallest and largest step.
    BasicText(
        text = text,
        style = if (color == Color.Unspecified) style else style.copy(color = color),
        overflow = overflow ?: TextOverflow.Clip,
        maxLines = maxLines,
        autoSize = autoSizeSteps?.takeIf { it.isNotEmpty() }
            ?.let { TextAutoSize.StepBased(it.min().sp, it.max().sp, 1.sp) },
    )
}

/**
 * Forwards arguments by position in the same order as the AnnotatedString overload's parameters,
 * so a change to either parameter list must be mirrored here.
 */
@Composable
fun AutoSizeText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    overflow: TextOverflow? = null,
    maxLines: Int = Int.MAX_VALUE,
    autoSizeSteps: IntArray? = TextSizeSteps.Default,
    style: TextStyle = LocalTextStyle.current,
    alignment: Alignment = Alignment.Center,
) {
    // Keyed on text, so the AnnotatedString is rebuilt only when the string changes and not on
    // every recomposition.
    val aText = remember(text) { AnnotatedString(text) }
    AutoSizeText(
        aText, modifier, color, overflow, maxLines, autoSizeSteps, style, alignment
    )
}
