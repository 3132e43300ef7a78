// Stand-in for com.google.firebase.auth.AuthResult (firebase-auth is not served by Maven Central).
package com.google.firebase.auth

class AuthResult internal constructor(val user: FirebaseUser?, val additionalUserInfo: AdditionalUserInfo?)
