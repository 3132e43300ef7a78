/*
 * Signs the user in with Google through Credential Manager and Firebase. It asks for a Google ID
 * token credential, first with the account picker and then with the Sign in with Google flow if no
 * credential is found. It exchanges that token for a Firebase credential, either linking it to an
 * anonymous current user or signing in directly. Only after a successful sign-in does it refresh
 * the auth state repository and pass the refreshed user to the sign-in hook, in that order.
 */
package com.lanvolio.app.usecase

import android.app.Activity
import androidx.credentials.CredentialManager
import androidx.credentials.Credential
import androidx.credentials.CredentialOption
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.GoogleAuthProvider
import com.lanvolio.app.AppConfig
import app.ext.await
import com.lanvolio.app.repository.AuthStateRepository
import java.util.concurrent.CancellationException

class GoogleSignInUseCase(
    private val credentialManager: CredentialManager,
    private val firebaseAuth: FirebaseAuth,
    private val signInStatus: AuthStateRepository,
    private val onSignIn: OnFirebaseSignInUseCase,
) {
    /**
     * A GetCredentialException from either credential request, other than the NoCredentialException
     * that triggers the fallback, returns AuthResult.Cancelled.
     */
    suspend operator fun invoke(activity: Activity): AuthResult {
        // First try: Use GetGoogleIdOption with setAutoSelectEnabled(false)
        // This shows the account picker dialog
        val response =
            try {
                // Not filtering by authorized accounts lets every Google account on the device
                // appear, and turning off auto-select keeps the picker shown even when only one
                // account exists.
                GetGoogleIdOption
                    .Builder()
                    .setServerClientId(AppConfig.settings.webClientConfig.clientId)
                    .setFilterByAuthorizedAccounts(false)
                    .setAutoSelectEnabled(false)
                    .build()
                    .requestCredential(activity)
            } catch (e: NoCredentialException) {
                // Second try: Fallback to GetSignInWithGoogleOption
                try {
                    // Reached only when the first request found no credential, so the user gets a
                    // second chance through the dedicated Sign in with Google flow.
                    GetSignInWithGoogleOption
                        .Builder(AppConfig.settings.webClientConfig.clientId)
                        .build()
                        .requestCredential(activity)
                } catch (ex: GetCredentialException) {
                    // A failure of the fallback request ends the flow as a cancellation, not an
                    // error.
                    return AuthResult.Cancelled
                }
            } catch (e: GetCredentialException) {
                return AuthResult.Cancelled
            }

        return try {
            val result = signInWithGoogleCredential(response.credential)

            // Error results skip the refresh and hook, so the hook never runs for a failed
            // Firebase sign-in.
            if (result is AuthResult.Success) {
                val user = signInStatus.refreshUser()
                onSignIn.onFirebaseSignIn(user)
            }

            result
        } catch (e: GetCredentialException) {
            AuthResult.Cancelled
        }
    }

    /**
     * Wraps a single option in a request, so each attempt in invoke asks for exactly one kind of
     * credential.
     */
    private suspend fun CredentialOption.requestCredential(
        activity: Activity,
    ): GetCredentialResponse {
        val request =
            GetCredentialRequest
                .Builder()
                .addCredentialOption(this)
                .build()
        return credentialManager.getCredential(activity, request)
    }

    private suspend fun signInWithGoogleCredential(credential: Credential): AuthResult {
        // error() throws IllegalStateException, which the GetCredentialException handler in invoke
        // does not catch, so an unexpected credential type propagates to the caller.
        if (credential !is CustomCredential || credential.type != GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
            error("Invalid credential type, credential:${credential.type}")
        }

        val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)
        return firebaseAuthWithGoogle(googleIdTokenCredential.idToken)
    }

    private suspend fun firebaseAuthWithGoogle(idToken: String): AuthResult {
        return try {
            val authCredential = GoogleAuthProvider.getCredential(idToken, null)
            // Only an anonymous current user is kept for linking; a signed-in non-anonymous user
            // is treated as absent and replaced by a plain sign-in.
            val currentUser = firebaseAuth.currentUser?.takeIf { it.isAnonymous }
            var isNewUser: Boolean? = null

            if (currentUser != null) {
                try {
                    // Linking upgrades the anonymous account in place, so the Google identity is
                    // new to Firebase and the result counts as a new user.
                    currentUser.linkWithCredential(authCredential).await()
                    isNewUser = true
                } catch (e: FirebaseAuthUserCollisionException) {
                    // A collision means the Google account already belongs to another Firebase
                    // user, so the app signs in to that existing account and the anonymous user is
                    // left behind.
                    isNewUser = false
                    firebaseAuth.signInWithCredential(authCredential).await()
                }
            } else {
                val authResult = firebaseAuth.signInWithCredential(authCredential).await()
                // Firebase reports whether the sign-in created the account; a missing value ends
                // up as false below.
                isNewUser = authResult.additionalUserInfo?.isNewUser
            }
            AuthResult.Success(
                isNewUser ?: false,
                false,
                "google",
            )
        } catch (ex: CancellationException) {
            // Rethrown before the Throwable handler so coroutine cancellation stays cancellation
            // instead of becoming an Error result.
            throw ex
        } catch (ex: Throwable) {
            AuthResult.Error(ex.message ?: "Unknown error", ex)
        }
    }

    companion object
}
