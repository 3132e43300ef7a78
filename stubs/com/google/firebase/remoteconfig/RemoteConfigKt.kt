// Stand-in for the remote config Kotlin extension remoteConfigSettings (firebase-config is not
// served by Maven Central).
package com.google.firebase.remoteconfig

fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit): FirebaseRemoteConfigSettings =
    FirebaseRemoteConfigSettings.Builder().apply(init).build()
