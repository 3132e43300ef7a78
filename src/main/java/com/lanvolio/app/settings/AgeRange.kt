package com.lanvolio.app.settings

import app.catalog.Catalog
import app.catalog.Identifiable
import com.lanvolio.app.R

/**
 * Age bucket a user can pick. `UNKNOWN` stands for a skipped choice and has no string.
 */
enum class AgeRange(
    override val id: Int,
    val stringRes: Int,
    val analyticsId: String,
) : Identifiable<Int> {
  /**
   * findById looks ranges up by these ids, so keep each one unique and unchanged.
   */
  AGE_18_25(1, R.string.onboarding4_age_bucket_18_25, "18_25"),
  AGE_26_35(2, R.string.onboarding4_age_bucket_26_35, "26_35"),
  AGE_36_50(3, R.string.onboarding4_age_bucket_36_50, "36_50"),
  AGE_OVER_50(4, R.string.onboarding4_age_bucket_over_50, "over_50"),
  /**
   * stringRes is 0 here, so check for UNKNOWN before resolving the string.
   */
  UNKNOWN(5, 0, "skipped");

  companion object : Catalog<Int, AgeRange> {
    // All ranges except UNKNOWN.
    private val allOptions = entries - UNKNOWN

    /**
     * UNKNOWN is passed as the catalog default, unlike the motivation catalog, which is given
     * none.
     */
    private val table = Catalog.LazyCatalog(entries, defaultItem = UNKNOWN)

    override fun findById(id: Int?): AgeRange? = table.findById(id)

    override val default: AgeRange? get() = table.default

    override fun requireDefault(): AgeRange = table.requireDefault()
  }
}
