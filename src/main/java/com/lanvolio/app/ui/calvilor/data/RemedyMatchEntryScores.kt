/*
 * Decodes a JSON object of per-remedy integer scores, keyed by the upper-case names in each
 * SerialName, into typed properties. toMap then re-keys those scores by RemedyMatcherItem ids for
 * lookup. Decoding must come first, since the map is built only from an already constructed
 * instance.
 */
package com.lanvolio.app.ui.calvilor.data

import com.lanvolio.domain.util.serialization.DontObfuscate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * None of the 22 properties has a default, so under kotlinx.serialization's usual rules a payload
 * missing any key fails to decode rather than yielding zero. Property names and wire keys are
 * separate, so renaming a Kotlin property leaves the JSON format unchanged, while editing a
 * SerialName changes it.
 */
@Serializable
@DontObfuscate
data class RemedyMatchEntryScores(
  @SerialName("MOUTHPIECE")
  val mouthPiece: Int,
  @SerialName("TONGUE_RETAINER")
  val tongueRetainer: Int,
  @SerialName("WEDGE_PILLOW")
  val wedgePillow: Int,
  @SerialName("NASAL_STRIP_DILATOR")
  val nasalStripDilator: Int,
  @SerialName("CPAP")
  val cpap: Int,
  @SerialName("SALINE_NASAL_SPRAY")
  val salineNasalSpray: Int,
  @SerialName("MEDICATED_NASAL_SPRAY")
  val medicatedNasalSpray: Int,
  @SerialName("SMART_NORA")
  val smartNora: Int,
  @SerialName("MOUTH_TAPE")
  val mouthTape: Int,
  @SerialName("POSITIONAL_THERAPY")
  val positionalTherapy: Int,
  @SerialName("HUMIDIFIER")
  val humidifier: Int,
  @SerialName("AIR_PURIFIER")
  val airPurifier: Int,
  @SerialName("INVESTIGATE_NASAL_ABNORMALITIES")
  val investigateNasalAbnormalities: Int,
  @SerialName("WEIGHT_LOSS")
  val weightLoss: Int,
  @SerialName("NETI_POT")
  val netiPot: Int,
  @SerialName("THROAT_SPRAY")
  val throatSpray: Int,
  @SerialName("ALLERGY_MEDICATION")
  val allergyMedication: Int,
  @SerialName("CHANGE_HABITS_SMOKING")
  val changeHabitsSmoking: Int,
  @SerialName("CHANGE_HABITS_ALCOHOL")
  val changeHabitsAlcohol: Int,
  @SerialName("FOUR_HOUR_FAST")
  val fourHourFast: Int,
  @SerialName("ANTI_ALLERGY_MEASURES_IN_THE_HOME")
  val antiAllergyMeasuresInTheHome: Int,
  @SerialName("MOUTH_EXERCISES")
  val mouthExercises: Int,
) {
  /**
   * Builds a read-only map that keeps insertion order, with one entry per property keyed by the
   * item's id rather than its serial name. If two items share an id, the later pair overwrites the
   * earlier, leaving fewer entries than properties. A new remedy needs a property, a SerialName
   * and a pair here, or its score is decoded but never appears in the map.
   */
  fun toMap(): Map<String, Int> = mapOf(
    RemedyMatcherItem.MOUTHPIECE.id to mouthPiece,
    RemedyMatcherItem.TONGUE_RETAINER.id to tongueRetainer,
    RemedyMatcherItem.WEDGE_PILLOW.id to wedgePillow,
    RemedyMatcherItem.NASAL_STRIP_DILATOR.id to nasalStripDilator,
    RemedyMatcherItem.CPAP.id to cpap,
    RemedyMatcherItem.SALINE_NASAL_SPRAY.id to salineNasalSpray,
    RemedyMatcherItem.MEDICATED_NASAL_SPRAY.id to medicatedNasalSpray,
    RemedyMatcherItem.SMART_NORA.id to smartNora,
    RemedyMatcherItem.MOUTH_TAPE.id to mouthTape,
    RemedyMatcherItem.POSITIONAL_THERAPY.id to positionalTherapy,
    RemedyMatcherItem.HUMIDIFIER.id to humidifier,
    RemedyMatcherItem.AIR_PURIFIER.id to airPurifier,
    RemedyMatcherItem.INVESTIGATE_NASAL_ABNORMALITIES.id to investigateNasalAbnormalities,
    RemedyMatcherItem.WEIGHT_LOSS.id to weightLoss,
    RemedyMatcherItem.NETI_POT.id to netiPot,
    RemedyMatcherItem.THROAT_SPRAY.id to throatSpray,
    RemedyMatcherItem.ALLERGY_MEDICATION.id to allergyMedication,
    RemedyMatcherItem.CHANGE_HABITS_SMOKING.id to changeHabitsSmoking,
    RemedyMatcherItem.CHANGE_HABITS_ALCOHOL.id to changeHabitsAlcohol,
    RemedyMatcherItem.FOUR_HOUR_FAST.id to fourHourFast,
    RemedyMatcherItem.ANTI_ALLERGY_MEASURES_IN_THE_HOME.id to antiAllergyMeasuresInTheHome,
    RemedyMatcherItem.MOUTH_EXERCISES.id to mouthExercises,
  )
}
