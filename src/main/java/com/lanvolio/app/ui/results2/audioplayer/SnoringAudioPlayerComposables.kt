/*
 * Holds ready-made composable lambdas used as fixed content, with no shared state between them.
 * Four slot lambdas on an x2_2 receiver each pass one fixed string to h_2.c, and one passes a
 * StringRes label through o3.g_2.c. Two larger lambdas feed hard-coded values into
 * SnoringAudioPlayerContent and TopBarWrapper, so that a single state and every classification
 * pairing can be shown without live data.
 */
package com.lanvolio.app.ui.results2.audioplayer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import m0.x2_2
import app.resources4.StringRes
import app.results.ResultsScreenDefaults
import com.caltevex.compose2.h_2

internal object SnoringAudioPlayerComposables {
    val lessThanButton: @Composable x2_2.() -> Unit =
        {
            h_2.c("<")
        }
    val greaterThanButton: @Composable x2_2.() -> Unit =
        {
            h_2.c(">")
        }
    val deleteButton: @Composable x2_2.() -> Unit =
        {
            h_2.c("Delete")
        }
    val tryRestoreButton: @Composable x2_2.() -> Unit =
        {
            h_2.c("TryRestore")
        }

    val resourceText: @Composable () -> Unit = {
        h_2.c(o3.g_2.c(StringRes.label))
    }

    /**
     * Wraps one fixed state with Epic snoring, Stable breath flow and a constant label in a box
     * that fills the height, is 400dp wide and is centred. The listener argument comes from
     * an.b_2.e given the listener interface class.
     */
    val previewUiState: @Composable () -> Unit = {
        val classification =
            SnoringAudioPlayerUiState.SnoringClassification.Epic
        val breathFlow = SnoringAudioPlayerUiState.BreathFlowClassification.Stable
        val chartGuides = y80.a_2.g(y80.e_2.b)

        Box(modifier = Modifier.fillMaxHeight().width(400.dp), contentAlignment = Alignment.Center) {
            SnoringAudioPlayerContent(
                SnoringAudioPlayerUiState(
                    label = "12:34:56 pm",
                    snoringClassification = classification,
                    breathFlowClassification = breathFlow,
                    chartGuides = chartGuides,
                ),
                an.b_2.e<SnoringAudioPlayerListener>(SnoringAudioPlayerListener::class)
            )
        }
    }

    // Every snoring/breath-flow combination, including the unclassified (null) cases
    val classificationChips: @Composable () -> Unit = {

        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // Adding null to each entries list adds an unclassified case, giving (snoring + 1) ×
            // (breath + 1) pairs with snoring as the outer loop; for example, 3 and 2 entries
            // would give 4 × 3 = 12 pairs.
            val list = (SnoringAudioPlayerUiState.SnoringClassification.entries + null).flatMap { s ->
                (SnoringAudioPlayerUiState.BreathFlowClassification.entries + null).map { b ->
                    s to b
                }
            }
            // Only even positions get an index label, so index 0 shows "Index:0" and index 1 shows
            // an empty string.
            list.forEachIndexed { index, (s, b) ->
                val string = if (index % 2 == 0) "Index:$index" else ""
                // Close is a no-op and the label is a fixed placeholder, so rows differ only in
                // classification and index label.
                TopBarWrapper(
                    onClose = {},
                    label = "88:88.88 XY",
                    modifier = ResultsScreenDefaults.segmentedControlTemplate(Modifier),
                    indexLabel = string,
                    snoringClassification = s,
                    breathFlowClassification = b,
                )
            }
        }
    }
}
