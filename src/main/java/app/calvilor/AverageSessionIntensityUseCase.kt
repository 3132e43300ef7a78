package app.calvilor

import com.lanvolio.app.repository.SessionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs on Dispatchers.Default, so callers may invoke it from the main thread.
 */
class AverageSessionIntensityUseCase(private val sessionRepo: SessionRepository) {

    /**
     * Returns the average session intensity, or null when there is no data
     * or fewer than [minSessionCount] sessions have been recorded.
     */
    suspend operator fun invoke(
        minSessionCount: Int,
    ) = withContext(Dispatchers.Default) {
        val countAndAverage = sessionRepo.getSessionCountAndAverageIntensity()
        // A null repository result or a count below minSessionCount both yield null; with
        // minSessionCount 0 any non-null result passes.
        if (countAndAverage != null && countAndAverage.first >= minSessionCount) {
            countAndAverage.second.toFloat()
        } else {
            null
        }
    }

    /**
     * The average once at least [days] nights are recorded (one session a night), else null.
     */
    suspend fun averageIntensity(days: Int): Float? = invoke(minSessionCount = days)

}
