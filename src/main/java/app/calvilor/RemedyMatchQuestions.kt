/*
 * Declares the remedy match questionnaire as one ordered list of Page values. The list opens with
 * a launch page and a disclaimer page. Next come five sections, each opened by a question-less
 * intro page from createSection, and a result page closes it. Weight and height are measure
 * questions with a Measure kind and a prompt string. Every other question is a choice question
 * whose answers each carry their own answer id. A few answers also carry a gotoId naming a later
 * page: yes on the nose-breathing page names SECTION_SYMPTOMS, and no or unsure on NASAL_2 names
 * NASAL_5_OTHER_BLOCKED.
 */
package app.calvilor

import com.lanvolio.app.ui.questionnaire.Questionnaire.ChoiceAnswer
import com.lanvolio.app.ui.questionnaire.Questionnaire.ChoiceQuestion
import com.lanvolio.app.ui.questionnaire.Questionnaire.Measure
import com.lanvolio.app.ui.questionnaire.Questionnaire.MeasureQuestion
import com.lanvolio.app.ui.questionnaire.Questionnaire.Page
import com.lanvolio.app.ui.questionnaire.Questionnaire.QuestionId as PageId
import com.lanvolio.app.ui.questionnaire.Questionnaire.QuestionText
import com.lanvolio.app.ui.questionnaire.calvilor.RemedyMatchAnswerId
import com.lanvolio.app.ui.questionnaire.calvilor.RemedyMatchId
import resources.R

/**
 * questions is built while the object initialises and calls createSection, which is declared below
 * it. That works because createSection reads no property of the object. Many pages share string
 * resources for their hints and answer labels: NASAL_6 to NASAL_8 use the NASAL_5 hint, and the
 * day-count answers reuse the symptoms_2 options. Editing one of those resources therefore changes
 * every page that uses it. The order in this list is the display order.
 */
object RemedyMatchQuestions {
    /** The questionnaire itself, for callers that ask for its instance. */
    val instance: RemedyMatchQuestions get() = this

