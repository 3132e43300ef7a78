/*
 * Lists the one-off requests the results main screen can emit, such as navigation, alerts,
 * purchase and an email report screenshot.
 */
package com.lanvolio.app.ui.results2.main

import android.graphics.Bitmap
import kotlinx.coroutines.CompletableDeferred
import com.lanvolio.app.analytics.PurchaseOrigin
import deeplink.DeepLinkHandler

sealed class ResultsMainEffect : DeepLinkHandler {
    data class OpenRecordingsList(val sessionId: Long) : ResultsMainEffect()
    data object OpenAlgorithmVersionChangeAlert : ResultsMainEffect()
    data object OpenBreathFlowFeatureAlert : ResultsMainEffect()
    data object InitialNavigation : ResultsMainEffect()
    data object ShowDetails : ResultsMainEffect()

    data class OpenPurchase(
        val origin: PurchaseOrigin
    ) : ResultsMainEffect()

    /**
     * Whoever handles this effect must complete the deferred, because anything awaiting it stays
     * suspended until a Bitmap or a failure arrives.
     */
    data class TakeEmailReportScreenshot(
        val screenshot: CompletableDeferred<Bitmap>
    ) : ResultsMainEffect()
}
