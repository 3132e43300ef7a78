/*
 * Defines the fixed, ordered page list of the apnea questionnaire: two intro pages, four section
 * headers each followed by their questions, and a closing result page, twenty pages in all.
 * Thirteen pages carry a question. Eleven are choice questions whose answers each hold a data
 * string and a marginRatio of 0 or 1. Two are measure questions for weight and height, each with
 * its own error string. Section headers come from createSectionItem, so all four share one shape
 * and differ only by id.
 */
package apnea.questionnaire.ui

import com.lanvolio.app.ui.questionnaire.Questionnaire
import com.lanvolio.app.ui.questionnaire.apnea.ApneaId
import app.resources4.StringRes

/**
 * As a Kotlin object, items is built once, on first access to the object, and the same list
 * instance is then shared by every reader. createSectionItem reads no object state. That is why
 * items can call it while items itself is still being initialized.
 */
object ApneaQuestionnaireItems {

    /**
     * A literal, not derived from items, so adding or removing pages leaves this value unchanged.
     */
    const val itemCount = 8

    /**
     * Each page reuses its ApneaId as the id of its question. The data strings "yes", "no" and
     * "dont_know" repeat across questions, so an answer is identified by its question id together
     * with its data string. In every choice question, "no", "under_30", "30_50" and "female" carry
     * marginRatio 0. "yes", "over_50", "male" and each offered "dont_know" carry 1. STOP_BREATHING
     * alone passes a third QuestionText argument as a note. The final RESULT page turns off
     * progress, back and close. LAUNCH and DISCLAIMER leave those flags at their defaults.
     */
    val items = listOf(
        Questionnaire.Page(id = ApneaId.LAUNCH, topBarVisible = true),
        Questionnaire.Page(id = ApneaId.DISCLAIMER, topBarVisible = true),

        createSectionItem(id = ApneaId.SECTION_BODY),
        Questionnaire.Page(
            id = ApneaId.AGE,
            topBarVisible = true,
            progressVisible = true,
            question = Questionnaire.ChoiceQuestion(
                id = ApneaId.AGE,
                text = Questionnaire.QuestionText(StringRes.age_title, StringRes.age_subtitle),
                answers = listOf(
                    Questionnaire.ChoiceAnswer(
                        text = StringRes.age_under_30,
                        data = "under_30",
                        marginRatio = 0
                    ),
                    Questionnaire.ChoiceAnswer(
                        text = StringRes.age_30_50,
                        data = "30_50",
                        marginRatio = 0
                    ),
                    Questionnaire.ChoiceAnswer(
                        text = StringRes.age_over_50,
                        data = "over_50",
                        marginRatio = 1
                    ),
                )
            ),
        ),
        Questionnaire.Page(
            id = ApneaId.GENDER,
            topBarVisible = true,
            progressVisible = true,
            question = Questionnaire.ChoiceQuestion(
                id = ApneaId.GENDER,
                text = Questionnaire.QuestionText(StringRes.gender_title, StringRes.gender_subtitle),
                answers = listOf(
                    Questionnaire.ChoiceAnswer(
                        text = StringRes.gender_male,
                        data = "male",
                        marginRatio = 1
                    ),
                    Questionnaire.ChoiceAnswer(
                        text = StringRes.gender_female,
                        data = "female",
                        marginRatio = 0
                    ),
                ),
            ),
        ),
        Questionnaire.Page(
            id = ApneaId.WEIGHT,
            topBarVisible = true,
            progressVisible = true,
            question = Questionnaire.MeasureQuestion(
                id = ApneaId.WEIGHT,
                text = Questionnaire.QuestionText(StringRes.weight_title, StringRes.weight_subtitle),
                measure = Questionnaire.Measure.Weight,
                errorResId = StringRes.weight_value
            )
        ),
        Questionnaire.Page(
            id = ApneaId.HEIGHT,
            topBarVisible = true,
            progressVisible = true,
            question = Questionnaire.MeasureQuestion(
                id = ApneaId.HEIGHT,
                text = Questionnaire.QuestionText(StringRes.height_title, StringRes.height_subtitle),
                measure = Questionnaire.Measure.Distance,
                errorResId = StringRes.height_value
            )
        ),

        createSectionItem(id = ApneaId.SECTION_NIGHT),
        Questionnaire.Page(
            id = ApneaId.SNORING,
            topBarVisible = true,
            progressVisible = true,
            question = Questionnaire.ChoiceQuestion(
                id = ApneaId.SNORING,
                text = Questionnaire.QuestionText(StringRes.snoring_title, StringRes.snoring_subtitle),
                answers = listOf(
                    Questionnaire.ChoiceAnswer(
                        text = StringRes.answer_yes,
                        data = "yes",
                        marginRatio = 1
                    ),
                    Questionnaire.ChoiceAnswer(
                        text = StringRes.answer_no,
                        data = "no",
                        marginRatio = 0
                    ),
                    Questionnaire.ChoiceAnswer(
                        text = StringRes.answer_dont_know,
                        data = "dont_know",
                        marginRatio = 1
                    ),
                ),
            ),
        ),
        Questionnaire.Page(
            id = ApneaId.STOP_BREATHING,
            topBarVisible = true,
            progressVisible = true,
            question = Questionnaire.ChoiceQuestion(
                id = ApneaId.STOP_BREATHING,
                text = Questionnaire.QuestionText(
                    StringRes.stop_breathing_title,
                    StringRes.stop_breathing_subtitle,
                    StringRes.stop_breathing_note
                ),
                answers = listOf(
                    Questionnaire.ChoiceAnswer(
                        text = StringRes.answer_yes,
                        data = "yes",
                        marginRatio = 1
                    ),
                    Questionnaire.ChoiceAnswer(
                        text = StringRes.answer_no,
                        data = "no",
                        marginRatio = 0
                    ),
                ),
            ),
        ),
        Questionnaire.Page(
            id = ApneaId.URINATION,
            topBarVisible = true,
            progressVisible = true,
            question = Questionnaire.ChoiceQuestion(
                id = ApneaId.URINATION,
                text = Questionnaire.QuestionText(StringRes.urination_title, StringRes.urination_subtitle),
                answers = listOf(
                    Questionnaire.ChoiceAnswer(
                        text = StringRes.answer_yes,
                        data = "yes",
                        marginRatio = 1
                    ),
                    Questionnaire.ChoiceAnswer(
                        text = StringRes.answer_no,
                        data = "no",
                        marginRatio = 0
                    ),
                ),
            ),
        ),

        createSectionItem(id = ApneaId.SECTION_DAY),
        Questionnaire.Page(
            id = ApneaId.DRY_MOUTH,
            topBarVisible = true,
            progressVisible = true,
            question = Questionnaire.ChoiceQuestion(
                id = ApneaId.DRY_MOUTH,
                text = Questionnaire.QuestionText(StringRes.dry_mouth_title, StringRes.dry_mouth_subtitle),
                answers = listOf(
                    Questionnaire.ChoiceAnswer(
                        text = StringRes.answer_yes,
                        data = "yes",
                        marginRatio = 1
                    ),
                    Questionnaire.ChoiceAnswer(
                        text = StringRes.answer_no,
                        data = "no",
                        marginRatio = 0
                    ),
                ),
            ),
        ),
        Questionnaire.Page(
            id = ApneaId.HEADACHE,
            topBarVisible = true,
            progressVisible = true,
            question = Questionnaire.ChoiceQuestion(
                id = ApneaId.HEADACHE,
                text = Questionnaire.QuestionText(StringRes.headache_title, StringRes.headache_subtitle),
                answers = listOf(
                    Questionnaire.ChoiceAnswer(
                        text = StringRes.answer_yes,
                        data = "yes",
                        marginRatio = 1
                    ),
                    Questionnaire.ChoiceAnswer(
                        text = StringRes.answer_no,
                        data = "no",
                        marginRatio = 0
                    ),
                ),
            ),
        ),
        Questionnaire.Page(
            id = ApneaId.SLEEPINESS,
            topBarVisible = true,
            progressVisible = true,
            question = Questionnaire.ChoiceQuestion(
                id = ApneaId.SLEEPINESS,
                text = Questionnaire.QuestionText(StringRes.sleepiness_title, StringRes.sleepiness_subtitle),
                answers = listOf(
                    Questionnaire.ChoiceAnswer(
                        text = StringRes.answer_yes,
                        data = "yes",
                        marginRatio = 1
                    ),
                    Questionnaire.ChoiceAnswer(
                        text = StringRes.answer_no,
                        data = "no",
                        marginRatio = 0
                    ),
                ),
            ),
        ),

        createSectionItem(id = ApneaId.SECTION_HEALTH),
        Questionnaire.Page(
            id = ApneaId.BLOOD_PRESSURE,
            topBarVisible = true,
            progressVisible = true,
            question = Questionnaire.ChoiceQuestion(
                id = ApneaId.BLOOD_PRESSURE,
                text = Questionnaire.QuestionText(StringRes.blood_pressure_title, StringRes.blood_pressure_subtitle),
                answers = listOf(
                    Questionnaire.ChoiceAnswer(
                        text = StringRes.answer_yes,
                        data = "yes",
                        marginRatio = 1
                    ),
                    Questionnaire.ChoiceAnswer(
                        text = StringRes.answer_no,
                        data = "no",
                        marginRatio = 0
                    ),
                    Questionnaire.ChoiceAnswer(
                        text = StringRes.answer_dont_know,
                        data = "dont_know",
                        marginRatio = 1
                    ),
                ),
            ),
        ),
        Questionnaire.Page(
            id = ApneaId.RELATIVE,
            topBarVisible = true,
            progressVisible = true,
            question = Questionnaire.ChoiceQuestion(
                id = ApneaId.RELATIVE,
                text = Questionnaire.QuestionText(StringRes.relative_title, StringRes.relative_subtitle),
                answers = listOf(
                    Questionnaire.ChoiceAnswer(
                        text = StringRes.answer_yes,
                        data = "yes",
                        marginRatio = 1
                    ),
                    Questionnaire.ChoiceAnswer(
                        text = StringRes.answer_no,
                        data = "no",
                        marginRatio = 0
                    ),
                    Questionnaire.ChoiceAnswer(
                        text = StringRes.answer_dont_know,
                        data = "dont_know",
                        marginRatio = 1
                    ),
                ),
            ),
        ),
        Questionnaire.Page(
            id = ApneaId.SLEEP_MEDICATION,
            topBarVisible = true,
            progressVisible = true,
            question = Questionnaire.ChoiceQuestion(
                id = ApneaId.SLEEP_MEDICATION,
                text = Questionnaire.QuestionText(StringRes.sleep_medication_title, StringRes.sleep_medication_subtitle),
                answers = listOf(
                    Questionnaire.ChoiceAnswer(
                        text = StringRes.answer_yes,
                        data = "yes",
                        marginRatio = 1
                    ),
                    Questionnaire.ChoiceAnswer(
                        text = StringRes.answer_no,
                        data = "no",
                        marginRatio = 0
                    ),
                ),
            ),
        ),

        Questionnaire.Page(
            id = ApneaId.RESULT,
            topBarVisible = true,
            progressVisible = false,
            backButtonVisible = false,
            closeButtonVisible = false
        ),
    )

    // Section headers carry no data and do not count towards progress
    fun createSectionItem(id: Questionnaire.QuestionId): Questionnaire.Page {
        // Called four times, for SECTION_BODY, SECTION_NIGHT, SECTION_DAY and SECTION_HEALTH. The
        // page has no question. It keeps progressVisible true like the question pages around it,
        // so the progress display stays on screen across section breaks while weight 0 keeps the
        // header out of the count.
        return Questionnaire.Page(
            id = id,
            topBarVisible = true,
            progressVisible = true,
            progressWeight = 0
        )
    }
}
