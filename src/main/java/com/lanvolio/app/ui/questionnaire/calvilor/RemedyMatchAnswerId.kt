/*
 * Lists the answer options of the remedy-match questionnaire as Questionnaire.AnswerId values,
 * each pairing an id with a short analytics label. Each constant's id repeats its own enum name,
 * so the id alone identifies one answer. The label only names the option, such as yes, no or
 * 3_plus, and many questions share it. The prefix and number in each name, such as NASAL_4, match
 * the question constant with the same prefix in RemedyMatchId.
 */
package com.lanvolio.app.ui.questionnaire.calvilor

import com.lanvolio.app.ui.questionnaire.Questionnaire

/**
 * analyticsId defaults to id, but every constant here passes its own label, so the default never
 * applies in this enum. Because labels repeat, the label alone can't tell GENERAL_3_YES from
 * NASAL_2_YES; only id can.
 */
enum class RemedyMatchAnswerId(override val id: String, override val analyticsId: String = id) :
    Questionnaire.AnswerId {

    /**
     * Age and score are picked as bands. GENERAL_1_50_PLUS_AGE and GENERAL_2_50_PLUS_SCORE both
     * report 50_plus, so the label keeps the band edge but not whether it was an age or a score.
     */
    GENERAL_1_UNDER_50_AGE("GENERAL_1_UNDER_50_AGE", "under_50"),
    GENERAL_1_50_PLUS_AGE("GENERAL_1_50_PLUS_AGE", "50_plus"),

    GENERAL_2_UNDER_20_SCORE("GENERAL_2_UNDER_20_SCORE", "under_20"),
    GENERAL_2_20_TO_50_SCORE("GENERAL_2_20_TO_50_SCORE", "20_50"),
    GENERAL_2_50_PLUS_SCORE("GENERAL_2_50_PLUS_SCORE", "50_plus"),

    /**
     * Many questions from here on offer yes, no and unsure, and every such set uses the same three
     * labels.
     */
    GENERAL_3_YES("GENERAL_3_YES", "yes"),
    GENERAL_3_NO("GENERAL_3_NO", "no"),
    GENERAL_3_UNSURE("GENERAL_3_UNSURE", "unsure"),

    /**
     * Blockage is described by one of three named patterns rather than yes/no, and each label
     * starts with blocked_.
     */
    NASAL_1_ALWAYS_BLOCKED_ANSWER("NASAL_1_ALWAYS_BLOCKED_ANSWER", "blocked_always"),
    NASAL_1_VARIES_ANSWER("NASAL_1_VARIES_ANSWER", "blocked_varies"),
    NASAL_1_RECENTLY_ANSWER("NASAL_1_RECENTLY_ANSWER", "blocked_recently"),

    NASAL_2_YES("NASAL_2_YES", "yes"),
    NASAL_2_NO("NASAL_2_NO", "no"),
    NASAL_2_UNSURE("NASAL_2_UNSURE", "unsure"),

    /**
     * The season question has four options, one per season, instead of the yes/no/unsure set.
     */
    NASAL_3_SPRING("NASAL_3_SPRING", "spring"),
    NASAL_3_SUMMER("NASAL_3_SUMMER", "summer"),
    NASAL_3_AUTUMN("NASAL_3_AUTUMN", "autumn"),
    NASAL_3_WINTER("NASAL_3_WINTER", "winter"),

    NASAL_4_YES("NASAL_4_YES", "yes"),
    NASAL_4_NO("NASAL_4_NO", "no"),
    NASAL_4_UNSURE("NASAL_4_UNSURE", "unsure"),

    NASAL_5_YES("NASAL_5_YES", "yes"),
    NASAL_5_NO("NASAL_5_NO", "no"),
    NASAL_5_UNSURE("NASAL_5_UNSURE", "unsure"),

    NASAL_6_YES("NASAL_6_YES", "yes"),
    NASAL_6_NO("NASAL_6_NO", "no"),
    NASAL_6_UNSURE("NASAL_6_UNSURE", "unsure"),

    NASAL_7_YES("NASAL_7_YES", "yes"),
    NASAL_7_NO("NASAL_7_NO", "no"),
    NASAL_7_UNSURE("NASAL_7_UNSURE", "unsure"),

    NASAL_8_YES("NASAL_8_YES", "yes"),
    NASAL_8_NO("NASAL_8_NO", "no"),
    NASAL_8_UNSURE("NASAL_8_UNSURE", "unsure"),

    NASAL_9_YES("NASAL_9_YES", "yes"),
    NASAL_9_NO("NASAL_9_NO", "no"),
    NASAL_9_UNSURE("NASAL_9_UNSURE", "unsure"),

    NASAL_10_YES("NASAL_10_YES", "yes"),
    NASAL_10_NO("NASAL_10_NO", "no"),
    NASAL_10_UNSURE("NASAL_10_UNSURE", "unsure"),

    NASAL_11_YES("NASAL_11_YES", "yes"),
    NASAL_11_NO("NASAL_11_NO", "no"),
    NASAL_11_UNSURE("NASAL_11_UNSURE", "unsure"),

    SYMPTOMS_1_YES("SYMPTOMS_1_YES", "yes"),
    SYMPTOMS_1_NO("SYMPTOMS_1_NO", "no"),
    SYMPTOMS_1_UNSURE("SYMPTOMS_1_UNSURE", "unsure"),

    /**
     * Frequency answers use three bands whose labels, 3_plus, 1_2 and none, recur unchanged for
     * the later symptom, tiredness and lifestyle frequency questions.
     */
    SYMPTOMS_2_3_PLUS_DAYS("SYMPTOMS_2_3_PLUS_DAYS", "3_plus"),
    SYMPTOMS_2_1_TO_2_DAYS("SYMPTOMS_2_1_TO_2_DAYS", "1_2"),
    SYMPTOMS_2_NONE("SYMPTOMS_2_NONE", "none"),

    SYMPTOMS_3_3_PLUS_DAYS("SYMPTOMS_3_3_PLUS_DAYS", "3_plus"),
    SYMPTOMS_3_1_TO_2_DAYS("SYMPTOMS_3_1_TO_2_DAYS", "1_2"),
    SYMPTOMS_3_NONE("SYMPTOMS_3_NONE", "none"),

    SYMPTOMS_4_3_PLUS_DAYS("SYMPTOMS_4_3_PLUS_DAYS", "3_plus"),
    SYMPTOMS_4_1_TO_2_DAYS("SYMPTOMS_4_1_TO_2_DAYS", "1_2"),
    SYMPTOMS_4_NONE("SYMPTOMS_4_NONE", "none"),

    SYMPTOMS_5_YES("SYMPTOMS_5_YES", "yes"),
    SYMPTOMS_5_NO("SYMPTOMS_5_NO", "no"),
    SYMPTOMS_5_UNSURE("SYMPTOMS_5_UNSURE", "unsure"),

    TIREDNESS_1_3_PLUS_DAYS("TIREDNESS_1_3_PLUS_DAYS", "3_plus"),
    TIREDNESS_1_1_TO_2_DAYS("TIREDNESS_1_1_TO_2_DAYS", "1_2"),
    TIREDNESS_1_NONE("TIREDNESS_1_NONE", "none"),

    TIREDNESS_2_3_PLUS_DAYS("TIREDNESS_2_3_PLUS_DAYS", "3_plus"),
    TIREDNESS_2_1_TO_2_DAYS("TIREDNESS_2_1_TO_2_DAYS", "1_2"),
    TIREDNESS_2_NONE("TIREDNESS_2_NONE", "none"),

    /**
     * Tiredness questions 3 to 5 share a four-step chance scale running from never to high, with
     * identical labels for each of the three questions.
     */
    TIREDNESS_3_NEVER_CHANCE("TIREDNESS_3_NEVER_CHANCE", "never"),
    TIREDNESS_3_SLIGHT_CHANCE("TIREDNESS_3_SLIGHT_CHANCE", "sight"),
    TIREDNESS_3_MODERATE_CHANCE("TIREDNESS_3_MODERATE_CHANCE", "moderate"),
    TIREDNESS_3_HIGH_CHANCE("TIREDNESS_3_HIGH_CHANCE", "high"),

    TIREDNESS_4_NEVER_CHANCE("TIREDNESS_4_NEVER_CHANCE", "never"),
    TIREDNESS_4_SLIGHT_CHANCE("TIREDNESS_4_SLIGHT_CHANCE", "sight"),
    TIREDNESS_4_MODERATE_CHANCE("TIREDNESS_4_MODERATE_CHANCE", "moderate"),
    TIREDNESS_4_HIGH_CHANCE("TIREDNESS_4_HIGH_CHANCE", "high"),

    TIREDNESS_5_NEVER_CHANCE("TIREDNESS_5_NEVER_CHANCE", "never"),
    TIREDNESS_5_SLIGHT_CHANCE("TIREDNESS_5_SLIGHT_CHANCE", "sight"),
    TIREDNESS_5_MODERATE_CHANCE("TIREDNESS_5_MODERATE_CHANCE", "moderate"),
    TIREDNESS_5_HIGH_CHANCE("TIREDNESS_5_HIGH_CHANCE", "high"),

    /**
     * BMI is chosen as one of three bands; the question these answers belong to is LIFESTYLE_1_BMI
     * in RemedyMatchId.
     */
    LIFESTYLE_1_UNDER_25_BMI("LIFESTYLE_1_UNDER_25_BMI", "under_25"),
    LIFESTYLE_1_25_TO_30_BMI("LIFESTYLE_1_25_TO_30_BMI", "25_30"),
    LIFESTYLE_1_30_PLUS_BMI("LIFESTYLE_1_30_PLUS_BMI", "30_plus"),

    LIFESTYLE_2_BACK_POSITION("LIFESTYLE_2_BACK_POSITION", "back"),
    LIFESTYLE_2_SIDE_POSITION("LIFESTYLE_2_SIDE_POSITION", "side"),
    LIFESTYLE_2_FRONT_POSITION("LIFESTYLE_2_FRONT_POSITION", "front"),

    LIFESTYLE_3_YES("LIFESTYLE_3_YES", "yes"),
    LIFESTYLE_3_NO("LIFESTYLE_3_NO", "no"),
    LIFESTYLE_3_UNSURE("LIFESTYLE_3_UNSURE", "unsure"),

    LIFESTYLE_4_3_PLUS_DAYS("LIFESTYLE_4_3_PLUS_DAYS", "3_plus"),
    LIFESTYLE_4_1_TO_2_DAYS("LIFESTYLE_4_1_TO_2_DAYS", "1_2"),
    LIFESTYLE_4_NONE("LIFESTYLE_4_NONE", "none"),

    LIFESTYLE_5_YES("LIFESTYLE_5_YES", "yes"),
    LIFESTYLE_5_NO("LIFESTYLE_5_NO", "no"),
    LIFESTYLE_5_UNSURE("LIFESTYLE_5_UNSURE", "unsure"),

    /**
     * Lifestyle questions 6, 7 and 9 offer only yes and no, with no unsure option, so code that
     * expects an unsure constant for every yes/no question finds none for these.
     */
    LIFESTYLE_6_YES("LIFESTYLE_6_YES", "yes"),
    LIFESTYLE_6_NO("LIFESTYLE_6_NO", "no"),

    LIFESTYLE_7_YES("LIFESTYLE_7_YES", "yes"),
    LIFESTYLE_7_NO("LIFESTYLE_7_NO", "no"),

    /**
     * Climate has four options and is the only set here that mixes named choices with unsure.
     */
    LIFESTYLE_8_DRY("LIFESTYLE_8_DRY", "dry"),
    LIFESTYLE_8_HUMID("LIFESTYLE_8_HUMID", "humid"),
    LIFESTYLE_8_NEITHER("LIFESTYLE_8_NEITHER", "neither"),
    LIFESTYLE_8_UNSURE("LIFESTYLE_8_UNSURE", "unsure"),

    LIFESTYLE_9_YES("LIFESTYLE_9_YES", "yes"),
    LIFESTYLE_9_NO("LIFESTYLE_9_NO", "no"),

    /**
     * The final constant ends with no trailing comma or semicolon, so a new answer added below it
     * needs a comma after LIFESTYLE_10_NONE.
     */
    LIFESTYLE_10_3_PLUS_DAYS("LIFESTYLE_10_3_PLUS_DAYS", "3_plus"),
    LIFESTYLE_10_1_TO_2_DAYS("LIFESTYLE_10_1_TO_2_DAYS", "1_2"),
    LIFESTYLE_10_NONE("LIFESTYLE_10_NONE", "none")
}
