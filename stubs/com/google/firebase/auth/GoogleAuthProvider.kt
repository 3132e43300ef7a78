// Stand-in for com.google.firebase.auth.GoogleAuthProvider (firebase-auth is not served by Maven Central).
package com.google.firebase.auth

object GoogleAuthProvider {
    const val PROVIDER_ID = "google.com"

    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?) = AuthCredential(PROVIDER_ID, idToken = idToken)
}
