// Stand-in for com.google.firebase.auth.AuthCredential (firebase-auth is not served by Maven Central).
// Holds what its provider's getCredential was given.
package com.google.firebase.auth

class AuthCredential internal constructor(
    val provider: String,
    internal val email: String? = null,
    internal val password: String? = null,
    internal val idToken: String? = null,
)
