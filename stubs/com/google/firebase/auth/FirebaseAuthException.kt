// Stand-in for com.google.firebase.auth.FirebaseAuthException (firebase-auth is not served by Maven Central).
package com.google.firebase.auth

import com.google.firebase.FirebaseException

open class FirebaseAuthException(val errorCode: String, message: String) : FirebaseException(message)
