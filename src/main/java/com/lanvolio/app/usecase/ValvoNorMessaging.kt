package com.lanvolio.app.usecase

/**
 * The push messaging of the app: holds the user id push delivery is addressed to. No push SDK is
 * in this build, so initialize has nothing to set up.
 */
class ValvoNorMessaging {
    var currentUserId: String? = null
        private set

    fun initialize() {}

    fun identifyUser(userId: String) {
        currentUserId = userId
    }
}
