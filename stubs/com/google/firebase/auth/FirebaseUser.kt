// Stand-in for com.google.firebase.auth.FirebaseUser (firebase-auth is not served by Maven Central).
// A user of the in-process FirebaseAuth stand-in. There is no mail server: a verification e-mail is kept here (nothing
// is sent), and the next reload finds the address verified, as if the user had opened its link.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseUser internal constructor(val uid: String, email: String?) {
    var email: String? = email
        internal set

    var isAnonymous: Boolean = email == null
        internal set

    var isEmailVerified: Boolean = false
        internal set

    private var verificationSent = false

    /** As the real FirebaseUser answers: the provider of the user record itself. */
    val providerId: String
        get() = "firebase"

    fun reload(): Task<Void> {
        if (verificationSent) isEmailVerified = true
        return Tasks.forResult(null)
    }

    fun sendEmailVerification(): Task<Void> {
        if (email == null) return Tasks.forException(FirebaseAuthException("ERROR_INVALID_EMAIL", "The user has no email address"))
        verificationSent = true
        return Tasks.forResult(null)
    }

    fun linkWithCredential(credential: AuthCredential): Task<AuthResult> =
        FirebaseAuth.getInstance().link(this, credential)

    fun delete(): Task<Void> {
        FirebaseAuth.getInstance().deleteUser(this)
        return Tasks.forResult(null)
    }
}
