// Stand-in for com.google.firebase.auth.AdditionalUserInfo (firebase-auth is not served by Maven Central).
package com.google.firebase.auth

class AdditionalUserInfo internal constructor(val isNewUser: Boolean)
