/*
 * Describes which sessions a calendar view keeps and tests one Session2 against it. A null list or
 * range turns that check off. matches tests remedies, factors, rest rating, date and weight in
 * that order, and returns false at the first one that fails.
 */
package app.filter

import android.util.Range
import com.lanvolio.app.data.Session2
import com.lanvolio.app.data.SleepInfluence
import com.lanvolio.app.service.setting.Weight
import org.threeten.bp.LocalDate

data class CalendarFilter(
    val remedies: List<Pair<SleepInfluence, Boolean>>? = null,
    val factors: List<Pair<SleepInfluence, Boolean>>? = null,
    val restRating: Set<Int> = DEFAULT_REST_RATINGS,
    val dateRange: Range<LocalDate>? = null,
    val weightRange: Range<Int>? = null,
    val weightInKg: Boolean = true,
    val includeNoWeightSessions: Boolean = true
) {

    companion object {
        fun getDefaultRestRatings(): Set<Int> {
            return DEFAULT_REST_RATINGS
        }

        /**
         * The set holds the six ratings 0 to 5; their listed order has no effect on set equality.
         */
        private val DEFAULT_REST_RATINGS: Set<Int> = setOf(0, 1, 2, 5, 3, 4)
    }

    /**
     * Any rest rating set holding exactly the default six values counts as unfiltered, whatever
     * order it was built in.
     */
    fun isUnfiltered(): Boolean {
        return remedies == null &&
                factors == null &&
                restRating == DEFAULT_REST_RATINGS &&
                dateRange == null &&
                weightRange == null
    }

    /**
     * Returns true when the session passes every active remedy, factor, rest rating,
     * date and weight criterion of this filter.
     */
    fun matches(session: Session2): Boolean {
        if (remedies != null) {
            // In each Pair, true means the influence is required and false means it is excluded.
            // An empty list passes every session. Example: [(A, true), (B, false)] keeps remedyIds
            // {A} but drops {A, B} and {}.
            for (remedy in remedies) {
                // GalvoNia is judged by galvoNiaCount, not remedyIds: true requires at least one.
                if (remedy.first is GalvoNia) {
                    if ((session.galvoNiaCount > 0) != remedy.second) return false
                } else if (remedy.first is NoneRemedy) {
                    if (remedy.second && session.remedyIds.isNotEmpty()) return false
                    if (!remedy.second && session.remedyIds.isEmpty()) return false
                } else {
                    if (remedy.second && !session.remedyIds.contains(remedy.first.id)) return false
                    if (!remedy.second && session.remedyIds.contains(remedy.first.id)) return false
                }
            }
        }

        if (factors != null) {
            for (factor in factors) {
                if (factor.first is NoneFactor) {
                    if (factor.second && session.factorIds.isNotEmpty()) return false
                    if (!factor.second && session.factorIds.isEmpty()) return false
                } else {
                    if (factor.second && !session.factorIds.contains(factor.first.id)) return false
                    if (!factor.second && session.factorIds.contains(factor.first.id)) return false
                }
            }
        }

        // The rating is always checked, so a session whose rating is outside the set fails.
        if (!restRating.contains(session.restRating)) return false

        // Both bounds are inclusive: only a start strictly before lower or after upper is
        // rejected.
        if (dateRange != null && (session.getStartDateTime().isBefore(dateRange.lower) || session.getStartDateTime().isAfter(dateRange.upper))) return false

        val weight: Weight? = session.getWeight()
        if (weight != null) {
            if (weightRange != null) {
                // The weight is converted per weightInKg and truncated by toInt, so 70.9 kg
                // becomes 70 and passes the range 60 to 70.
                val weightValue = (if (weightInKg) weight.toKg()
                    .value else weight.toLbs().value).toInt()
                if (weightValue < weightRange.lower || weightValue > weightRange.upper) return false
            }
        } else {
            // A session without a weight depends only on includeNoWeightSessions, even when
            // weightRange is null.
            if (!includeNoWeightSessions) return false
        }

        return true
    }
}
