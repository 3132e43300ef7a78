/*
 * Stores each new non-null order id and permanently sets the premium flag once a different id
 * replaces a stored one.
 */
package com.lanvolio.app.usecase

import app.prefs.ProfileSettings

class CurrentOrderIdUseCase(
    private val settings: ProfileSettings
) {

    fun updateOrderId(currentOrderId: String?) {
        if (currentOrderId != null && !settings.hasEverPaidPremium) {
            val previousOrderedId = settings.lastKnownSubscriptionOrderId
            if (previousOrderedId != null) {
                // Example: stored "a", incoming "b" sets the flag, after which every later call is
                // ignored.
                if (previousOrderedId != currentOrderId) {
                    settings.hasEverPaidPremium = true
                }
            }
            settings.lastKnownSubscriptionOrderId = currentOrderId
        }
    }
}
