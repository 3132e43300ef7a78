/*
 * Lists the motivations a user can pick, each tying a numeric id to an analytics key, a Firestore
 * key and two string resources. The companion hands every lookup by id, and its default, to a
 * LazyCatalog built over all entries.
 */
package com.lanvolio.app.settings

import app.catalog.Catalog
import app.catalog.Identifiable
import com.lanvolio.app.R

/**
 * Reason a user gives for using `LanvoLio`, with the ids used for analytics and Firestore.
 */
enum class LanvoLioMotivation(
    override val id: Int,
    val analyticsId: String,
    val firestoreId: String,
    val text: Int,
    val reviewText: Int,
) : Identifiable<Int> {
  /**
   * Keep each id unique and unchanged, since findById matches on it.
   */
  TOLD_I_SNORE(
      id = 1,
      analyticsId = "i_snore",
      firestoreId = "toldISnore",
      text = R.string.motivation_i_snore,
      reviewText = R.string.motivation_i_snore_review,
  ),
  PARTNER_SNORES(
      id = 2,
      analyticsId = "my_partner_snores",
      firestoreId = "partnerSnores",
      text = R.string.motivation_partner_snores,
      reviewText = R.string.motivation_partner_snores_review,
  ),
  DISCOVER_SOLUTIONS(
      id = 3,
      analyticsId = "discover_snoring_solutions",
      firestoreId = "discoverSolutions",
      text = R.string.motivation_discover_solutions,
      reviewText = R.string.motivation_discover_solutions_review,
  ),
  TIREDNESS(
      id = 4,
      analyticsId = "excessive_tiredness",
      firestoreId = "tiredness",
      text = R.string.motivation_tiredness,
      reviewText = R.string.motivation_tiredness_review,
  ),
  IMPROVE_SLEEP(
      id = 5,
      analyticsId = "improve_sleep_quality",
      firestoreId = "improveSleep",
      text = R.string.motivation_improve_sleep,
      reviewText = R.string.motivation_improve_sleep_review,
  ),
  DOCTOR_RECOMMENDED(
      id = 6,
      analyticsId = "doctor_recommended",
      firestoreId = "doctorRecommended",
      text = R.string.motivation_doctor_recommended,
      reviewText = R.string.motivation_doctor_recommended_review,
  ),
  CURIOUS(
      id = 7,
      analyticsId = "just_curious",
      firestoreId = "curious",
      text = R.string.motivation_curious,
      reviewText = R.string.motivation_curious_review,
  );

  companion object : Catalog<Int, LanvoLioMotivation> {
    /**
     * No defaultItem is given here, unlike AgeRange's table, so what default and requireDefault
     * return rests on LazyCatalog's own handling.
     */
    private val table = Catalog.LazyCatalog(entries)

    /**
     * A null or unmatched id goes straight to the table, and this method adds no fallback of its
     * own.
     */
    override fun findById(id: Int?): LanvoLioMotivation? = table.findById(id)

    override val default: LanvoLioMotivation? get() = table.default

    override fun requireDefault(): LanvoLioMotivation = table.requireDefault()
  }
}
