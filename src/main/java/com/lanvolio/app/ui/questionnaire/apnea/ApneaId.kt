/*
 * Declares the apnea risk test's section and question ids, each with an id used for lookup and an
 * analytics id that defaults to it; camelCase ids are given snake_case analytics ids. The
 * companion object delegates to a lazy catalog built over all entries, so an entry can be found
 * from its string id.
 */
package com.lanvolio.app.ui.questionnaire.apnea

import app.catalog.Catalog
import app.catalog.Identifiable
import com.lanvolio.app.ui.questionnaire.Questionnaire

@Suppress("ktlint:standard:enum-entry-name-case")
enum class ApneaId(
    override val id: String,
    override val analyticsId: String = id,
) : Questionnaire.QuestionId, Identifiable<String> {
    LAUNCH(id = "launch"),
    DISCLAIMER(id = "disclaimer"),

    SECTION_BODY(id = "body"),
    AGE(id = "age"),
    GENDER(id = "sex"),
    WEIGHT(id = "bmiWeight", analyticsId = "bmi_weight"),
    HEIGHT(id = "bmiHeight", analyticsId = "bmi_height"),
    BMI(id = "bmi"),

    SECTION_NIGHT(id = "night"),
    SNORING(id = "snoring"),
    SLEEPINESS(id = "sleepiness"),
    STOP_BREATHING(id = "stopBreathing", analyticsId = "stop_breathing"),
    URINATION(id = "urination"),

    SECTION_DAY(id = "day"),
    DRY_MOUTH(id = "dryMouth", analyticsId = "dry_mouth"),
    HEADACHE(id = "headache"),

    SECTION_HEALTH(id = "health"),
    BLOOD_PRESSURE(id = "bloodPressure", analyticsId = "blood_pressure"),
    RELATIVE(id = "relative"),
    SLEEP_MEDICATION(id = "sleepMedication", analyticsId = "sleep_medication"),
    RESULT(id = "result"),
    /**
     * The semicolon ends the entry list so the companion object can follow.
     */
    ;

    // Looks up questions by their id
    companion object : Catalog<String, Identifiable<String>> by Catalog.LazyCatalog<String, Identifiable<String>>(entries)
}
