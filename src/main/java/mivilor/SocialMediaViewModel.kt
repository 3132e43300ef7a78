/*
 * Drives the community prompt. Creating it clears the show flag and logs a screen view. Taps
 * become analytics calls plus one-shot events for the sheet, and clearing the model logs a
 * dismissal.
 */
package mivilor

import androidx.lifecycle.ViewModel
import app.analytics.ScreenAlertAnalytics
import app.analytics.ScreenAnalytics
import app.events.EventChannel
import app.events.EventChannels
import com.lanvolio.app.service.AppSettings

class SocialMediaViewModel(
    settings: AppSettings,
    private val analytics: ScreenAlertAnalytics,
) : ViewModel() {
    val events: EventChannel<SocialMediaEvent> = EventChannels.create()

    companion object {
        private val communityEvent = ScreenAnalytics("join_our_community")
    }

    init {
        // Cleared on creation, so the prompt is not offered again once it has opened.
        settings.showSocialMedia = false

        analytics.logScreen(communityEvent)
    }

    override fun onCleared() {
        analytics.logAlertDismissed(communityEvent.screenName)
        super.onCleared()
    }

    fun onDismiss() {
        events.send(SocialMediaEvent.Dismiss)
    }

    fun onInstagramClick() {
        // Adding a suffix to the screen name tells the two link buttons apart in analytics.
        analytics.logAlertCtaTapped("${communityEvent.screenName}_instagram")
        events.send(
            SocialMediaEvent.OpenUrl("https://www.instagram.com/example_app/"),
        )
    }

    fun onTikTokClick() {
        analytics.logAlertCtaTapped("${communityEvent.screenName}_tiktok")
        events.send(
            SocialMediaEvent.OpenUrl("https://www.tiktok.com/@example_app?lang=en"),
        )
    }
}
