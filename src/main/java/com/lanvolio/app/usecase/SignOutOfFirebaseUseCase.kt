package com.lanvolio.app.usecase

import com.google.firebase.auth.FirebaseAuth
import com.lanvolio.app.repository.SubscriptionRepository
import com.lanvolio.app.repository.UserDataRepository
import com.lanvolio.app.service.AppSettings
import app.firestore.FirestoreHelper
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import premium.PremiumStatusSource
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import app.sessiondetail.model.UserAdminData

class SignOutOfFirebaseUseCase(private val firebaseAuth: FirebaseAuth, private val firestoreHelper: FirestoreHelper, private val remoteRepository: SubscriptionRepository, private val authUseCase: AccountUseCase, private val credentialManager: CredentialManager, private val settings: AppSettings, private val userDataRepository: UserDataRepository, private val premiumSource: PremiumStatusSource) : AsyncLaunchUseCase {
    suspend operator fun invoke(preSignOutAction: (suspend () -> Unit)? = null) {
        // Sync is torn down first, before any local settings or profile data are changed.
        firestoreHelper.destroySync()
        val loggedIn = firebaseAuth.currentUser != null
        timber.log.Timber.tag("SignOutOfFirebaseUC").d("Invoke, loggedInToFirebase:$loggedIn")
        settings.isSyncAudioEnabled = false
        // Login and premium status are read before sign-out, so admin data is saved against the
        // state the user had while still signed in.
        userDataRepository.saveAdminData(UserAdminData(null), updateRemoteStorage = loggedIn && premiumSource.getStatus().subscriptionPremium)
        userDataRepository.updateProfile(false) { it.copy(email = null) }
        if (loggedIn) {
            // wait for the latest subscription status and send it to the server
            // don't wait for more than 1 second
            runCatching {
                // A timeout or sync error is swallowed by runCatching, so sign-out goes ahead
                // without a confirmed sync.
                withTimeout(1.seconds) {
                    remoteRepository.syncSubscriptions()
                }
            }
            // here we can add extra actions that we want to execute after syncing the purchase status but before the sign out in Firebase
            preSignOutAction?.invoke()
            withContext(Dispatchers.Main) {
                firebaseAuth.signOut()
            }
        }

        // Credentials are cleared even when no Firebase user was signed in. A failure here is only
        // logged, so the user lookup below still runs.
        runCatching {
            credentialManager.clearCredentialState(ClearCredentialStateRequest())
        }.onFailure {
            timber.log.Timber.tag("SignOutOfFirebaseUC").e(it)
        }

        // Now the auth state should be clean
        authUseCase.getUser()
    }

    companion object
}
