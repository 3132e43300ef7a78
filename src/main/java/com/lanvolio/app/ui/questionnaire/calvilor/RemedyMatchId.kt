/*
 * Names the questionnaire's steps as Questionnaire.QuestionId values, each with a camelCase id and
 * a snake_case analytics label. Question constants sit in blocks, each headed by a SECTION_ entry,
 * with LAUNCH and DISCLAIMER before them and RESULT after. The answers for a numbered question are
 * the RemedyMatchAnswerId constants that share its prefix.
 */
package com.lanvolio.app.ui.questionnaire.calvilor

import com.lanvolio.app.ui.questionnaire.Questionnaire

/**
 * When analyticsId is omitted it equals id, as for the section entries and RESULT, whose ids are
 * single lowercase words.
 */
enum class RemedyMatchId(override val id: String, override val analyticsId: String = id) :
    Questionnaire.QuestionId {
    /**
     * LAUNCH and DISCLAIMER pass the same string twice, which gives the same result the default
     * would.
     */
    LAUNCH("launch", "launch"),
    DISCLAIMER("disclaimer", "disclaimer"),

    SECTION_GENERAL("general"),
    GENERAL_1_HOW_OLD_ARE_YOU("generalAge", "general_age"),
    /**
     * WEIGHT and HEIGHT carry no number, have no matching answer constants in RemedyMatchAnswerId,
     * and their ids start with bmi rather than general.
     */
    WEIGHT("bmiWeight", "bmi_weight"),
    HEIGHT("bmiHeight", "bmi_height"),
    GENERAL_2_AVERAGE_SNORE_SCORE("generalScore", "general_score"),
    GENERAL_3_BREATHE_NOSE("generalNose", "general_nose"),

    SECTION_NASAL("nasal"),
    NASAL_1_DESCRIBE_BLOCKAGE("nasalBlockage", "nasal_blockage"),
    NASAL_2_WORSE_YEAR("nasalWorseTime", "nasal_worse_time"),
    NASAL_3_SEASON("nasalWorseTimeSeason", "nasal_worse_time_season"),
    NASAL_4_RUNNY_NOSE("nasalRunny", "nasal_runny"),
    NASAL_5_OTHER_BLOCKED("nasalSideBlocked", "nasal_side_blocked"),
    NASAL_6_COLLAPSE("nasalCollapse", "nasal_collapse"),
    NASAL_7_NOSEBLEEDS("nasalNosebleed", "nasal_nosebleed"),
    NASAL_8_TRAUMA("nasalTrauma", "nasal_trauma"),
    NASAL_9_ITCHY_WHEEZING("nasalAllergySymptoms", "nasal_allergy_symptoms"),
    NASAL_10_HAY_FEVER("nasalHayFever", "nasal_hay_fever"),
    NASAL_11_ALLERGIES("nasalPet", "nasal_pet"),

    SECTION_SYMPTOMS("symptoms"),
    SYMPTOMS_1_STOP_BREATHING("symptomsStopBreathing", "symptoms_stop_breathing"),
    SYMPTOMS_2_DRY_MOUTH("symptomsDryMouth", "symptoms_dry_mouth"),
    SYMPTOMS_3_HEADACHE("symptomsHeadache", "symptoms_headache"),
    SYMPTOMS_4_SORE_THROAT("symptomsSoreThroat", "symptoms_sore_throat"),
    SYMPTOMS_5_URINATE("symptomsUrinate", "symptoms_urinate"),

    SECTION_TIREDNESS("tiredness"),
    TIREDNESS_1_WOKE_UP("tirednessWakeUp", "tiredness_wake_up"),
    TIREDNESS_2_THROUGHOUT_DAY("tirednessDay", "tiredness_day"),
    TIREDNESS_3_TELEVISION("tirednessTelevision", "tiredness_television"),
    TIREDNESS_4_PUBLIC_PLACE("tirednessPublic", "tiredness_public"),
    TIREDNESS_5_CAR("tirednessCar", "tiredness_car"),

    SECTION_LIFESTYLE("lifestyle"),
    /**
     * Although declared in the lifestyle block, this question's id and label begin with general,
     * so grouping by id prefix would place it with the general questions.
     */
    LIFESTYLE_1_BMI("generalBmi", "general_bmi"),
    LIFESTYLE_2_POSITION("lifestylePosition", "lifestyle_position"),
    LIFESTYLE_3_OPEN_MOUTH("lifestyleOpenMouth", "lifestyle_open_mouth"),
    LIFESTYLE_4_ALCOHOL("lifestyleAlcohol", "lifestyle_alcohol"),
    LIFESTYLE_5_POLLUTION("lifestylePollution", "lifestyle_pollution"),
    LIFESTYLE_6_SMOKE("lifestyleSmoke", "lifestyle_smoke"),
    LIFESTYLE_7_AIR_CON("lifestyleAirCon", "lifestyle_air_con"),
    LIFESTYLE_8_CLIMATE("lifestyleClimate", "lifestyle_climate"),
    LIFESTYLE_9_TEETH("lifestyleTeeth", "lifestyle_teeth"),
    LIFESTYLE_10_MEAL("lifestyleHeavyMeal", "lifestyle_heavy_meal"),

    /**
     * RESULT closes the list, and its analytics label is result, taken from the default.
     */
    RESULT("result")
}
