/*
 * Holds the Firebase feature switches and the server client id. TargetAppConfig falls back to
 * DEFAULT, which turns every feature off.
 */
package app.resources4

data class FirebaseConfig(
    val authEnabled: Boolean,
    val firestoreEnabled: Boolean,
    val pushNotificationsEnabled: Boolean,
    val remoteConfigEnabled: Boolean,
    val serversClientId: String
) {
    companion object {
        val DEFAULT = FirebaseConfig(
            authEnabled = false,
            firestoreEnabled = false,
            pushNotificationsEnabled = false,
            remoteConfigEnabled = false,
            serversClientId = ""
        )
    }
}
