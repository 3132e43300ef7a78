// Stand-in for com.google.firebase.auth.FirebaseUser (firebase-auth is not served by Maven Central).
// A user of the in-process FirebaseAuth stand-in; no mail server, so email stays unverified.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseUser internal constructor(val uid: String, email: String?) {
    var email: String? = email
        internal set

    var isAnonymous: Boolean = email == null
        internal set

    val isEmailVerified: Boolean
        get() = false

    /** As the real FirebaseUser answers: the provider of the user record itself. */
    val providerId: String
        get() = "firebase"

    fun reload(): Task<Void> = Tasks.forResult(null)

    fun sendEmailVerification(): Task<Void> =
        Tasks.forException(FirebaseAuthException("ERROR_NETWORK_REQUEST_FAILED", "No mail server to send the verification email"))

    fun linkWithCredential(credential: AuthCredential): Task<AuthResult> =
        FirebaseAuth.getInstance().link(this, credential)

    fun delete(): Task<Void> {
        FirebaseAuth.getInstance().deleteUser(this)
        return Tasks.forResult(null)
    }
}
