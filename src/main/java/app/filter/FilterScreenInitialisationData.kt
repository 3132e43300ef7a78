package app.filter

import android.util.Range
import com.lanvolio.app.data.SleepInfluence
import org.threeten.bp.LocalDate

/**
 * dateRange is required, weightRange may be null; restRatingCountMap holds rating values, not
 * counts.
 */
data class FilterScreenInitialisationData(
    val remedies: Set<SleepInfluence>,
    val factors: Set<SleepInfluence>,
    val restRatingCountMap: Set<Int>,
    val dateRange: Range<LocalDate>,
    val weightRange: Range<Int>?,
    val weightInKg: Boolean = true,
    val includeNoWeightSessions: Boolean = true
) {
    /** The rest rating values the sessions hold (restRatingCountMap under the name the filter screen reads). */
    val restRatingCounts: Set<Int> get() = restRatingCountMap
}
