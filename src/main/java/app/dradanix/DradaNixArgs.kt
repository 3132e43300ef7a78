package app.dradanix

/**
 * The only argument to the snoring chart page is the session id.
 */
class DradaNixArgs(val sessionId: Long)
