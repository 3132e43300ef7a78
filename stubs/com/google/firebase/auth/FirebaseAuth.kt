// Stand-in for com.google.firebase.auth.FirebaseAuth (firebase-auth is not served by Maven Central).
// There is no auth server: accounts live in this process, and the app is signed out until a sign-in
// call succeeds. A Google credential carries the ID token of the phone's Google account (the sign-in stand-in,
// stubs/androidx/credentials/playservices): its account (sub) signs in, or is made a user with its verified address.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import android.util.Base64
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps email and Google accounts in in-process maps and reports each sign-in change to its
 * listeners synchronously; every Task it returns is already complete, unlike Firebase, whose calls
 * finish asynchronously after its server answers.
 */
class FirebaseAuth private constructor() {
    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    private val listeners = CopyOnWriteArrayList<AuthStateListener>()
    private val passwords = HashMap<String, String>()
    private val users = HashMap<String, FirebaseUser>()
    private val googleUsers = HashMap<String, FirebaseUser>()

    var currentUser: FirebaseUser? = null
        private set

    /**
     * The new listener is called at once on the calling thread, while Firebase makes that first
     * call on the main thread.
     */
    fun addAuthStateListener(listener: AuthStateListener) {
        listeners.add(listener)
        listener.onAuthStateChanged(this)
    }

    fun removeAuthStateListener(listener: AuthStateListener) {
        listeners.remove(listener)
    }

    fun signOut() = setUser(null)

    fun signInAnonymously(): Task<AuthResult> =
        Tasks.forResult(setUser(FirebaseUser(newUid(), null), isNewUser = true))

    @Synchronized
    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        if (!isEmailAddress(email)) return fail("ERROR_INVALID_EMAIL", "The email address is badly formatted")
        if (email in passwords) return fail("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use")
        if (password.length < 6) return fail("ERROR_WEAK_PASSWORD", "The password must be 6 characters long or more")
        passwords[email] = password
        val user = FirebaseUser(newUid(), email)
        users[email] = user
        return Tasks.forResult(setUser(user, isNewUser = true))
    }

    @Synchronized
    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        val user = users[email] ?: return fail("ERROR_USER_NOT_FOUND", "There is no user for this email")
        if (passwords[email] != password) return fail("ERROR_WRONG_PASSWORD", "The password is invalid")
        return Tasks.forResult(setUser(user, isNewUser = false))
    }

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> = when (credential.provider) {
        EmailAuthProvider.PROVIDER_ID -> signInWithEmailAndPassword(credential.email!!, credential.password!!)
        GoogleAuthProvider.PROVIDER_ID -> signInWithGoogle(credential.idToken)
        else -> fail("ERROR_NETWORK_REQUEST_FAILED", "No auth server for provider ${credential.provider}")
    }

    @Synchronized
    private fun signInWithGoogle(idToken: String?): Task<AuthResult> {
        val claims = googleClaims(idToken) ?: return fail("ERROR_INVALID_CREDENTIAL", "The supplied auth credential is malformed or has expired")
        googleUsers[claims.getString("sub")]?.let { return Tasks.forResult(setUser(it, isNewUser = false)) }
        val user = FirebaseUser(newUid(), claims.getString("email")).apply { isEmailVerified = true }
        googleUsers[claims.getString("sub")] = user
        return Tasks.forResult(setUser(user, isNewUser = true))
    }

    /** The ID token's claims, as Google's server would check them: issued by Google and not expired. */
    private fun googleClaims(idToken: String?): JSONObject? = runCatching {
        // Only the issuer and expiry are read: the token's signature and audience are not checked,
        // unlike the Firebase server, which verifies both.
        JSONObject(String(Base64.decode(idToken!!.split('.')[1], Base64.URL_SAFE)))
    }.getOrNull()?.takeIf { it.optString("iss") == "https://accounts.google.com" && it.optLong("exp") * 1000 > System.currentTimeMillis() }

    /**
     * This call always fails. A known address gets a network error instead of the reset email that
     * Firebase would send.
     */
    fun sendPasswordResetEmail(email: String): Task<Void> =
        if (email !in users) fail("ERROR_USER_NOT_FOUND", "There is no user for this email")
        else fail("ERROR_NETWORK_REQUEST_FAILED", "No mail server to send the reset email")

    /** Makes an anonymous [user] an email or Google account, as FirebaseUser.linkWithCredential asks. */
    @Synchronized
    internal fun link(user: FirebaseUser, credential: AuthCredential): Task<AuthResult> {
        if (credential.provider == GoogleAuthProvider.PROVIDER_ID) {
            val claims = googleClaims(credential.idToken) ?: return fail("ERROR_INVALID_CREDENTIAL", "The supplied auth credential is malformed or has expired")
            if (claims.getString("sub") in googleUsers) return fail("ERROR_CREDENTIAL_ALREADY_IN_USE", "This credential is already associated with a different user account")
            user.email = claims.getString("email")
            user.isAnonymous = false
            user.isEmailVerified = true
            googleUsers[claims.getString("sub")] = user
            return Tasks.forResult(setUser(user, isNewUser = false))
        }
        val email = credential.email
            ?: return fail("ERROR_NETWORK_REQUEST_FAILED", "No auth server for provider ${credential.provider}")
        if (!isEmailAddress(email)) return fail("ERROR_INVALID_EMAIL", "The email address is badly formatted")
        if (email in passwords) return fail("ERROR_CREDENTIAL_ALREADY_IN_USE", "This credential is already associated with a different user account")
        passwords[email] = credential.password!!
        user.email = email
        user.isAnonymous = false
        users[email] = user
        return Tasks.forResult(setUser(user, isNewUser = false))
    }

    internal fun deleteUser(user: FirebaseUser) {
        synchronized(this) { user.email?.let { users.remove(it); passwords.remove(it) }; googleUsers.values.remove(user) }
        if (currentUser === user) setUser(null)
    }

    private fun setUser(user: FirebaseUser?, isNewUser: Boolean = false): AuthResult {
        currentUser = user
        listeners.forEach { it.onAuthStateChanged(this) }
        return AuthResult(user, AdditionalUserInfo(isNewUser))
    }

    private fun isEmailAddress(email: String) = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)

    private fun newUid() = UUID.randomUUID().toString().replace("-", "").take(28)

    private fun <T> fail(code: String, message: String): Task<T> =
        Tasks.forException(
            if (code.endsWith("ALREADY_IN_USE")) FirebaseAuthUserCollisionException(code, message)
            else FirebaseAuthException(code, message)
        )

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
