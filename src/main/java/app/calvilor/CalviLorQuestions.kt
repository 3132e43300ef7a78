package app.calvilor

import com.lanvolio.app.ui.questionnaire.Questionnaire.ChoiceAnswer
import com.lanvolio.app.ui.questionnaire.Questionnaire.ChoiceQuestion
import com.lanvolio.app.ui.questionnaire.Questionnaire.Measure
import com.lanvolio.app.ui.questionnaire.Questionnaire.MeasureQuestion
import com.lanvolio.app.ui.questionnaire.Questionnaire.Page
import com.lanvolio.app.ui.questionnaire.Questionnaire.QuestionId as PageId
import com.lanvolio.app.ui.questionnaire.Questionnaire.QuestionText
import com.lanvolio.app.ui.questionnaire.calvilor.CalviLorAnswerId
import com.lanvolio.app.ui.questionnaire.calvilor.CalviLorId
import resources.R

object CalviLorQuestions {
    /** The questionnaire itself, for callers that ask for its instance. */
    val instance: CalviLorQuestions get() = this

    // Pages of the remedy match questionnaire, in display order.
    val questions = listOf(
        Page(CalviLorId.LAUNCH, null, true),
        Page(CalviLorId.DISCLAIMER, null, true),
        createSection(CalviLorId.SECTION_GENERAL),
        Page(
            CalviLorId.GENERAL_1_HOW_OLD_ARE_YOU,
            ChoiceQuestion(
                CalviLorId.GENERAL_1_HOW_OLD_ARE_YOU,
                QuestionText(R.string.remedy_match_question_general_1, R.string.remedy_match_question_general_1_hint),
                listOf(
                    ChoiceAnswer(R.string.remedy_match_option_general_1_under_50, forId = CalviLorAnswerId.GENERAL_1_UNDER_50_AGE),
                    ChoiceAnswer(R.string.remedy_match_option_general_1_50_plus, forId = CalviLorAnswerId.GENERAL_1_50_PLUS_AGE)
                )
            ),
            true,
            true
        ),
        Page(
            CalviLorId.WEIGHT,
            MeasureQuestion(
                CalviLorId.WEIGHT,
                QuestionText(R.string.remedy_match_question_weight, R.string.remedy_match_question_weight_hint),
                Measure.Weight,
                R.string.remedy_match_question_weight_prompt
            ),
            true,
            true
        ),
        Page(
            CalviLorId.HEIGHT,
            MeasureQuestion(
                CalviLorId.HEIGHT,
                QuestionText(R.string.remedy_match_question_height, R.string.remedy_match_question_height_hint),
                Measure.Distance,
                R.string.remedy_match_question_height_prompt
            ),
            true,
            true
        ),
        Page(
            CalviLorId.GENERAL_3_BREATHE_NOSE,
            ChoiceQuestion(
                CalviLorId.GENERAL_3_BREATHE_NOSE,
                QuestionText(R.string.remedy_match_question_general_3, R.string.remedy_match_question_general_3_hint),
                listOf(
                    ChoiceAnswer(R.string.button_yes, forId = CalviLorAnswerId.GENERAL_3_YES, gotoId = CalviLorId.SECTION_SYMPTOMS),
                    ChoiceAnswer(R.string.button_no, forId = CalviLorAnswerId.GENERAL_3_NO),
                    ChoiceAnswer(R.string.button_not_sure, forId = CalviLorAnswerId.GENERAL_3_UNSURE)
                )
            ),
            true,
            true
        ),
        createSection(CalviLorId.SECTION_NASAL),
        Page(
            CalviLorId.NASAL_1_DESCRIBE_BLOCKAGE,
            ChoiceQuestion(
                CalviLorId.NASAL_1_DESCRIBE_BLOCKAGE,
                QuestionText(R.string.remedy_match_question_nasal_1, R.string.remedy_match_question_nasal_1_hint),
                listOf(
                    ChoiceAnswer(R.string.remedy_match_option_nasal_1_always_blocked, forId = CalviLorAnswerId.NASAL_1_ALWAYS_BLOCKED_ANSWER),
                    ChoiceAnswer(R.string.remedy_match_option_nasal_1_varies, forId = CalviLorAnswerId.NASAL_1_VARIES_ANSWER),
                    ChoiceAnswer(R.string.remedy_match_option_nasal_1_recently, forId = CalviLorAnswerId.NASAL_1_RECENTLY_ANSWER)
                )
            ),
            true,
            true
        ),
        Page(
            CalviLorId.NASAL_2_WORSE_YEAR,
            ChoiceQuestion(
                CalviLorId.NASAL_2_WORSE_YEAR,
                QuestionText(R.string.remedy_match_question_nasal_2, R.string.remedy_match_question_nasal_2_hint),
                listOf(
                    ChoiceAnswer(R.string.button_yes, forId = CalviLorAnswerId.NASAL_2_YES),
                    ChoiceAnswer(R.string.button_no, 7, forId = CalviLorAnswerId.NASAL_2_NO, gotoId = CalviLorId.NASAL_5_OTHER_BLOCKED),
                    ChoiceAnswer(R.string.button_not_sure, 7, forId = CalviLorAnswerId.NASAL_2_UNSURE, gotoId = CalviLorId.NASAL_5_OTHER_BLOCKED)
                )
            ),
            true,
            true
        ),
        Page(
            CalviLorId.NASAL_3_SEASON,
            ChoiceQuestion(
                CalviLorId.NASAL_3_SEASON,
                QuestionText(R.string.remedy_match_question_nasal_3, R.string.remedy_match_question_nasal_2_hint),
                listOf(
                    ChoiceAnswer(R.string.remedy_match_option_nasal_3_spring, forId = CalviLorAnswerId.NASAL_3_SPRING),
                    ChoiceAnswer(R.string.remedy_match_option_nasal_3_summer, forId = CalviLorAnswerId.NASAL_3_SUMMER),
                    ChoiceAnswer(R.string.remedy_match_option_nasal_3_autumn, forId = CalviLorAnswerId.NASAL_3_AUTUMN),
                    ChoiceAnswer(R.string.remedy_match_option_nasal_3_winter, forId = CalviLorAnswerId.NASAL_3_WINTER),
                )
            ),
            true,
            true
        ),
        Page(
            CalviLorId.NASAL_4_RUNNY_NOSE,
            ChoiceQuestion(
                CalviLorId.NASAL_4_RUNNY_NOSE,
                QuestionText(R.string.remedy_match_question_nasal_4, R.string.remedy_match_question_nasal_4_hint),
                listOf(
                    ChoiceAnswer(R.string.button_yes, forId = CalviLorAnswerId.NASAL_4_YES),
                    ChoiceAnswer(R.string.button_no, forId = CalviLorAnswerId.NASAL_4_NO),
                    ChoiceAnswer(R.string.button_not_sure, forId = CalviLorAnswerId.NASAL_4_UNSURE)
                )
            ),
            true,
            true
        ),
        Page(
            CalviLorId.NASAL_5_OTHER_BLOCKED,
            ChoiceQuestion(
                CalviLorId.NASAL_5_OTHER_BLOCKED,
                QuestionText(R.string.remedy_match_question_nasal_5, R.string.remedy_match_questions_nasal_5_hint),
                listOf(
                    ChoiceAnswer(R.string.button_yes, forId = CalviLorAnswerId.NASAL_5_YES),
                    ChoiceAnswer(R.string.button_no, forId = CalviLorAnswerId.NASAL_5_NO),
                    ChoiceAnswer(R.string.button_not_sure, forId = CalviLorAnswerId.NASAL_5_UNSURE)
                )
            ),
            true,
            true
        ),
        Page(
            CalviLorId.NASAL_6_COLLAPSE,
            ChoiceQuestion(
                CalviLorId.NASAL_6_COLLAPSE,
                QuestionText(R.string.remedy_match_question_nasal_6, R.string.remedy_match_questions_nasal_5_hint),
                listOf(
                    ChoiceAnswer(R.string.button_yes, forId = CalviLorAnswerId.NASAL_6_YES),
                    ChoiceAnswer(R.string.button_no, forId = CalviLorAnswerId.NASAL_6_NO),
                    ChoiceAnswer(R.string.button_not_sure, forId = CalviLorAnswerId.NASAL_6_UNSURE)
                )
            ),
            true,
            true
        ),
        Page(
            CalviLorId.NASAL_7_NOSEBLEEDS,
            ChoiceQuestion(
                CalviLorId.NASAL_7_NOSEBLEEDS,
                QuestionText(R.string.remedy_match_question_nasal_7, R.string.remedy_match_questions_nasal_5_hint),
                listOf(
                    ChoiceAnswer(R.string.button_yes, forId = CalviLorAnswerId.NASAL_7_YES),
                    ChoiceAnswer(R.string.button_no, forId = CalviLorAnswerId.NASAL_7_NO),
                    ChoiceAnswer(R.string.button_not_sure, forId = CalviLorAnswerId.NASAL_7_UNSURE)
                )
            ),
            true,
            true
        ),
        Page(
            CalviLorId.NASAL_8_TRAUMA,
            ChoiceQuestion(
                CalviLorId.NASAL_8_TRAUMA,
                QuestionText(R.string.remedy_match_question_nasal_8, R.string.remedy_match_questions_nasal_5_hint),
                listOf(
                    ChoiceAnswer(R.string.button_yes, forId = CalviLorAnswerId.NASAL_8_YES),
                    ChoiceAnswer(R.string.button_no, forId = CalviLorAnswerId.NASAL_8_NO),
                    ChoiceAnswer(R.string.button_not_sure, forId = CalviLorAnswerId.NASAL_8_UNSURE)
                )
            ),
            true,
            true
        ),
        Page(
            CalviLorId.NASAL_9_ITCHY_WHEEZING,
            ChoiceQuestion(
                CalviLorId.NASAL_9_ITCHY_WHEEZING,
                QuestionText(R.string.remedy_match_question_nasal_9, R.string.remedy_match_question_nasal_9_hint),
                listOf(
                    ChoiceAnswer(R.string.button_yes, forId = CalviLorAnswerId.NASAL_9_YES),
                    ChoiceAnswer(R.string.button_no, forId = CalviLorAnswerId.NASAL_9_NO),
                    ChoiceAnswer(R.string.button_not_sure, forId = CalviLorAnswerId.NASAL_9_UNSURE)
                )
            ),
            true,
            true
        ),
        Page(
            CalviLorId.NASAL_10_HAY_FEVER,
            ChoiceQuestion(
                CalviLorId.NASAL_10_HAY_FEVER,
                QuestionText(R.string.remedy_match_question_nasal_10, R.string.remedy_match_question_nasal_9_hint),
                listOf(
                    ChoiceAnswer(R.string.button_yes, forId = CalviLorAnswerId.NASAL_10_YES),
                    ChoiceAnswer(R.string.button_no, forId = CalviLorAnswerId.NASAL_10_NO),
                    ChoiceAnswer(R.string.button_not_sure, forId = CalviLorAnswerId.NASAL_10_UNSURE)
                )
            ),
            true,
            true
        ),
        Page(
            CalviLorId.NASAL_11_ALLERGIES,
            ChoiceQuestion(
                CalviLorId.NASAL_11_ALLERGIES,
                QuestionText(R.string.remedy_match_question_nasal_11, R.string.remedy_match_question_nasal_9_hint),
                listOf(
                    ChoiceAnswer(R.string.button_yes, forId = CalviLorAnswerId.NASAL_11_YES),
                    ChoiceAnswer(R.string.button_no, forId = CalviLorAnswerId.NASAL_11_NO),
                    ChoiceAnswer(R.string.button_not_sure, forId = CalviLorAnswerId.NASAL_11_UNSURE)
                )
            ),
            true,
            true
        ),
        createSection(CalviLorId.SECTION_SYMPTOMS),
        Page(
            CalviLorId.SYMPTOMS_1_STOP_BREATHING,
            ChoiceQuestion(
                CalviLorId.SYMPTOMS_1_STOP_BREATHING,
                QuestionText(R.string.remedy_match_question_symptoms_1, R.string.remedy_match_question_symptoms_1_hint),
                listOf(
                    ChoiceAnswer(R.string.button_yes, forId = CalviLorAnswerId.SYMPTOMS_1_YES),
                    ChoiceAnswer(R.string.button_no, forId = CalviLorAnswerId.SYMPTOMS_1_NO),
                    ChoiceAnswer(R.string.button_not_sure, forId = CalviLorAnswerId.SYMPTOMS_1_UNSURE)
                )
            ),
            true,
            true
        ),
        Page(
            CalviLorId.SYMPTOMS_2_DRY_MOUTH,
            ChoiceQuestion(
                CalviLorId.SYMPTOMS_2_DRY_MOUTH,
                QuestionText(R.string.remedy_match_question_symptoms_2, R.string.remedy_match_question_symptoms_2_hint),
                listOf(
                    ChoiceAnswer(R.string.remedy_match_option_symptoms_2_3_plus_days, forId = CalviLorAnswerId.SYMPTOMS_2_3_PLUS_DAYS),
                    ChoiceAnswer(R.string.remedy_match_option_symptoms_2_1_to_2_days, forId = CalviLorAnswerId.SYMPTOMS_2_1_TO_2_DAYS),
                    ChoiceAnswer(R.string.remedy_match_option_symptoms_2_none, forId = CalviLorAnswerId.SYMPTOMS_2_NONE)
                )
            ),
            true,
            true
        ),
        Page(
            CalviLorId.SYMPTOMS_3_HEADACHE,
            ChoiceQuestion(
                CalviLorId.SYMPTOMS_3_HEADACHE,
                QuestionText(R.string.remedy_match_question_symptoms_3, R.string.remedy_match_question_symptoms_3_hint),
                listOf(
                    ChoiceAnswer(R.string.remedy_match_option_symptoms_2_3_plus_days, forId = CalviLorAnswerId.SYMPTOMS_3_3_PLUS_DAYS),
                    ChoiceAnswer(R.string.remedy_match_option_symptoms_2_1_to_2_days, forId = CalviLorAnswerId.SYMPTOMS_3_1_TO_2_DAYS),
                    ChoiceAnswer(R.string.remedy_match_option_symptoms_2_none, forId = CalviLorAnswerId.SYMPTOMS_3_NONE)
                )
            ),
            true,
            true
        ),
        Page(
            CalviLorId.SYMPTOMS_4_SORE_THROAT,
            ChoiceQuestion(
                CalviLorId.SYMPTOMS_4_SORE_THROAT,
                QuestionText(R.string.remedy_match_question_symptoms_4, R.string.remedy_match_question_sore_throat_hint),
                listOf(
                    ChoiceAnswer(R.string.remedy_match_option_symptoms_2_3_plus_days, forId = CalviLorAnswerId.SYMPTOMS_4_3_PLUS_DAYS),
                    ChoiceAnswer(R.string.remedy_match_option_symptoms_2_1_to_2_days, forId = CalviLorAnswerId.SYMPTOMS_4_1_TO_2_DAYS),
                    ChoiceAnswer(R.string.remedy_match_option_symptoms_2_none, forId = CalviLorAnswerId.SYMPTOMS_4_NONE)
                )
            ),
            true,
            true
        ),
        Page(
            CalviLorId.SYMPTOMS_5_URINATE,
            ChoiceQuestion(
                CalviLorId.SYMPTOMS_5_URINATE,
                QuestionText(R.string.remedy_match_question_symptoms_5, R.string.remedy_match_question_symptoms_5_hint),
                listOf(
                    ChoiceAnswer(R.string.button_yes, forId = CalviLorAnswerId.SYMPTOMS_5_YES),
                    ChoiceAnswer(R.string.button_no, forId = CalviLorAnswerId.SYMPTOMS_5_NO),
                    ChoiceAnswer(R.string.button_not_sure, forId = CalviLorAnswerId.SYMPTOMS_5_UNSURE)
                )
            ),
            true,
            true
        ),
        createSection(CalviLorId.SECTION_TIREDNESS),
        Page(
            CalviLorId.TIREDNESS_1_WOKE_UP,
            ChoiceQuestion(
                CalviLorId.TIREDNESS_1_WOKE_UP,
                QuestionText(R.string.remedy_match_questions_tiredness_1, R.string.remedy_match_questions_tiredness_1_hint),
                listOf(
                    ChoiceAnswer(R.string.remedy_match_option_symptoms_2_3_plus_days, forId = CalviLorAnswerId.TIREDNESS_1_3_PLUS_DAYS),
                    ChoiceAnswer(R.string.remedy_match_option_symptoms_2_1_to_2_days, forId = CalviLorAnswerId.TIREDNESS_1_1_TO_2_DAYS),
                    ChoiceAnswer(R.string.remedy_match_option_symptoms_2_none, forId = CalviLorAnswerId.TIREDNESS_1_NONE)
                )
            ),
            true,
            true
        ),
        Page(
            CalviLorId.TIREDNESS_2_THROUGHOUT_DAY,
            ChoiceQuestion(
                CalviLorId.TIREDNESS_2_THROUGHOUT_DAY,
                QuestionText(R.string.remedy_match_questions_tiredness_2, R.string.remedy_match_questions_tiredness_2_hint),
                listOf(
                    ChoiceAnswer(R.string.remedy_match_option_symptoms_2_3_plus_days, forId = CalviLorAnswerId.TIREDNESS_2_3_PLUS_DAYS),
                    ChoiceAnswer(R.string.remedy_match_option_symptoms_2_1_to_2_days, forId = CalviLorAnswerId.TIREDNESS_2_1_TO_2_DAYS),
                    ChoiceAnswer(R.string.remedy_match_option_symptoms_2_none, forId = CalviLorAnswerId.TIREDNESS_2_NONE)
                )
            ),
            true,
            true
        ),
        Page(
            CalviLorId.TIREDNESS_3_TELEVISION,
            ChoiceQuestion(
                CalviLorId.TIREDNESS_3_TELEVISION,
                QuestionText(R.string.remedy_match_question_tiredness_3_television, R.string.remedy_match_question_tiredness_3_hint),
                listOf(
                    ChoiceAnswer(R.string.dozing_interview_answer_never_chance, forId = CalviLorAnswerId.TIREDNESS_3_NEVER_CHANCE),
                    ChoiceAnswer(R.string.dozing_interview_answer_slight_chance, forId = CalviLorAnswerId.TIREDNESS_3_SLIGHT_CHANCE),
                    ChoiceAnswer(R.string.dozing_interview_answer_moderate_chance, forId = CalviLorAnswerId.TIREDNESS_3_MODERATE_CHANCE),
                    ChoiceAnswer(R.string.dozing_interview_answer_high_chance, forId = CalviLorAnswerId.TIREDNESS_3_HIGH_CHANCE)
                )
            ),
            true,
            true
        ),
        Page(
            CalviLorId.TIREDNESS_4_PUBLIC_PLACE,
            ChoiceQuestion(
                CalviLorId.TIREDNESS_4_PUBLIC_PLACE,
                QuestionText(R.string.remedy_match_question_tiredness_4_public_place, R.string.remedy_match_question_tiredness_3_hint),
                listOf(
                    ChoiceAnswer(R.string.dozing_interview_answer_never_chance, forId = CalviLorAnswerId.TIREDNESS_4_NEVER_CHANCE),
                    ChoiceAnswer(R.string.dozing_interview_answer_slight_chance, forId = CalviLorAnswerId.TIREDNESS_4_SLIGHT_CHANCE),
                    ChoiceAnswer(R.string.dozing_interview_answer_moderate_chance, forId = CalviLorAnswerId.TIREDNESS_4_MODERATE_CHANCE),
                    ChoiceAnswer(R.string.dozing_interview_answer_high_chance, forId = CalviLorAnswerId.TIREDNESS_4_HIGH_CHANCE)
                )
            ),
            true,
            true
        ),
        Page(
            CalviLorId.TIREDNESS_5_CAR,
            ChoiceQuestion(
                CalviLorId.TIREDNESS_5_CAR,
                QuestionText(R.string.remedy_match_question_tiredness_5_car, R.string.remedy_match_question_tiredness_5_hint),
                listOf(
                    ChoiceAnswer(R.string.dozing_interview_answer_never_chance, forId = CalviLorAnswerId.TIREDNESS_5_NEVER_CHANCE),
                    ChoiceAnswer(R.string.dozing_interview_answer_slight_chance, forId = CalviLorAnswerId.TIREDNESS_5_SLIGHT_CHANCE),
                    ChoiceAnswer(R.string.dozing_interview_answer_moderate_chance, forId = CalviLorAnswerId.TIREDNESS_5_MODERATE_CHANCE),
                    ChoiceAnswer(R.string.dozing_interview_answer_high_chance, forId = CalviLorAnswerId.TIREDNESS_5_HIGH_CHANCE)
                )
            ),
            true,
            true
        ),
        createSection(CalviLorId.SECTION_LIFESTYLE),
        Page(
            CalviLorId.LIFESTYLE_2_POSITION,
            ChoiceQuestion(
                CalviLorId.LIFESTYLE_2_POSITION,
                QuestionText(R.string.remedy_match_question_lifestyle_2, R.string.remedy_match_question_lifestyle_2_hint),
                listOf(
                    ChoiceAnswer(R.string.snoring_exam_back_position, forId = CalviLorAnswerId.LIFESTYLE_2_BACK_POSITION),
                    ChoiceAnswer(R.string.snoring_exam_side, forId = CalviLorAnswerId.LIFESTYLE_2_SIDE_POSITION),
                    ChoiceAnswer(R.string.snoring_exam_front, forId = CalviLorAnswerId.LIFESTYLE_2_FRONT_POSITION)
                )
            ),
            true,
            true
        ),
        Page(
            CalviLorId.LIFESTYLE_3_OPEN_MOUTH,
            ChoiceQuestion(
                CalviLorId.LIFESTYLE_3_OPEN_MOUTH,
                QuestionText(R.string.remedy_match_question_lifestyle_3, R.string.remedy_match_questions_lifestyle_3_hint),
                listOf(
                    ChoiceAnswer(R.string.button_yes, forId = CalviLorAnswerId.LIFESTYLE_3_YES),
                    ChoiceAnswer(R.string.button_no, forId = CalviLorAnswerId.LIFESTYLE_3_NO),
                    ChoiceAnswer(R.string.button_not_sure, forId = CalviLorAnswerId.LIFESTYLE_3_UNSURE)
                )
            ),
            true,
            true
        ),
        Page(
            CalviLorId.LIFESTYLE_4_ALCOHOL,
            ChoiceQuestion(
                CalviLorId.LIFESTYLE_4_ALCOHOL,
                QuestionText(R.string.remedy_match_question_lifestyle_4, R.string.remedy_match_question_symptoms_4_hint),
                listOf(
                    ChoiceAnswer(R.string.remedy_match_option_symptoms_2_3_plus_days, forId = CalviLorAnswerId.LIFESTYLE_4_3_PLUS_DAYS),
                    ChoiceAnswer(R.string.remedy_match_option_symptoms_2_1_to_2_days, forId = CalviLorAnswerId.LIFESTYLE_4_1_TO_2_DAYS),
                    ChoiceAnswer(R.string.remedy_match_option_symptoms_2_none, forId = CalviLorAnswerId.LIFESTYLE_4_NONE),
                )
            ),
            true,
            true
        ),
        Page(
            CalviLorId.LIFESTYLE_5_POLLUTION,
            ChoiceQuestion(
                CalviLorId.LIFESTYLE_5_POLLUTION,
                QuestionText(R.string.remedy_match_question_lifestyle_5, R.string.remedy_match_question_lifestyle_5_hint),
                listOf(
                    ChoiceAnswer(R.string.button_yes, forId = CalviLorAnswerId.LIFESTYLE_5_YES),
                    ChoiceAnswer(R.string.button_no, forId = CalviLorAnswerId.LIFESTYLE_5_NO),
                    ChoiceAnswer(R.string.button_not_sure, forId = CalviLorAnswerId.LIFESTYLE_5_UNSURE)
                )
            ),
            true,
            true
        ),
        Page(
            CalviLorId.LIFESTYLE_6_SMOKE,
            ChoiceQuestion(
                CalviLorId.LIFESTYLE_6_SMOKE,
                QuestionText(R.string.remedy_match_question_lifestyle_6, R.string.remedy_match_question_lifestyle_6_hint),
                listOf(
                    ChoiceAnswer(R.string.button_yes, forId = CalviLorAnswerId.LIFESTYLE_6_YES),
                    ChoiceAnswer(R.string.button_no, forId = CalviLorAnswerId.LIFESTYLE_6_NO)
                )
            ),
            true,
            true
        ),
        Page(
            CalviLorId.LIFESTYLE_7_AIR_CON,
            ChoiceQuestion(
                CalviLorId.LIFESTYLE_7_AIR_CON,
                QuestionText(R.string.remedy_match_question_lifestyle_7, R.string.remedy_match_question_lifestyle_7_hint),
                listOf(
                    ChoiceAnswer(R.string.button_yes, forId = CalviLorAnswerId.LIFESTYLE_7_YES),
                    ChoiceAnswer(R.string.button_no, forId = CalviLorAnswerId.LIFESTYLE_7_NO)
                )
            ),
            true,
            true
        ),
        Page(
            CalviLorId.LIFESTYLE_8_CLIMATE,
            ChoiceQuestion(
                CalviLorId.LIFESTYLE_8_CLIMATE,
                QuestionText(R.string.remedy_match_question_lifestyle_8, R.string.remedy_match_question_lifestyle_8_hint),
                listOf(
                    ChoiceAnswer(R.string.climate_dry, forId = CalviLorAnswerId.LIFESTYLE_8_DRY),
                    ChoiceAnswer(R.string.climate_humid, forId = CalviLorAnswerId.LIFESTYLE_8_HUMID),
                    ChoiceAnswer(R.string.climate_neither, forId = CalviLorAnswerId.LIFESTYLE_8_NEITHER),
                    ChoiceAnswer(R.string.button_not_sure, forId = CalviLorAnswerId.LIFESTYLE_8_UNSURE)
                )
            ),
            true,
            true
        ),
        Page(
            CalviLorId.LIFESTYLE_9_TEETH,
            ChoiceQuestion(
                CalviLorId.LIFESTYLE_9_TEETH,
                QuestionText(R.string.remedy_match_question_lifestyle_9, R.string.remedy_match_question_lifestyle_9_hint),
                listOf(
                    ChoiceAnswer(R.string.button_yes, forId = CalviLorAnswerId.LIFESTYLE_9_YES),
                    ChoiceAnswer(R.string.button_no, forId = CalviLorAnswerId.LIFESTYLE_9_NO)
                )
            ),
            true,
            true
        ),
        Page(
            CalviLorId.LIFESTYLE_10_MEAL,
            ChoiceQuestion(
                CalviLorId.LIFESTYLE_10_MEAL,
                QuestionText(R.string.remedy_match_question_lifestyle_1, R.string.remedy_match_question_lifestyle_1_hint),
                listOf(
                    ChoiceAnswer(R.string.remedy_match_option_symptoms_2_3_plus_days, forId = CalviLorAnswerId.LIFESTYLE_10_3_PLUS_DAYS),
                    ChoiceAnswer(R.string.remedy_match_option_symptoms_2_1_to_2_days, forId = CalviLorAnswerId.LIFESTYLE_10_1_TO_2_DAYS),
                    ChoiceAnswer(R.string.remedy_match_option_symptoms_2_none, forId = CalviLorAnswerId.LIFESTYLE_10_NONE)
                )
            ),
            true,
            true
        ),
        Page(CalviLorId.RESULT, null, true, false, false, false),
    )

    // Section intro page without a question.
    fun createSection(id: PageId) = Page(id, null, true, true, false, false, 0)
}
