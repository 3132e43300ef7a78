package app.valsavio

/** Takes one session's Firestore fields, keyed by the session's unique id, up to the cloud. */
interface SessionUploader {
    fun uploadSession(sessionName: String, sessionMap: Map<String, @JvmSuppressWildcards Any?>?)
}
