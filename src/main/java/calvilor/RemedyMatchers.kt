/*
 * Holds a fixed catalogue of questionnaire-to-remedy keys and derives a lookup map from them.
 * Several questionnaire ids share one remedy id, so the mapping is many-to-one.
 */
package calvilor

object RemedyMatchers {
    val airPurifier = RemedyMatcherKey("AIR_PURIFIER", "airPurifier")
    val positionalTherapy = RemedyMatcherKey("POSITIONAL_THERAPY", "positionalTherapy")
    val cpap = RemedyMatcherKey("CPAP", "cpap")
    val humidifier = RemedyMatcherKey("HUMIDIFIER", "humidifier")
    val mouthpiece = RemedyMatcherKey("MOUTHPIECE", "mouthpiece")
    val netiPot = RemedyMatcherKey("NETI_POT", "netiPot")
    val throatSpray = RemedyMatcherKey("THROAT_SPRAY", "throatSpray")
    val tongueRetainer = RemedyMatcherKey("TONGUE_RETAINER", "tongueRetainer")
    val wedgePillow = RemedyMatcherKey("WEDGE_PILLOW", "wedgePillow")
    val mouthTape = RemedyMatcherKey("MOUTH_TAPE", "mouthTape")
    val nasalStripDilator = RemedyMatcherKey("NASAL_STRIP_DILATOR", "nasalStrip")
    val salineNasalSpray = RemedyMatcherKey("SALINE_NASAL_SPRAY", "nasalSpray")
    val medicatedNasalSpray = RemedyMatcherKey("MEDICATED_NASAL_SPRAY", "nasalSpray")
    val allergyMedication = RemedyMatcherKey("ALLERGY_MEDICATION", "allergyRelief")
    val antiAllergyMeasures = RemedyMatcherKey("ANTI_ALLERGY_MEASURES_IN_THE_HOME", "allergyRelief")
    val fourHourFast = RemedyMatcherKey("FOUR_HOUR_FAST", "fourHourFast")

    /**
     * The order here sets the iteration order of remedyLabels, and any key left out of this list
     * is absent from that map.
     */
    val allMatchers = listOf(
        airPurifier, positionalTherapy, cpap, humidifier, mouthpiece, netiPot, throatSpray, tongueRetainer, wedgePillow, mouthTape, nasalStripDilator, salineNasalSpray, medicatedNasalSpray, allergyMedication, antiAllergyMeasures,
        fourHourFast
    )

    /**
     * Keyed by questionnaireId, so shared remedy ids are fine: SALINE_NASAL_SPRAY and
     * MEDICATED_NASAL_SPRAY both map to nasalSpray. A repeated questionnaireId would keep only its
     * last entry.
     */
    val remedyLabels: Map<String, String> = allMatchers.associate { it.questionnaireId to it.remedyId }
}
