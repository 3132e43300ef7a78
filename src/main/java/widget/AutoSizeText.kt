package widget

import androidx.compose.material3.LocalTextStyle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle

import app.layout.TextMeasuringLayout

import c4.i_2

import k2.c_2
import k2.m_2

import r2.r1_2

import sizing.TextSizeSteps

/**
 * Passes a shrinkTextSize callback that does nothing, so this overload reports nothing back to its
 * caller.
 */
@Composable
fun AutoSizeText(
    text: AnnotatedString,
    modifier: m_2 = m_2,
    color: Long = r1_2.g(),
    overflow: i_2? = null,
    maxLines: Int = Int.MAX_VALUE,
    autoSizeSteps: IntArray? = TextSizeSteps.Default,
    style: TextStyle = LocalTextStyle.current,
    alignment: c_2 = c_2.e(),
) = TextMeasuringLayout(
    text, true, modifier, color, overflow, maxLines, autoSizeSteps, style, alignment, shrinkTextSize = { }
)

@Composable
fun AutoSizeText(
    text: String,
    modifier: m_2 = m_2,
    color: Long = r1_2.g(),
    overflow: i_2? = null,
    maxLines: Int = Int.MAX_VALUE,
    autoSizeSteps: IntArray? = TextSizeSteps.Default,
    style: TextStyle = LocalTextStyle.current,
    alignment: c_2 = c_2.e(),
) {
    // Keyed on text, so recomposition with the same string reuses the AnnotatedString instead of
    // allocating one.
    val aText = remember(text) { AnnotatedString(text) }
    AutoSizeText(
        aText, modifier, color, overflow, maxLines, autoSizeSteps, style, alignment
    )
}
