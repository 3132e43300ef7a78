package com.lanvolio.app.ui.trends2.filter

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lanvolio.app.ui.trends2.FilterEnabledState
import bm.Destination
import kotlin.ranges.ClosedRange as ClosedFloatRange
import app.text.ref.TextRef
import org.threeten.bp.LocalDate as LocalDate2
import app.trends.TrendsFilter

/**
 * Immutable UI state of the trends filter.
 *
 * Five fixed accordion sections; each owns its own expanded / resettable
 * flags plus the row / range data needed to render its body.
 *
 */
data class TrendsFilterUiState(
  val coverage: Coverage = Coverage(0, 0),

  val remedies: FilterSection.RemediesSection = FilterSection.RemediesSection(),
  val factors: FilterSection.FactorsSection = FilterSection.FactorsSection(),
  val restRating: FilterSection.RestRatingSection = FilterSection.RestRatingSection(),
  val dates: FilterSection.DatesSection = FilterSection.DatesSection(),
  val weight: FilterSection.WeightSection = FilterSection.WeightSection(),

  val applyEnabled: Boolean = false,
  val resetAllEnabled: Boolean = false,

  /** Active date-picker spec, if any. */
  val datePicker: DatePicker? = null
) {
  companion object {
    /**
     * Built from defaults only: every section collapsed and not resettable, with no rows or
     * ranges, Apply and Reset all disabled, and no date picker open.
     */
    val EMPTY: TrendsFilterUiState = TrendsFilterUiState()
  }


  /** Sessions-coverage figures. */
  data class Coverage(
    /** Number of sessions matching the filter. */
    val matching: Int,

    /** Total number of sessions. */
    val total: Int
  ) {
    /**
     * A coverage of 12 matching out of 40 sessions is resettable. Equal counts are not, including
     * the default 0 of 0.
     */
    fun isResettable(): Boolean = matching != total
  }

  /**
   * Which calendar-date field the date-picker dialog is editing.
   */
  enum class DateEdge { Start, End }

  /**
   * Spec describing an open date picker. [initialMillisUtc] seeds the
   * picker selection; min / max bound the selectable day range.
   */
  data class DatePicker(
    val edge: DateEdge,
    val initialMillisUtc: Long,
    val minMillisUtc: Long,
    val maxMillisUtc: Long,
    val yearRange: IntRange,
    val selectableYears: IntRange,
  )

  /**
   * One accordion section with its expanded / resettable flags.
   */
  interface FilterSection {
    /**
     * Each section keeps its own flags, and both default to false in every section.
     */
    val resettable: Boolean
    val expanded: Boolean
    val isResettable: Boolean get() = resettable
    val isExpanded: Boolean get() = expanded

    /**
     * Remedies and Factors differ only in their key type, so rows of one section cannot be put
     * into the other.
     */
    data class RemediesSection(
      override val expanded: Boolean = false,
      override val resettable: Boolean = false,
      val items: List<TagRow<TrendsFilter.FilterKey.RemedyKey>> = emptyList(),
      val emptyHint: TextRef? = null,
    ) : FilterSection

    data class FactorsSection(
      override val expanded: Boolean = false,
      override val resettable: Boolean = false,
      val items: List<TagRow<TrendsFilter.FilterKey.FactorKey>> = emptyList(),
      val emptyHint: TextRef? = null,
    ) : FilterSection

    /** RestRating accordion section. */
    data class RestRatingSection(
      override val expanded: Boolean = false,
      override val resettable: Boolean = false,
      val items: List<RestRatingRow> = emptyList(),
      val noDataHint: TextRef? = null,
    ) : FilterSection

    /**
     * Both day ranges are null by default, as in EMPTY.
     */
    data class DatesSection(
      override val expanded: Boolean = false,
      override val resettable: Boolean = false,
      /**
       * Day bounds.
       */
      val bounds: ClosedFloatRange<LocalDate2>? = null,
      val selection: ClosedFloatRange<LocalDate2>? = null,
    ) : FilterSection

    /**
     * Both ranges are null by default. Kilograms and including sessions without a weight are the
     * defaults.
     */
    data class WeightSection(
      override val expanded: Boolean = false,
      override val resettable: Boolean = false,
      val bounds: ClosedFloatRange<Int>? = null,
      val selection: ClosedFloatRange<Int>? = null,
      val unitKg: Boolean = true,
      val includeNoWeightSessions: Boolean = true,
      val noDataHint: TextRef? = null,
    ) : FilterSection
  }

  /**
   * One constant per section, in the same order as the section properties above.
   */
  enum class SectionKey { Remedies, Factors, RestRating, Dates, Weight }

  /** One row in the RestRating accordion. */
  data class RestRatingRow(
    val rating: Int,
    @DrawableRes val iconResId: Int,
    @DrawableRes val backgroundResId: Int,
    @StringRes val titleResId: Int,
    val selected: Boolean,
    val matchingCount: Int,
  )

  /**
   * One tag row in the Remedies or Factors accordion.
   */
  data class TagRow<out K : TrendsFilter.FilterKey>(
    val key: K,
    val icon: Destination,
    val name: TextRef,
    val state: FilterEnabledState,
    val matchingCount: Int,
  )
}