    // Pages of the remedy match questionnaire, in display order.
    val questions = listOf(
        Page(RemedyMatchId.LAUNCH, null, true),
        Page(RemedyMatchId.DISCLAIMER, null, true),
        createSection(RemedyMatchId.SECTION_GENERAL),
        Page(
            RemedyMatchId.GENERAL_1_HOW_OLD_ARE_YOU,
            ChoiceQuestion(
                RemedyMatchId.GENERAL_1_HOW_OLD_ARE_YOU,
                QuestionText(R.string.remedy_match_question_general_1, R.string.remedy_match_question_general_1_hint),
                listOf(
                    ChoiceAnswer(R.string.remedy_match_option_general_1_under_50, forId = RemedyMatchAnswerId.GENERAL_1_UNDER_50_AGE),
                    ChoiceAnswer(R.string.remedy_match_option_general_1_50_plus, forId = RemedyMatchAnswerId.GENERAL_1_50_PLUS_AGE)
                )
            ),
            true,
            true
        ),
        Page(
            RemedyMatchId.WEIGHT,
            MeasureQuestion(
                RemedyMatchId.WEIGHT,
                QuestionText(R.string.remedy_match_question_weight, R.string.remedy_match_question_weight_hint),
                Measure.Weight,
                R.string.remedy_match_question_weight_prompt
            ),
            true,
            true
        ),
        Page(
            RemedyMatchId.HEIGHT,
            MeasureQuestion(
                RemedyMatchId.HEIGHT,
                QuestionText(R.string.remedy_match_question_height, R.string.remedy_match_question_height_hint),
                Measure.Distance,
                R.string.remedy_match_question_height_prompt
            ),
            true,
            true
        ),
        Page(
            RemedyMatchId.GENERAL_3_BREATHE_NOSE,
            ChoiceQuestion(
                RemedyMatchId.GENERAL_3_BREATHE_NOSE,
                QuestionText(R.string.remedy_match_question_general_3, R.string.remedy_match_question_general_3_hint),
                listOf(
                    ChoiceAnswer(R.string.button_yes, forId = RemedyMatchAnswerId.GENERAL_3_YES, gotoId = RemedyMatchId.SECTION_SYMPTOMS),
                    ChoiceAnswer(R.string.button_no, forId = RemedyMatchAnswerId.GENERAL_3_NO),
                    ChoiceAnswer(R.string.button_not_sure, forId = RemedyMatchAnswerId.GENERAL_3_UNSURE)
                )
            ),
            true,
            true
        ),
        createSection(RemedyMatchId.SECTION_NASAL),
        Page(
            RemedyMatchId.NASAL_1_DESCRIBE_BLOCKAGE,
            ChoiceQuestion(
                RemedyMatchId.NASAL_1_DESCRIBE_BLOCKAGE,
                QuestionText(R.string.remedy_match_question_nasal_1, R.string.remedy_match_question_nasal_1_hint),
                listOf(
                    ChoiceAnswer(R.string.remedy_match_option_nasal_1_always_blocked, forId = RemedyMatchAnswerId.NASAL_1_ALWAYS_BLOCKED_ANSWER),
                    ChoiceAnswer(R.string.remedy_match_option_nasal_1_varies, forId = RemedyMatchAnswerId.NASAL_1_VARIES_ANSWER),
                    ChoiceAnswer(R.string.remedy_match_option_nasal_1_recently, forId = RemedyMatchAnswerId.NASAL_1_RECENTLY_ANSWER)
                )
            ),
            true,
            true
        ),
        Page(
            RemedyMatchId.NASAL_2_WORSE_YEAR,
            ChoiceQuestion(
                RemedyMatchId.NASAL_2_WORSE_YEAR,
                QuestionText(R.string.remedy_match_question_nasal_2, R.string.remedy_match_question_nasal_2_hint),
                listOf(
                    ChoiceAnswer(R.string.button_yes, forId = RemedyMatchAnswerId.NASAL_2_YES),
                    ChoiceAnswer(R.string.button_no, 7, forId = RemedyMatchAnswerId.NASAL_2_NO, gotoId = RemedyMatchId.NASAL_5_OTHER_BLOCKED),
                    ChoiceAnswer(R.string.button_not_sure, 7, forId = RemedyMatchAnswerId.NASAL_2_UNSURE, gotoId = RemedyMatchId.NASAL_5_OTHER_BLOCKED)
                )
            ),
            true,
            true
        ),
        Page(
            RemedyMatchId.NASAL_3_SEASON,
            ChoiceQuestion(
                RemedyMatchId.NASAL_3_SEASON,
                QuestionText(R.string.remedy_match_question_nasal_3, R.string.remedy_match_question_nasal_2_hint),
                listOf(
                    ChoiceAnswer(R.string.remedy_match_option_nasal_3_spring, forId = RemedyMatchAnswerId.NASAL_3_SPRING),
                    ChoiceAnswer(R.string.remedy_match_option_nasal_3_summer, forId = RemedyMatchAnswerId.NASAL_3_SUMMER),
                    ChoiceAnswer(R.string.remedy_match_option_nasal_3_autumn, forId = RemedyMatchAnswerId.NASAL_3_AUTUMN),
                    ChoiceAnswer(R.string.remedy_match_option_nasal_3_winter, forId = RemedyMatchAnswerId.NASAL_3_WINTER),
                )
            ),
            true,
            true
        ),
        Page(
            RemedyMatchId.NASAL_4_RUNNY_NOSE,
            ChoiceQuestion(
                RemedyMatchId.NASAL_4_RUNNY_NOSE,
                QuestionText(R.string.remedy_match_question_nasal_4, R.string.remedy_match_question_nasal_4_hint),
                listOf(
                    ChoiceAnswer(R.string.button_yes, forId = RemedyMatchAnswerId.NASAL_4_YES),
                    ChoiceAnswer(R.string.button_no, forId = RemedyMatchAnswerId.NASAL_4_NO),
                    ChoiceAnswer(R.string.button_not_sure, forId = RemedyMatchAnswerId.NASAL_4_UNSURE)
                )
            ),
            true,
            true
        ),
        Page(
            RemedyMatchId.NASAL_5_OTHER_BLOCKED,
            ChoiceQuestion(
                RemedyMatchId.NASAL_5_OTHER_BLOCKED,
                QuestionText(R.string.remedy_match_question_nasal_5, R.string.remedy_match_questions_nasal_5_hint),
                listOf(
                    ChoiceAnswer(R.string.button_yes, forId = RemedyMatchAnswerId.NASAL_5_YES),
                    ChoiceAnswer(R.string.button_no, forId = RemedyMatchAnswerId.NASAL_5_NO),
                    ChoiceAnswer(R.string.button_not_sure, forId = RemedyMatchAnswerId.NASAL_5_UNSURE)
                )
            ),
            true,
            true
        ),
        Page(
            RemedyMatchId.NASAL_6_COLLAPSE,
            ChoiceQuestion(
                RemedyMatchId.NASAL_6_COLLAPSE,
                QuestionText(R.string.remedy_match_question_nasal_6, R.string.remedy_match_questions_nasal_5_hint),
                listOf(
                    ChoiceAnswer(R.string.button_yes, forId = RemedyMatchAnswerId.NASAL_6_YES),
                    ChoiceAnswer(R.string.button_no, forId = RemedyMatchAnswerId.NASAL_6_NO),
                    ChoiceAnswer(R.string.button_not_sure, forId = RemedyMatchAnswerId.NASAL_6_UNSURE)
                )
            ),
            true,
            true
        ),
        Page(
            RemedyMatchId.NASAL_7_NOSEBLEEDS,
            ChoiceQuestion(
                RemedyMatchId.NASAL_7_NOSEBLEEDS,
                QuestionText(R.string.remedy_match_question_nasal_7, R.string.remedy_match_questions_nasal_5_hint),
                listOf(
                    ChoiceAnswer(R.string.button_yes, forId = RemedyMatchAnswerId.NASAL_7_YES),
                    ChoiceAnswer(R.string.button_no, forId = RemedyMatchAnswerId.NASAL_7_NO),
                    ChoiceAnswer(R.string.button_not_sure, forId = RemedyMatchAnswerId.NASAL_7_UNSURE)
                )
            ),
            true,
            true
        ),
        Page(
            RemedyMatchId.NASAL_8_TRAUMA,
            ChoiceQuestion(
                RemedyMatchId.NASAL_8_TRAUMA,
                QuestionText(R.string.remedy_match_question_nasal_8, R.string.remedy_match_questions_nasal_5_hint),
                listOf(
                    ChoiceAnswer(R.string.button_yes, forId = RemedyMatchAnswerId.NASAL_8_YES),
                    ChoiceAnswer(R.string.button_no, forId = RemedyMatchAnswerId.NASAL_8_NO),
                    ChoiceAnswer(R.string.button_not_sure, forId = RemedyMatchAnswerId.NASAL_8_UNSURE)
                )
            ),
            true,
            true
        ),
        Page(
            RemedyMatchId.NASAL_9_ITCHY_WHEEZING,
            ChoiceQuestion(
                RemedyMatchId.NASAL_9_ITCHY_WHEEZING,
                QuestionText(R.string.remedy_match_question_nasal_9, R.string.remedy_match_question_nasal_9_hint),
                listOf(
                    ChoiceAnswer(R.string.button_yes, forId = RemedyMatchAnswerId.NASAL_9_YES),
                    ChoiceAnswer(R.string.button_no, forId = RemedyMatchAnswerId.NASAL_9_NO),
                    ChoiceAnswer(R.string.button_not_sure, forId = RemedyMatchAnswerId.NASAL_9_UNSURE)
                )
            ),
            true,
            true
        ),
        Page(
            RemedyMatchId.NASAL_10_HAY_FEVER,
            ChoiceQuestion(
                RemedyMatchId.NASAL_10_HAY_FEVER,
                QuestionText(R.string.remedy_match_question_nasal_10, R.string.remedy_match_question_nasal_9_hint),
                listOf(
                    ChoiceAnswer(R.string.button_yes, forId = RemedyMatchAnswerId.NASAL_10_YES),
                    ChoiceAnswer(R.string.button_no, forId = RemedyMatchAnswerId.NASAL_10_NO),
                    ChoiceAnswer(R.string.button_not_sure, forId = RemedyMatchAnswerId.NASAL_10_UNSURE)
                )
            ),
            true,
            true
        ),
        Page(
            RemedyMatchId.NASAL_11_ALLERGIES,
            ChoiceQuestion(
                RemedyMatchId.NASAL_11_ALLERGIES,
                QuestionText(R.string.remedy_match_question_nasal_11, R.string.remedy_match_question_nasal_9_hint),
                listOf(
                    ChoiceAnswer(R.string.button_yes, forId = RemedyMatchAnswerId.NASAL_11_YES),
                    ChoiceAnswer(R.string.button_no, forId = RemedyMatchAnswerId.NASAL_11_NO),
                    ChoiceAnswer(R.string.button_not_sure, forId = RemedyMatchAnswerId.NASAL_11_UNSURE)
                )
            ),
            true,
            true
        ),
        createSection(RemedyMatchId.SECTION_SYMPTOMS),
        Page(
            RemedyMatchId.SYMPTOMS_1_STOP_BREATHING,
            ChoiceQuestion(
                RemedyMatchId.SYMPTOMS_1_STOP_BREATHING,
                QuestionText(R.string.remedy_match_question_symptoms_1, R.string.remedy_match_question_symptoms_1_hint),
                listOf(
                    ChoiceAnswer(R.string.button_yes, forId = RemedyMatchAnswerId.SYMPTOMS_1_YES),
                    ChoiceAnswer(R.string.button_no, forId = RemedyMatchAnswerId.SYMPTOMS_1_NO),
                    ChoiceAnswer(R.string.button_not_sure, forId = RemedyMatchAnswerId.SYMPTOMS_1_UNSURE)
                )
            ),
            true,
            true
        ),
        Page(
            RemedyMatchId.SYMPTOMS_2_DRY_MOUTH,
            ChoiceQuestion(
                RemedyMatchId.SYMPTOMS_2_DRY_MOUTH,
                QuestionText(R.string.remedy_match_question_symptoms_2, R.string.remedy_match_question_symptoms_2_hint),
                listOf(
                    ChoiceAnswer(R.string.remedy_match_option_symptoms_2_3_plus_days, forId = RemedyMatchAnswerId.SYMPTOMS_2_3_PLUS_DAYS),
                    ChoiceAnswer(R.string.remedy_match_option_symptoms_2_1_to_2_days, forId = RemedyMatchAnswerId.SYMPTOMS_2_1_TO_2_DAYS),
                    ChoiceAnswer(R.string.remedy_match_option_symptoms_2_none, forId = RemedyMatchAnswerId.SYMPTOMS_2_NONE)
                )
            ),
            true,
            true
        ),
        Page(
            RemedyMatchId.SYMPTOMS_3_HEADACHE,
            ChoiceQuestion(
                RemedyMatchId.SYMPTOMS_3_HEADACHE,
                QuestionText(R.string.remedy_match_question_symptoms_3, R.string.remedy_match_question_symptoms_3_hint),
                listOf(
                    ChoiceAnswer(R.string.remedy_match_option_symptoms_2_3_plus_days, forId = RemedyMatchAnswerId.SYMPTOMS_3_3_PLUS_DAYS),
                    ChoiceAnswer(R.string.remedy_match_option_symptoms_2_1_to_2_days, forId = RemedyMatchAnswerId.SYMPTOMS_3_1_TO_2_DAYS),
                    ChoiceAnswer(R.string.remedy_match_option_symptoms_2_none, forId = RemedyMatchAnswerId.SYMPTOMS_3_NONE)
                )
            ),
            true,
            true
        ),
        Page(
            RemedyMatchId.SYMPTOMS_4_SORE_THROAT,
            ChoiceQuestion(
                RemedyMatchId.SYMPTOMS_4_SORE_THROAT,
                QuestionText(R.string.remedy_match_question_symptoms_4, R.string.remedy_match_question_sore_throat_hint),
                listOf(
                    ChoiceAnswer(R.string.remedy_match_option_symptoms_2_3_plus_days, forId = RemedyMatchAnswerId.SYMPTOMS_4_3_PLUS_DAYS),
                    ChoiceAnswer(R.string.remedy_match_option_symptoms_2_1_to_2_days, forId = RemedyMatchAnswerId.SYMPTOMS_4_1_TO_2_DAYS),
                    ChoiceAnswer(R.string.remedy_match_option_symptoms_2_none, forId = RemedyMatchAnswerId.SYMPTOMS_4_NONE)
                )
            ),
            true,
            true
        ),
        Page(
            RemedyMatchId.SYMPTOMS_5_URINATE,
            ChoiceQuestion(
                RemedyMatchId.SYMPTOMS_5_URINATE,
                QuestionText(R.string.remedy_match_question_symptoms_5, R.string.remedy_match_question_symptoms_5_hint),
                listOf(
                    ChoiceAnswer(R.string.button_yes, forId = RemedyMatchAnswerId.SYMPTOMS_5_YES),
                    ChoiceAnswer(R.string.button_no, forId = RemedyMatchAnswerId.SYMPTOMS_5_NO),
                    ChoiceAnswer(R.string.button_not_sure, forId = RemedyMatchAnswerId.SYMPTOMS_5_UNSURE)
                )
            ),
            true,
            true
        ),
        createSection(RemedyMatchId.SECTION_TIREDNESS),
        Page(
            RemedyMatchId.TIREDNESS_1_WOKE_UP,
            ChoiceQuestion(
                RemedyMatchId.TIREDNESS_1_WOKE_UP,
                QuestionText(R.string.remedy_match_questions_tiredness_1, R.string.remedy_match_questions_tiredness_1_hint),
                listOf(
                    ChoiceAnswer(R.string.remedy_match_option_symptoms_2_3_plus_days, forId = RemedyMatchAnswerId.TIREDNESS_1_3_PLUS_DAYS),
                    ChoiceAnswer(R.string.remedy_match_option_symptoms_2_1_to_2_days, forId = RemedyMatchAnswerId.TIREDNESS_1_1_TO_2_DAYS),
                    ChoiceAnswer(R.string.remedy_match_option_symptoms_2_none, forId = RemedyMatchAnswerId.TIREDNESS_1_NONE)
                )
            ),
            true,
            true
        ),
        Page(
            RemedyMatchId.TIREDNESS_2_THROUGHOUT_DAY,
            ChoiceQuestion(
                RemedyMatchId.TIREDNESS_2_THROUGHOUT_DAY,
                QuestionText(R.string.remedy_match_questions_tiredness_2, R.string.remedy_match_questions_tiredness_2_hint),
                listOf(
                    ChoiceAnswer(R.string.remedy_match_option_symptoms_2_3_plus_days, forId = RemedyMatchAnswerId.TIREDNESS_2_3_PLUS_DAYS),
                    ChoiceAnswer(R.string.remedy_match_option_symptoms_2_1_to_2_days, forId = RemedyMatchAnswerId.TIREDNESS_2_1_TO_2_DAYS),
                    ChoiceAnswer(R.string.remedy_match_option_symptoms_2_none, forId = RemedyMatchAnswerId.TIREDNESS_2_NONE)
                )
            ),
            true,
            true
        ),
        Page(
            RemedyMatchId.TIREDNESS_3_TELEVISION,
            ChoiceQuestion(
                RemedyMatchId.TIREDNESS_3_TELEVISION,
                QuestionText(R.string.remedy_match_question_tiredness_3_television, R.string.remedy_match_question_tiredness_3_hint),
                listOf(
                    ChoiceAnswer(R.string.dozing_interview_answer_never_chance, forId = RemedyMatchAnswerId.TIREDNESS_3_NEVER_CHANCE),
                    ChoiceAnswer(R.string.dozing_interview_answer_slight_chance, forId = RemedyMatchAnswerId.TIREDNESS_3_SLIGHT_CHANCE),
                    ChoiceAnswer(R.string.dozing_interview_answer_moderate_chance, forId = RemedyMatchAnswerId.TIREDNESS_3_MODERATE_CHANCE),
                    ChoiceAnswer(R.string.dozing_interview_answer_high_chance, forId = RemedyMatchAnswerId.TIREDNESS_3_HIGH_CHANCE)
                )
            ),
            true,
            true
        ),
        Page(
            RemedyMatchId.TIREDNESS_4_PUBLIC_PLACE,
            ChoiceQuestion(
                RemedyMatchId.TIREDNESS_4_PUBLIC_PLACE,
                QuestionText(R.string.remedy_match_question_tiredness_4_public_place, R.string.remedy_match_question_tiredness_3_hint),
                listOf(
                    ChoiceAnswer(R.string.dozing_interview_answer_never_chance, forId = RemedyMatchAnswerId.TIREDNESS_4_NEVER_CHANCE),
                    ChoiceAnswer(R.string.dozing_interview_answer_slight_chance, forId = RemedyMatchAnswerId.TIREDNESS_4_SLIGHT_CHANCE),
                    ChoiceAnswer(R.string.dozing_interview_answer_moderate_chance, forId = RemedyMatchAnswerId.TIREDNESS_4_MODERATE_CHANCE),
                    ChoiceAnswer(R.string.dozing_interview_answer_high_chance, forId = RemedyMatchAnswerId.TIREDNESS_4_HIGH_CHANCE)
                )
            ),
            true,
            true
        ),
        Page(
            RemedyMatchId.TIREDNESS_5_CAR,
            ChoiceQuestion(
                RemedyMatchId.TIREDNESS_5_CAR,
                QuestionText(R.string.remedy_match_question_tiredness_5_car, R.string.remedy_match_question_tiredness_5_hint),
                listOf(
                    ChoiceAnswer(R.string.dozing_interview_answer_never_chance, forId = RemedyMatchAnswerId.TIREDNESS_5_NEVER_CHANCE),
                    ChoiceAnswer(R.string.dozing_interview_answer_slight_chance, forId = RemedyMatchAnswerId.TIREDNESS_5_SLIGHT_CHANCE),
                    ChoiceAnswer(R.string.dozing_interview_answer_moderate_chance, forId = RemedyMatchAnswerId.TIREDNESS_5_MODERATE_CHANCE),
                    ChoiceAnswer(R.string.dozing_interview_answer_high_chance, forId = RemedyMatchAnswerId.TIREDNESS_5_HIGH_CHANCE)
                )
            ),
            true,
            true
        ),
        createSection(RemedyMatchId.SECTION_LIFESTYLE),
        Page(
            RemedyMatchId.LIFESTYLE_2_POSITION,
            ChoiceQuestion(
                RemedyMatchId.LIFESTYLE_2_POSITION,
                QuestionText(R.string.remedy_match_question_lifestyle_2, R.string.remedy_match_question_lifestyle_2_hint),
                listOf(
                    ChoiceAnswer(R.string.snoring_exam_back_position, forId = RemedyMatchAnswerId.LIFESTYLE_2_BACK_POSITION),
                    ChoiceAnswer(R.string.snoring_exam_side, forId = RemedyMatchAnswerId.LIFESTYLE_2_SIDE_POSITION),
                    ChoiceAnswer(R.string.snoring_exam_front, forId = RemedyMatchAnswerId.LIFESTYLE_2_FRONT_POSITION)
                )
            ),
            true,
            true
        ),
        Page(
            RemedyMatchId.LIFESTYLE_3_OPEN_MOUTH,
            ChoiceQuestion(
                RemedyMatchId.LIFESTYLE_3_OPEN_MOUTH,
                QuestionText(R.string.remedy_match_question_lifestyle_3, R.string.remedy_match_questions_lifestyle_3_hint),
                listOf(
                    ChoiceAnswer(R.string.button_yes, forId = RemedyMatchAnswerId.LIFESTYLE_3_YES),
                    ChoiceAnswer(R.string.button_no, forId = RemedyMatchAnswerId.LIFESTYLE_3_NO),
                    ChoiceAnswer(R.string.button_not_sure, forId = RemedyMatchAnswerId.LIFESTYLE_3_UNSURE)
                )
            ),
            true,
            true
        ),
        Page(
            RemedyMatchId.LIFESTYLE_4_ALCOHOL,
            ChoiceQuestion(
                RemedyMatchId.LIFESTYLE_4_ALCOHOL,
                QuestionText(R.string.remedy_match_question_lifestyle_4, R.string.remedy_match_question_symptoms_4_hint),
                listOf(
                    ChoiceAnswer(R.string.remedy_match_option_symptoms_2_3_plus_days, forId = RemedyMatchAnswerId.LIFESTYLE_4_3_PLUS_DAYS),
                    ChoiceAnswer(R.string.remedy_match_option_symptoms_2_1_to_2_days, forId = RemedyMatchAnswerId.LIFESTYLE_4_1_TO_2_DAYS),
                    ChoiceAnswer(R.string.remedy_match_option_symptoms_2_none, forId = RemedyMatchAnswerId.LIFESTYLE_4_NONE),
                )
            ),
            true,
            true
        ),
        Page(
            RemedyMatchId.LIFESTYLE_5_POLLUTION,
            ChoiceQuestion(
                RemedyMatchId.LIFESTYLE_5_POLLUTION,
                QuestionText(R.string.remedy_match_question_lifestyle_5, R.string.remedy_match_question_lifestyle_5_hint),
                listOf(
                    ChoiceAnswer(R.string.button_yes, forId = RemedyMatchAnswerId.LIFESTYLE_5_YES),
                    ChoiceAnswer(R.string.button_no, forId = RemedyMatchAnswerId.LIFESTYLE_5_NO),
                    ChoiceAnswer(R.string.button_not_sure, forId = RemedyMatchAnswerId.LIFESTYLE_5_UNSURE)
                )
            ),
            true,
            true
        ),
        Page(
            RemedyMatchId.LIFESTYLE_6_SMOKE,
            ChoiceQuestion(
                RemedyMatchId.LIFESTYLE_6_SMOKE,
                QuestionText(R.string.remedy_match_question_lifestyle_6, R.string.remedy_match_question_lifestyle_6_hint),
                listOf(
                    ChoiceAnswer(R.string.button_yes, forId = RemedyMatchAnswerId.LIFESTYLE_6_YES),
                    ChoiceAnswer(R.string.button_no, forId = RemedyMatchAnswerId.LIFESTYLE_6_NO)
                )
            ),
            true,
            true
        ),
        Page(
            RemedyMatchId.LIFESTYLE_7_AIR_CON,
            ChoiceQuestion(
                RemedyMatchId.LIFESTYLE_7_AIR_CON,
                QuestionText(R.string.remedy_match_question_lifestyle_7, R.string.remedy_match_question_lifestyle_7_hint),
                listOf(
                    ChoiceAnswer(R.string.button_yes, forId = RemedyMatchAnswerId.LIFESTYLE_7_YES),
                    ChoiceAnswer(R.string.button_no, forId = RemedyMatchAnswerId.LIFESTYLE_7_NO)
                )
            ),
            true,
            true
        ),
        Page(
            RemedyMatchId.LIFESTYLE_8_CLIMATE,
            ChoiceQuestion(
                RemedyMatchId.LIFESTYLE_8_CLIMATE,
                QuestionText(R.string.remedy_match_question_lifestyle_8, R.string.remedy_match_question_lifestyle_8_hint),
                listOf(
                    ChoiceAnswer(R.string.climate_dry, forId = RemedyMatchAnswerId.LIFESTYLE_8_DRY),
                    ChoiceAnswer(R.string.climate_humid, forId = RemedyMatchAnswerId.LIFESTYLE_8_HUMID),
                    ChoiceAnswer(R.string.climate_neither, forId = RemedyMatchAnswerId.LIFESTYLE_8_NEITHER),
                    ChoiceAnswer(R.string.button_not_sure, forId = RemedyMatchAnswerId.LIFESTYLE_8_UNSURE)
                )
            ),
            true,
            true
        ),
        Page(
            RemedyMatchId.LIFESTYLE_9_TEETH,
            ChoiceQuestion(
                RemedyMatchId.LIFESTYLE_9_TEETH,
                QuestionText(R.string.remedy_match_question_lifestyle_9, R.string.remedy_match_question_lifestyle_9_hint),
                listOf(
                    ChoiceAnswer(R.string.button_yes, forId = RemedyMatchAnswerId.LIFESTYLE_9_YES),
                    ChoiceAnswer(R.string.button_no, forId = RemedyMatchAnswerId.LIFESTYLE_9_NO)
                )
            ),
            true,
            true
        ),
        Page(
            RemedyMatchId.LIFESTYLE_10_MEAL,
            ChoiceQuestion(
                RemedyMatchId.LIFESTYLE_10_MEAL,
                QuestionText(R.string.remedy_match_question_lifestyle_1, R.string.remedy_match_question_lifestyle_1_hint),
                listOf(
                    ChoiceAnswer(R.string.remedy_match_option_symptoms_2_3_plus_days, forId = RemedyMatchAnswerId.LIFESTYLE_10_3_PLUS_DAYS),
                    ChoiceAnswer(R.string.remedy_match_option_symptoms_2_1_to_2_days, forId = RemedyMatchAnswerId.LIFESTYLE_10_1_TO_2_DAYS),
                    ChoiceAnswer(R.string.remedy_match_option_symptoms_2_none, forId = RemedyMatchAnswerId.LIFESTYLE_10_NONE)
                )
            ),
            true,
            true
        ),
        Page(RemedyMatchId.RESULT, null, true, false, false, false),
    )

    // Section intro page without a question.
    fun createSection(id: PageId) = Page(id, null, true, true, false, false, 0)
}
