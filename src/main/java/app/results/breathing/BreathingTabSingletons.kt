/*
 * Provides two composable lambdas: a plain "Share feedback" text for use inside a row, and a
 * screen that places two BreathingTabContent instances side by side with equal widths. Each half
 * builds its own preview item list from a SeededRandom, with seed 1 on the left and seed 2 on the
 * right, so both lists are reproducible but differ. The left half turns on the beta feedback flag
 * and the right half turns on the purchase overlay flag. Both halves get their actions from
 * getInstance on the actions class.
 */
package app.results.breathing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.fixtures.BreathFlowPreviews
import app.fixtures.PreviewTextDelegate
import di.getInstance
import random.SeededRandom

object BreathingTabSingletons {
    val shareFeedbackButton: @Composable RowScope.() -> Unit = {
        Text("Share feedback")
    }

    val breathingTabScreen: @Composable () -> Unit = {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(Modifier.weight(1f), contentAlignment = Alignment.Center) {
                BreathingTabContent(
                    state = remember {
                        BreathingTabUiState(
                            items = BreathFlowPreviews.createBreathFlowItems(PreviewTextDelegate, SeededRandom(1)),
                            betaFeedbackVisible = true,
                        )
                    },
                    actions = BreathingTabActions::class.getInstance(),
                )
            }

            Box(Modifier.weight(1f), contentAlignment = Alignment.Center) {
                BreathingTabContent(
                    state = remember {
                        BreathingTabUiState(
                            items = BreathFlowPreviews.createBreathFlowItems(PreviewTextDelegate, SeededRandom(2)),
                            purchaseOverlayVisible = true,
                        )
                    },
                    actions = BreathingTabActions::class.getInstance(),
                )
            }
        }
    }
}
