// Stand-in for com.google.firebase.installations.InstallationTokenResult (see FirebaseInstallations).
package com.google.firebase.installations

class InstallationTokenResult(val token: String, val tokenExpirationTimestamp: Long)
