/*
 * Lists the triggers for a rating prompt. Each constant carries the string that rating events
 * store under "origin".
 */
package com.lanvolio.app.analytics

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
enum class RatingOrigin(val analyticsKey: String) {
    AppOpened("app_start"),
    AudioStopped("audio_stopped"),
    Banner("banner"),
    BannerThumbsDown("banner_thumbs_down"),
    Settings("settings"),
    TabChange("tab_change"),
    Test("test")
}
