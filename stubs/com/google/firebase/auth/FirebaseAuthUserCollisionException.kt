// Stand-in for com.google.firebase.auth.FirebaseAuthUserCollisionException (firebase-auth is not served by Maven Central).
package com.google.firebase.auth

class FirebaseAuthUserCollisionException(code: String, message: String) : FirebaseAuthException(code, message)
