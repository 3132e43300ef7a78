/*
 * Runs account operations against FirebaseAuth: anonymous sign-in, email/password sign-in, account
 * creation or upgrade of an anonymous session, and polling until an email is verified. The
 * email/password calls go through doLinkOrAuthOp. It checks the config flag and inputs, runs the
 * supplied Firebase call and builds an AuthResult.Success from its result. It also maps
 * FirebaseAuthException codes onto AuthResult outcomes. Successful sign-ins in getUser,
 * doLinkOrAuthOp and getToken's polling path refresh the user through AuthStateRepository and pass
 * it to OnFirebaseSignInUseCase. Every method reads the shared firebaseAuth.currentUser, so
 * results depend on the session signed in when it runs.
 */
package com.lanvolio.app.usecase

import app.result.Result2
import com.google.firebase.FirebaseException
import com.google.firebase.auth.AuthResult as FirebaseAuthResult
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthException
import com.google.firebase.auth.FirebaseUser
import com.lanvolio.app.AppConfig
import com.lanvolio.app.repository.AuthStateRepository
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class FirebaseAuthUseCase(
    private val firebaseAuth: FirebaseAuth,
    private val signInStatus: AuthStateRepository,
    private val onSignIn: OnFirebaseSignInUseCase
) : AccountUseCase {

    /**
     * Returns the email at once when the user is already verified, without dispatching onSignIn.
     * Otherwise it polls every two seconds, reloading the user, until the user is verified or
     * signed out; the loop has no limit.
     */
    override suspend fun getToken(): String? {
        val cachedUser = firebaseAuth.currentUser
        if (cachedUser?.isEmailVerified == true) return firebaseAuth.currentUser?.email

        while (true) {
            // wait as long as the signed in user has not verified the email...
            if (firebaseAuth.currentUser != null && firebaseAuth.currentUser?.isEmailVerified != true) {
                delay(2.seconds)

                // refresh the user state and retry...
                runCatching {
                    // Reload failures are swallowed, so a network error just leads to another poll
                    // after the next delay.
                    firebaseAuth.currentUser?.reload()?.await()
                }

                continue
            }

            if (firebaseAuth.currentUser?.isEmailVerified == true) {
                onSignIn.onFirebaseSignIn(signInStatus.refreshUser())
                return firebaseAuth.currentUser?.email
            }

            // Reached when currentUser is null, since an unverified user loops and a verified one
            // returns above.
            return null
        }
    }

    override suspend fun getUser(): AuthResult {
        val existingUser = firebaseAuth.currentUser

        // Any existing session, anonymous or not, yields Cancelled; only a signed-out state
        // triggers anonymous sign-in.
        if (existingUser != null) return AuthResult.Cancelled

        // Any throwable from sign-in or the dispatch becomes AuthResult.Error, with "Unknown
        // error" when it has no message.
        return runCatching {
            firebaseAuth.signInAnonymously().await()
            onSignIn.onFirebaseSignIn(signInStatus.refreshUser())
            AuthResult.Success(
                isNewUser = true,
                needsEmailVerification = false,
                provider = "email",
            )
        }.fold(
            onSuccess = { it },
            onFailure = {
                AuthResult.Error(
                    message = it.message ?: "Unknown error",
                    exception = it
                )
            }
        )
    }

    /**
     * Runs signInWithEmailAndPassword on Dispatchers.IO, tagged false so isNewUser is false.
     * Success becomes Result2.Content and every other outcome becomes Result2.Error.
     */
    override suspend fun register(username: String, password: String): Result2<AuthResult.Success, AuthResult.AuthOutcome> =
        withContext(Dispatchers.IO) {
            when (
                val res = doLinkOrAuthOp(
                    username = username,
                    password = password,
                    authOp = suspend {
                        firebaseAuth.signInWithEmailAndPassword(username, password).await() to false
                    }
                )
            ) {
                is AuthResult.AuthOutcome -> Result2.Error(res)
                is AuthResult.Success -> Result2.Content(res)
            }
        }

    /**
     * Links an email credential to an anonymous session, or creates a new account when the current
     * user is missing or not anonymous. The result is tagged true, so isNewUser is always true
     * here.
     */
    override suspend fun login(username: String, password: String): AuthResult =
        doLinkOrAuthOp(
            username = username,
            password = password,
            authOp = {
                val user = firebaseAuth.currentUser?.takeIf { it.isAnonymous }

                when {
                    // no anonymous session to upgrade, create a new account
                    user == null -> {
                        firebaseAuth.createUserWithEmailAndPassword(username, password).await()
                    }

                    else -> {
                        user
                            .linkWithCredential(
                                EmailAuthProvider.getCredential(username, password)
                            ).await()
                    }
                }.let { authResult ->
                    // Safely handle scenarios where user is null.
                    val user = authResult.user

                    // unverified accounts get a verification mail
                    user?.takeIf { !it.isEmailVerified }?.run {
                        // requireCurrentUser throws IllegalArgumentException if no user is signed
                        // in, and doLinkOrAuthOp does not catch it.
                        requireCurrentUser(firebaseAuth).sendEmailVerification().await()
                    }

                    authResult to true
                }
            }
        )

    override suspend fun deleteAccount(username: String) {
        firebaseAuth.sendPasswordResetEmail(username).await()
    }

    /**
     * A null isRegisteredUser takes the second branch. An IllegalArgumentException from
     * requireCurrentUser propagates, because only FirebaseException is turned into false.
     */
    override suspend fun isUsernameAvailable(username: String): Boolean {
        return  when {
            // currently not logged in..
            signInStatus.refreshUser().isRegisteredUser == false -> false

            // logged in locally..
            else -> try {

                // request the verification mail...
                requireCurrentUser(firebaseAuth).sendEmailVerification().await()
                true
            } catch (e: FirebaseException) {
                false
            }
        }
    }

    /**
     * Returns Error when authEnabled is false, but a null flag lets it proceed; blank input throws
     * from require. A non-null Boolean from authOp overrides isNewUser, e.g. (result, false) gives
     * false even for a new account; only null defers to additionalUserInfo. needsEmailVerification
     * is true only for an existing, unverified user. Only FirebaseAuthException is mapped; other
     * exceptions propagate.
     */
    private suspend fun doLinkOrAuthOp(
        username: String,
        password: String,
        authOp: suspend () -> Pair<FirebaseAuthResult, Boolean?>,
    ): AuthResult {
        if (AppConfig.firebaseConfig.authEnabled == false) {
            return IllegalStateException("firebaseConfig.authEnabled is false").let {
                AuthResult.Error("firebaseConfig.authEnabled is false", it)
            }
        }

        require(username.isNotBlank()) { "Invalid username:'$username'" }
        require(password.isNotBlank()) { "Invalid password:'$password'" }

        return try {
            authOp().let { (authResult, isRegistration) ->
                AuthResult.Success(
                    isNewUser = isRegistration ?: (authResult.additionalUserInfo?.isNewUser == true),
                    needsEmailVerification = authResult.user?.isEmailVerified == false,
                    provider = "email"
                )
            }.let { tryDispatchOnSignIn(it) }
        } catch (e: FirebaseAuthException) {
            e.toAuthOutcome()
        }
    }

    private fun requireCurrentUser(auth: FirebaseAuth): FirebaseUser {
        return auth.currentUser ?: throw IllegalArgumentException("No current user, login first!")
    }

    // maps the Firebase error codes onto the sealed AuthResult model
    private fun FirebaseAuthException.toAuthOutcome(): AuthResult.AuthOutcome {
        // Both in-use codes give UserAlreadyExists. Unknown codes append "ErrNo:" and the code
        // directly to the message, so message "x" and code E give "xErrNo:E".
        return when (errorCode) {
            "ERROR_USER_NOT_FOUND" -> AuthResult.UserNotFound
            "ERROR_WRONG_PASSWORD" -> AuthResult.InvalidCredentials
            "ERROR_EMAIL_ALREADY_IN_USE" -> AuthResult.UserAlreadyExists
            "ERROR_CREDENTIAL_ALREADY_IN_USE" -> AuthResult.UserAlreadyExists
            "ERROR_WEAK_PASSWORD" -> AuthResult.WeakPassword
            else -> AuthResult.Error(
                message = "${message}ErrNo:$errorCode",
                exception = this
            )
        }
    }

    /**
     * Dispatches onSignIn only for Success and returns the input unchanged.
     */
    private suspend fun tryDispatchOnSignIn(result: AuthResult): AuthResult {
        // check success and process accordingly
        // (otherwise, return the failure state)
        when(result) {
            is AuthResult.Success -> {
                onSignIn.onFirebaseSignIn(signInStatus.refreshUser())
            }
            else -> {}
        }

        return result
    }

    companion object
}
