/*
 * Loops over viewModel.events and turns each ResultsMainEffect into a navigation call, a capture
 * of the host view, or nothing. Navigation effects go through navController, and
 * TakeEmailReportScreenshot completes the deferred value that the effect carries. The effects are
 * handled one after another in the order they arrive. collect is a suspend function and keeps
 * handling effects until the loop over events ends.
 */
package com.lanvolio.app.ui.results2.main

import android.view.View
import androidx.navigation.NavController
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.util.MediaUtil
import kotlinx.coroutines.completeWith
import app.ext.navigateIfNotDialog

class ResultsEffectCollector(
    private val viewModel: ResultsMainViewModel,
    private val navController: NavController,
    private val view: View
) {
    suspend fun collect() {
        for (effect in viewModel.events) {
            when (effect) {
                is ResultsMainEffect.OpenRecordingsList -> navController.navigate(AppNavToken.SessionRecordings(effect.sessionId))
                is ResultsMainEffect.OpenPurchase -> navController.navigate(AppNavToken.Purchase(effect.origin))
                is ResultsMainEffect.TakeEmailReportScreenshot -> {
                    // completeWith takes a Result, so if captureView throws, the screenshot
                    // completes exceptionally instead of the exception escaping and ending this
                    // loop.
                    effect.screenshot.completeWith(runCatching {
                        MediaUtil.captureView(view)
                    })
                }

                ResultsMainEffect.OpenBreathFlowFeatureAlert -> navController.navigate(AppNavToken.BreathFlowAlert(true))
                ResultsMainEffect.OpenAlgorithmVersionChangeAlert -> navController.navigateIfNotDialog(AppNavToken.AlgorithmUpdate)
                // No destination is named for these yet: the pending navigation and the details stay with the host.
                ResultsMainEffect.InitialNavigation, ResultsMainEffect.ShowDetails -> Unit
            }
        }
    }
}
