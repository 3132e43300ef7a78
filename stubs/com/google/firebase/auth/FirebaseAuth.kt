// Stand-in for com.google.firebase.auth.FirebaseAuth (firebase-auth is not served by Maven Central).
// There is no auth server: accounts live in this process, and the app is signed out until a sign-in
// call succeeds. Google credentials need Google's server and fail with a network error.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseAuth private constructor() {
    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    private val listeners = CopyOnWriteArrayList<AuthStateListener>()
    private val passwords = HashMap<String, String>()
    private val users = HashMap<String, FirebaseUser>()

    var currentUser: FirebaseUser? = null
        private set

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
        else -> fail("ERROR_NETWORK_REQUEST_FAILED", "No auth server for provider ${credential.provider}")
    }

    fun sendPasswordResetEmail(email: String): Task<Void> =
        if (email !in users) fail("ERROR_USER_NOT_FOUND", "There is no user for this email")
        else fail("ERROR_NETWORK_REQUEST_FAILED", "No mail server to send the reset email")

    /** Makes an anonymous [user] an email account, as FirebaseUser.linkWithCredential asks. */
    @Synchronized
    internal fun link(user: FirebaseUser, credential: AuthCredential): Task<AuthResult> {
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
        synchronized(this) { user.email?.let { users.remove(it); passwords.remove(it) } }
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
