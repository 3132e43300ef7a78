/*
 * Keeps session calculation parameters in memory and persists them as JSON in a file under the
 * cache directory. The constructor loads that file if it exists and keeps the defaults when
 * reading or decoding fails. setParameters updates memory at once and writes the file in the
 * background.
 */
package com.lanvolio.app.repository

import android.content.Context
import com.lanvolio.app.analytics.AnalyticsTracker
import com.lanvolio.app.ui.views.reports.SessionCalculationParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import app.scope.AppScope
import app.serialization.JsonProvider
import java.io.File

class SessionCalculationParamsRepository(
    private val context: Context,
    private val json: JsonProvider,
    private val analytics: AnalyticsTracker
) {

    private val blobDir = File(context.cacheDir, "blobs")
    private val parametersFile = File(blobDir, "calculation-parameters.0")

    /**
     * Volatile so that other threads see a new value as soon as setParameters assigns it.
     */
    @Volatile
    var parameters: SessionCalculationParameters = SessionCalculationParameters()
        private set

    init {
        blobDir.mkdirs()
        if (parametersFile.exists()) {
            runCatching {
                val jsonText = parametersFile.readText()
                parameters = json.json.decodeFromString<SessionCalculationParameters>(jsonText)
            }
        }
    }

    fun setParameters(params: SessionCalculationParameters) {
        // Equal parameters skip both the assignment and the file write.
        if (params != this.parameters) {
            this.parameters = params
            // Write failures are only logged to analytics, and the in-memory value stays updated.
            AppScope.scope.launch(Dispatchers.IO) {
                runCatching {
                    blobDir.mkdirs()
                    synchronized(parametersFile) {
                        // Encodes whatever the field holds when the write runs, which may be newer
                        // than params. The lock keeps concurrent writes from interleaving.
                        parametersFile.writeText(json.json.encodeToString(parameters))
                    }
                }.onFailure { analytics.logWarning("SetSessionCalculationParams", it) }
            }
        }
    }
}
