/*
 * Four one-off user actions from the subscription screen; SubscriptionFragment's collector maps
 * each to a navigation or billing call.
 */
package com.lanvolio.app.ui.config.subscription

import deeplink.DeepLinkHandler

sealed class SubscriptionEvent : DeepLinkHandler {
    data object Back : SubscriptionEvent()
    data object Purchase : SubscriptionEvent()
    data object SignIn : SubscriptionEvent()
    data object ManageSubscription : SubscriptionEvent()
}
