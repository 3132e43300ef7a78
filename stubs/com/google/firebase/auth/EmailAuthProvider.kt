// Stand-in for com.google.firebase.auth.EmailAuthProvider (firebase-auth is not served by Maven Central).
package com.google.firebase.auth

object EmailAuthProvider {
    const val PROVIDER_ID = "password"

    @JvmStatic
    fun getCredential(email: String, password: String) = AuthCredential(PROVIDER_ID, email = email, password = password)
}
