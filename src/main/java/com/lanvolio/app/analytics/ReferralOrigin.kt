/*
 * Maps each tell-a-friend entry point to its analytics identifier.
 */
package com.lanvolio.app.analytics

enum class ReferralOrigin(val analyticsId: String) {
    Banner("tell_a_friend_banner"),
    Settings("tell_a_friend_settings")
}
