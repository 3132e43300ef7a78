package coachmark

/**
 * Stores coachmark target states by index, creating each on first request.
 */
class CoachmarkTargets {
    private val map: MutableMap<Int, CoachmarkTargetState> = mutableMapOf()

    /**
     * Repeated calls with the same index return the same instance.
     */
    fun targetAt(index: Int): CoachmarkTargetState = map.getOrPut(index) { CoachmarkTargetState() }

    /**
     * Covers indices 0 until count. A count of 0 gives an empty list, and a negative count throws.
     */
    fun listTargets(count: Int): List<CoachmarkTargetState> = List(count) { targetAt(it) }
}
