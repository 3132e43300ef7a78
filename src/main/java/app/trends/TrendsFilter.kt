/*
 * Decides which sessions appear in trends. It holds optional criteria: tri-state maps for remedies
 * and factors, allowed rest ratings, a date range, a weight range, and whether sessions without a
 * weight pass. matchesSession checks these in a fixed order (remedies, factors, rest ratings,
 * date, then weight) and returns false at the first check that fails. A null criterion is skipped.
 * isDefault reports whether every criterion is left untouched, and parceling in both directions
 * goes through FilterParceler.
 */
package app.trends

import android.os.Parcel
import android.os.Parcelable
import app.extensions.toLocalDate
import com.lanvolio.app.data.Session
import com.lanvolio.app.data.SessionTimeSetting
import com.lanvolio.app.service.setting.Weight
import com.lanvolio.app.ui.trends2.FilterEnabledState
import org.threeten.bp.LocalDate
import kotlin.math.roundToInt

data class TrendsFilter(
    val remedies: Map<FilterKey.RemedyKey, FilterEnabledState>? = null,
    val factors: Map<FilterKey.FactorKey, FilterEnabledState>? = null,
    val restRatings: Set<Int>? = null,
    val dateRange: ClosedRange<LocalDate>? = null,
    val weightRange: WeightRange? = null,
    val includeNoWeightSessions: Boolean = true,
) : Parcelable {

    /**
     * Both maps go through isAllOff. Every other criterion must be null and
     * includeNoWeightSessions must be true.
     */
    val isDefault: Boolean
        get() =
            isAllOff(remedies) &&
                isAllOff(factors) &&
                restRatings == null &&
                dateRange == null &&
                weightRange == null &&
                includeNoWeightSessions


    /**
     * None keys stand for sessions with no ids of that kind. Tagged keys carry an id that is
     * looked up in the session's remedyIds or factorIds.
     */
    sealed interface FilterKey {
        sealed interface RemedyKey : FilterKey {
            data object NoneRemedyKey : RemedyKey {
                override fun toString() = "None"
            }

            data object GalvoNiaRemedyKey : RemedyKey {
                override fun toString() = "GalvoNia"
            }

            data class TaggedRemedyKey(val id: String) : RemedyKey {
                override fun toString() = "Tagged(id=$id)"
            }
        }

        sealed interface FactorKey : FilterKey {
            data object NoneFactorKey : FactorKey {
                override fun toString() = "None"
            }

            data class TaggedFactorKey(val id: String) : FactorKey {
                override fun toString() = "Tagged(id=$id)"
            }
        }
    }


    /**
     * Both bounds are inclusive once rounded, and both are read in the unit of min (see
     * matchesSession).
     */
    data class WeightRange(
        val min: Weight,
        val max: Weight,
    ) {
        override fun toString(): String {
            return "WeightRange(min=$min, max=$max)"
        }
    }

    /**
     * Every map entry that is not OFF must agree with the session, so entries combine as AND. For
     * example, INCLUDE on tags a and b accepts only sessions that hold both ids.
     */
    fun matchesSession(session: Session, sessionTimeSetting: SessionTimeSetting?): Boolean {
        val remedies = remedies
        if (remedies != null) {
            remedies.forEach { (key, value) ->
                if (value != FilterEnabledState.OFF) {
                    val matches =
                        when (key) {
                            is FilterKey.RemedyKey.TaggedRemedyKey -> session.remedyIds.contains(key.id)
                            // NoneRemedyKey matches only sessions with no remedy ids. GalvoNia is
                            // judged by galvoNiaCount, not by remedyIds.
                            FilterKey.RemedyKey.NoneRemedyKey -> session.remedyIds.isEmpty()
                            FilterKey.RemedyKey.GalvoNiaRemedyKey -> session.galvoNiaCount > 0
                        }
                    val includeFilter = value == FilterEnabledState.INCLUDE
                    // Example: for an INCLUDE entry where the session lacks the id, includeFilter
                    // is true and matches is false, so the session is rejected. For any other
                    // non-OFF state, a session that matches is rejected.
                    val shouldBeIncluded = includeFilter == matches
                    if (!shouldBeIncluded) return false
                }
            }
        }
        val factors = factors
        if (factors != null) {
            factors.forEach { (key, value) ->
                if (value != FilterEnabledState.OFF) {
                    val matches =
                        when (key) {
                            is FilterKey.FactorKey.TaggedFactorKey -> session.factorIds.contains(key.id)
                            FilterKey.FactorKey.NoneFactorKey -> session.factorIds.isEmpty()
                        }
                    val includeFilter = value == FilterEnabledState.INCLUDE
                    val shouldBeIncluded = includeFilter == matches
                    if (!shouldBeIncluded) return false
                }
            }
        }
        val restRatings = restRatings
        if (restRatings != null) {
            // An empty set rejects every session.
            if (!restRatings.contains(session.restRating)) return false
        }
        val dateRange = dateRange
        if (dateRange != null) {
            // With a setting, the date comes from the user-preferred session time. Without one,
            // startDateTime is used. Either way it must be non-null, because of the !! below, and
            // the range includes both ends.
            val sessionDate: LocalDate? =
                if (sessionTimeSetting != null) {
                    session.getUserPreferredSessionTime(sessionTimeSetting).toLocalDate()
                } else {
                    session.startDateTime
                }
            if (sessionDate!! !in dateRange) {
                return false
            }
        }
        val weight = session.weight
        // A missing weight settles the result here, so weightRange is never consulted for such
        // sessions.
        if (weight == null) {
            return includeNoWeightSessions
        }
        val weightRange = weightRange
        if (weightRange != null) {
            // Weights are compared as whole numbers in the unit of the range's minimum.
            val useKg = weightRange.min is Weight.KG
            // Example: for a KG range of 70.0 to 80.4, the max rounds to 80. A session of 80.4 kg
            // rounds to 80 and passes, while 80.6 kg rounds to 81 and fails. The max is converted
            // to the min's unit whatever its own unit is.
            val value = (if (useKg) weight.toKg().value else weight.toLbs().value).roundToInt()
            val minWeight =
                (if (useKg) weightRange.min.toKg().value else weightRange.min.toLbs().value).roundToInt()
            val maxWeight =
                (if (useKg) weightRange.max.toKg().value else weightRange.max.toLbs().value).roundToInt()
            if (value !in minWeight..maxWeight) {
                return false
            }
        }
        return true
    }

    override fun describeContents(): Int = 0

    /**
     * This has to stay in step with createFromParcel, which reads back through the same
     * FilterParceler.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        FilterParceler.writeFilter(parcel, this)
    }

    /**
     * Named CREATOR so that it serves as the Parcelable creator. default is one shared instance
     * built entirely from the constructor defaults.
     */
    companion object CREATOR : Parcelable.Creator<TrendsFilter> {
        val default: TrendsFilter = TrendsFilter()

        override fun createFromParcel(source: Parcel): TrendsFilter = FilterParceler.readFilter(source)

        override fun newArray(size: Int): Array<TrendsFilter?> = arrayOfNulls(size)
    }
}
