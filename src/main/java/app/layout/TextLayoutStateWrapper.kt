/*
 * Pairs a fit result with its inputs. Input members are delegated, and result lives in Compose
 * snapshot state, so readers of textMeasurement are notified when a new result is assigned.
 */
package app.layout

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.TextLayoutResult

import app.text.TextFitter

class TextLayoutStateWrapper(
    result: TextFitter.Result,
    input: TextLayoutInput
) : TextMeasuringLayoutScope, TextLayoutInput by input {
    private val resultState = mutableStateOf(result)
    var result: TextFitter.Result by resultState
    override val textMeasurement: TextLayoutResult
        get() = result.layoutResult
}
