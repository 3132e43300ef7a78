package app.analytics

import logging.Logger2

/** A screen that reports itself when it comes to the front. */
interface ScreenTrackable {
    val screen: ScreenAnalytics? get() = null

    /** Reports [screen]; a screen without a name reports nothing. */
    fun trackCurrentScreen() {
        val screen = screen ?: return
        if (screen.screenName.isNotEmpty()) Logger2.tag("Screen").info(screen.screenName)
    }
}
