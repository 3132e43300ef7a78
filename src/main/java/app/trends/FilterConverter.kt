/*
 * Converts between the trends screen's TrendsFilter, which holds an OFF, INCLUDE or EXCLUDE state
 * per key, and the CalendarFilter used for querying, in both directions. toQueryFilter drops OFF
 * entries and resolves tagged keys through the id maps. toTrendsFilter rebuilds keys from
 * influence types and ids, and the FilterConverter object only forwards to these two extension
 * functions. Weight ranges move between Weight values and whole-number Ranges, with the unit
 * picked by weightInKg. Rest ratings equal to the defaults are kept as null in TrendsFilter and
 * come back as the defaults.
 */
package app.trends

import android.util.Range
import app.filter.CalendarFilter
import app.filter.NoneFactor
import app.filter.NoneRemedy
import app.filter.GalvoNia
import com.lanvolio.app.data.SleepInfluence
import com.lanvolio.app.service.setting.Weight
import com.lanvolio.app.ui.trends2.FilterEnabledState

/**
 * Returns true for a null map, an empty map, or a map whose every value is OFF.
 */
fun <K> isAllOff(fields: Map<K, FilterEnabledState>?): Boolean =
    fields.allStatesOff()

/**
 * For a null receiver, this?.all gives null, and != false turns that into true; all on an empty
 * map is true. So null, {} and {a: OFF} give true, and {a: OFF, b: INCLUDE} gives false.
 */
fun <K> Map<K, FilterEnabledState>?.allStatesOff(): Boolean =
    this?.all { it.value == FilterEnabledState.OFF } != false

/**
 * Builds the query filter from the screen filter. Tagged keys are looked up by id, None keys get
 * an influence labelled noneLabel, and weight bounds are converted to whole kilograms or pounds.
 */
fun TrendsFilter.toQueryFilter(
    remedyById: Map<String, SleepInfluence>,
    factorById: Map<String, SleepInfluence>,
    noneLabel: String,
    weightInKg: Boolean,
): CalendarFilter {
  // A null map stays null. Each entry that is not OFF becomes a pair of influence and a Boolean
  // that is true for INCLUDE and false for EXCLUDE.
  val remedies =
      this.remedies
          ?.mapNotNull { (key, state) ->
            if (state == FilterEnabledState.OFF) return@mapNotNull null
            // A tagged key whose id is absent from remedyById yields null, so that entry is
            // silently dropped. The None and GalvoNia keys always build fresh influences.
            val influence: SleepInfluence? = when (key) {
              is TrendsFilter.FilterKey.RemedyKey.TaggedRemedyKey -> remedyById[key.id]
              TrendsFilter.FilterKey.RemedyKey.NoneRemedyKey -> NoneRemedy(noneLabel)
              TrendsFilter.FilterKey.RemedyKey.GalvoNiaRemedyKey -> GalvoNia()
            }
            if (influence == null) null else influence to (state == FilterEnabledState.INCLUDE)
          }

  // Built the same way as remedies, but with only tagged and None factor keys, looked up in
  // factorById.
  val factors =
      this.factors
          ?.mapNotNull { (key, state) ->
            if (state == FilterEnabledState.OFF) return@mapNotNull null
            val influence: SleepInfluence? = when (key) {
              is TrendsFilter.FilterKey.FactorKey.TaggedFactorKey -> factorById[key.id]
              TrendsFilter.FilterKey.FactorKey.NoneFactorKey -> NoneFactor(noneLabel)
            }
            if (influence == null) null else influence to (state == FilterEnabledState.INCLUDE)
          }

  // A null restRatings falls back to CalendarFilter's defaults, and a date range is copied into an
  // Android Range with both ends inclusive.
  return CalendarFilter(
      remedies = remedies,
      factors = factors,
      restRating = this.restRatings ?: CalendarFilter.getDefaultRestRatings(),
      dateRange = this.dateRange?.let { Range(it.start, it.endInclusive) },
      weightRange =
          this.weightRange?.let { range ->
            val min = if (weightInKg) range.min.toKg().value else range.min.toLbs().value
            val max = if (weightInKg) range.max.toKg().value else range.max.toLbs().value
            // toInt truncates toward zero, so a minimum of 70.9 kg becomes 70. Both bounds are
            // converted to the unit chosen by weightInKg, whatever unit the range was stored in.
            Range(min.toInt(), max.toInt())
          },
      weightInKg = weightInKg,
      includeNoWeightSessions = this.includeNoWeightSessions,
  )
}

/**
 * Influences with a null id, other than GalvoNia and NoneRemedy, are dropped. If two influences
 * share an id, toMap keeps the last one.
 */
fun CalendarFilter.toTrendsFilter(): TrendsFilter =
    TrendsFilter(
        remedies =
            this.remedies
                ?.mapNotNull { (influence, include) ->
                  val state = if (include) FilterEnabledState.INCLUDE else FilterEnabledState.EXCLUDE
                  // The GalvoNia and NoneRemedy types are matched before the id, so they always
                  // map to their fixed keys.
                  when (influence) {
                    is GalvoNia -> TrendsFilter.FilterKey.RemedyKey.GalvoNiaRemedyKey to state
                    is NoneRemedy -> TrendsFilter.FilterKey.RemedyKey.NoneRemedyKey to state
                    else ->
                        influence.id?.let {
                          TrendsFilter.FilterKey.RemedyKey.TaggedRemedyKey(it) to state
                        }
                  }
                }
                ?.toMap(),
        factors =
            this.factors
                ?.mapNotNull { (influence, include) ->
                  val state = if (include) FilterEnabledState.INCLUDE else FilterEnabledState.EXCLUDE
                  // NoneFactor is matched before the id is read, so it always maps to
                  // NoneFactorKey.
                  when (influence) {
                    is NoneFactor -> TrendsFilter.FilterKey.FactorKey.NoneFactorKey to state
                    else ->
                        influence.id?.let {
                          TrendsFilter.FilterKey.FactorKey.TaggedFactorKey(it) to state
                        }
                  }
                }
                ?.toMap(),
        restRatings = if (this.restRating == CalendarFilter.getDefaultRestRatings()) null else this.restRating,
        dateRange = this.dateRange?.let { it.lower..it.upper },
        weightRange =
            this.weightRange?.let {
              // The integer bounds become Weights in the unit given by weightInKg, with no
              // conversion. A bound truncated earlier stays whole: 70.9 kg went to 70 and comes
              // back as KG(70f).
              TrendsFilter.WeightRange(
                  min = if (this.weightInKg) Weight.KG(it.lower.toFloat()) else Weight.LBS(it.lower.toFloat()),
                  max = if (this.weightInKg) Weight.KG(it.upper.toFloat()) else Weight.LBS(it.upper.toFloat()),
              )
            },
        includeNoWeightSessions = this.includeNoWeightSessions,
    )

/** The conversions under the names the filter screen calls them by. */
object FilterConverter {
    // Plain forwarding to the extension function, kept so the filter screen can call it through
    // this object.
    fun toTrendsFilter(filter: CalendarFilter): TrendsFilter = filter.toTrendsFilter()

    fun toQueryFilter(
        trendsFilter: TrendsFilter,
        remedyById: Map<String, SleepInfluence>,
        factorById: Map<String, SleepInfluence>,
        noneLabel: String,
        weightInKg: Boolean,
    ): CalendarFilter = trendsFilter.toQueryFilter(remedyById, factorById, noneLabel, weightInKg)
}
