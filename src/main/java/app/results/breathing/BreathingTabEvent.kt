/*
 * Purchase and feedback events that the breathing tab sends out; each object's toString returns a
 * short name.
 */
package app.results.breathing

import deeplink.DeepLinkHandler

sealed class BreathingTabEvent : DeepLinkHandler {
    data object PurchaseEvent : BreathingTabEvent() {
        override fun toString(): String = "Purchase"
    }

    data object FeedbackEvent : BreathingTabEvent() {
        override fun toString(): String = "Feedback"
    }
}
