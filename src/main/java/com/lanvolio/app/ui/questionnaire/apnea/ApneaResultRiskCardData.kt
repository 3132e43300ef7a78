/*
 * Pairs each apnea risk factor with a drawable icon and the title and text string resources for
 * its result risk card. Every field is an integer resource id, so the enum itself holds no text or
 * images. Each entry has the same name as an ApneaId question, which lets the two be matched by
 * name.
 */
package com.lanvolio.app.ui.questionnaire.apnea

import app.resources4.DrawableIds
import app.resources4.StringRes

/**
 * Declaration order here differs from ApneaId: SLEEPINESS follows HEADACHE and BMI comes last, so
 * code that iterates entries sees that order.
 */
@Suppress("ktlint:standard:enum-entry-name-case")
enum class ApneaResultRiskCardData(
    val icon: Int,
    val title: Int,
    val description: Int,
) {
    AGE(
        icon = DrawableIds.iconAge,
        title = StringRes.nOSAResultRiskAgeTitle,
        description = StringRes.nOSAResultRiskAgeText,
    ),

    /**
     * GENDER uses the "Sex" strings, in line with its ApneaId id "sex".
     */
    GENDER(
        icon = DrawableIds.iconGender,
        title = StringRes.nOSAResultRiskSexTitle,
        description = StringRes.nOSAResultRiskSexText,
    ),

    SNORING(
        icon = DrawableIds.iconSnoring,
        title = StringRes.nOSAResultRiskSnoringTitle,
        description = StringRes.nOSAResultRiskSnoringText,
    ),

    STOP_BREATHING(
        icon = DrawableIds.iconStopBreathing,
        title = StringRes.nOSAResultRiskStopBreathingTitle,
        description = StringRes.nOSAResultRiskStopBreathingText,
    ),

    /**
     * Urination is shown with the nocturia icon.
     */
    URINATION(
        icon = DrawableIds.iconNocturia,
        title = StringRes.nOSAResultRiskUrinationTitle,
        description = StringRes.nOSAResultRiskUrinationText,
    ),

    DRY_MOUTH(
        icon = DrawableIds.iconDryMouth,
        title = StringRes.nOSAResultRiskDryMouthTitle,
        description = StringRes.nOSAResultRiskDryMouthText,
    ),

    HEADACHE(
        icon = DrawableIds.iconHeadache,
        title = StringRes.nOSAResultRiskHeadacheTitle,
        description = StringRes.nOSAResultRiskHeadacheText,
    ),

    SLEEPINESS(
        icon = DrawableIds.iconSleepiness,
        title = StringRes.nOSAResultRiskSleepinessTitle,
        description = StringRes.nOSAResultRiskSleepinessText,
    ),

    BLOOD_PRESSURE(
        icon = DrawableIds.iconHypertension,
        title = StringRes.nOSAResultRiskBloodPressureTitle,
        description = StringRes.nOSAResultRiskBloodPressureText,
    ),

    /**
     * RELATIVE uses the family strings and the genetic predisposition icon.
     */
    RELATIVE(
        icon = DrawableIds.iconGeneticPredisposition,
        title = StringRes.nOSAResultRiskFamilyTitle,
        description = StringRes.nOSAResultRiskFamilyText,
    ),

    SLEEP_MEDICATION(
        icon = DrawableIds.iconMedicalHistory,
        title = StringRes.nOSAResultRiskSleepMedicineTitle,
        description = StringRes.nOSAResultRiskSleepMedicineText,
    ),

    /**
     * BMI reuses the weight icon rather than a dedicated one.
     */
    BMI(
        icon = DrawableIds.iconWeight,
        title = StringRes.nOSAResultRiskBmiTitle,
        description = StringRes.nOSAResultRiskBmiText,
    ),
}
