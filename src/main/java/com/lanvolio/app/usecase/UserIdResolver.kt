/*
 * Picks a user ID from settings or from the current Firebase user and logs it.
 */
package com.lanvolio.app.usecase

import com.google.firebase.auth.FirebaseAuth
import com.lanvolio.app.AppConfig
import com.lanvolio.app.service.AppSettings
import timber.log.Timber

class UserIdResolver(
    val fireBaseAuth: FirebaseAuth,
    val settings: AppSettings
) {
    fun resolveUserId(): String {
        // When not local-only, the stored ID is used. When local-only, the Firebase uid is used,
        // or the stored ID when nobody is signed in.
        val userId = if (!AppConfig.current.isLocalOnly) {
            settings.userId
        } else {
            val currentUser = fireBaseAuth.currentUser
            currentUser?.uid ?: settings.userId
        }
        Timber.i("userId:$userId")
        return userId
    }
}
