package app.snore.models

/** A favourite recording: the sample at timestampSeconds of the session sessionId (a row of favorites). */
data class Favorite(val timestampSeconds: Long, val sessionId: Long)
