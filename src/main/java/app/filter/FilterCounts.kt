/*
 * Holds session counts per remedy, per factor and per rest rating. The three getters return the
 * same maps under other names.
 */
package app.filter

import com.lanvolio.app.data.SleepInfluence

data class FilterCounts(
    val remedies: Map<SleepInfluence, Int>,
    val factors: Map<SleepInfluence, Int>,
    val restRatingCountMap: Map<Int, Int>
) {
    val remedyCounts: Map<SleepInfluence, Int> get() = remedies
    val factorCounts: Map<SleepInfluence, Int> get() = factors
    val restRatingCounts: Map<Int, Int> get() = restRatingCountMap
}
