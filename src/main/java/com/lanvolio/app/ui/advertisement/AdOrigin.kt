/*
 * Where an ad was shown from, with the key written as origin in analytics events.
 */
package com.lanvolio.app.ui.advertisement

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
enum class AdOrigin(val analyticsKey: String) {
  SessionBlocked("session_blocked"),
  ResultsTabChanged("results_tab_changed")
}
