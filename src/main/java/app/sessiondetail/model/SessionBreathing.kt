/*
 * Holds a session's breathing metrics, and each metric defaults to zero.
 */
package app.sessiondetail.model

data class SessionBreathing(
    val sessionId: Long,
    val stable: Float = .0f,
    val reduced: Float = .0f,
    val low: Float = .0f,
    val ratePerMinute: Float = .0f,
    val rateP5: Float = .0f,
    val rateP25: Float = .0f,
    val rateP75: Float = .0f,
    val rateP95: Float = .0f,
    val disturbancesPerHour: Float = .0f,
) {

    /**
     * True only when every metric equals zero, so a session built from just its ID is empty. Any
     * other value, even a negative one, makes it non-empty.
     */
    val isEmpty: Boolean
        get() = stable == .0f
            && reduced == .0f
            && low == .0f
            && ratePerMinute == .0f
            && rateP5 == .0f
            && rateP25 == .0f
            && rateP75 == .0f
            && rateP95 == .0f
            && disturbancesPerHour == .0f
}
