/*
 * Ad kinds with string keys for analytics, kept and serializable.
 */
package com.lanvolio.app.ui.advertisement

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
enum class AdType(val analyticsKey: String) {
  Epom("epom"),
  AdMob("admob"),
  Internal("internal")
}
