/*
 * Builds an Analytics instance for a write key. It installs the Android logger, rejects a blank
 * key, applies the caller's settings to a configuration backed by StoredPropertiesStorageProvider,
 * and then adds the destination and settings plugins.
 */
package app.analytics2

import android.content.Context
import app.util.SegmentDestination
import app.util.SettingsPlugin
import com.segment.analytics.kotlin.core.Analytics
import config.AnalyticsConfiguration

object AnalyticsFactory {
    fun create(
        writeKey: String,
        context: Context,
        configs: (AnalyticsConfiguration) -> Unit,
    ): Analytics {
        Analytics.setLogger(AndroidLogger())
        // The logger is set before this check, so it is already installed even when a blank key
        // makes creation throw IllegalArgumentException.
        require(writeKey.isNotBlank()) { "writeKey cannot be blank " }
        val config = AnalyticsConfiguration(writeKey, context, StoredPropertiesStorageProvider).also(configs)
        return Analytics(config).also {
            installDefaultPlugins(it)
        }
    }

    fun installDefaultPlugins(analytics: Analytics) {
        analytics.add(SegmentDestination())
        analytics.add(SettingsPlugin())
    }
}
