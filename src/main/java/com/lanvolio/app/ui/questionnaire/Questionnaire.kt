/*
 * Models a questionnaire's pages, questions and answers, and works out whether an answer holds a
 * value, whether its input passes validation, and how far the progress bar should fill. Distance
 * and weight answers keep the raw text the user typed and convert it once, at construction, into
 * centimeters or kilograms. Because of that conversion, hasValue checks one unit whichever system
 * was used. validate passes the raw strings to UnitInputValidator and wraps its flags in a
 * Validation, which hasError reduces to one Boolean. getProgress sums the pages' progress weights
 * up to the current page.
 */
package com.lanvolio.app.ui.questionnaire

import app.widget.UnitInputValidator

object Questionnaire {

    interface Validation

    data class DoubleErrorValidation(val first: Boolean, val second: Boolean): Validation

    data class SingleErrorValidation(val error: Boolean): Validation

    interface Answer

    interface AnswerId {
        val id: String
        val analyticsId: String
    }

    data class GenericAnswerId(
        override val id: String,
        override val analyticsId: String
    ) : AnswerId

    /**
     * analyticsId defaults to id, so each constant reports the same string for both.
     */
    enum class SharedAnswerId(
        override val id: String,
        override val analyticsId: String = id
    ) : AnswerId {
        WEIGHT("WEIGHT"),
        DISTANCE("DISTANCE")
    }

    /**
     * Neither subclass passes an id, so every MeasureAnswer reports DISTANCE; cmFloat is null when
     * nothing parses.
     */
    sealed class MeasureAnswer(
        val cmFloat: Float?,
        val id: AnswerId = SharedAnswerId.DISTANCE
    ) : Answer {

        // centimeters converted to inches
        val inchesValue: Float? get() = cmFloat?.div(2.54f)

        /**
         * "12.5" gives 12.5 cm, while "" or "abc" gives null.
         */
        data class Metric(val cm: String = "") : MeasureAnswer(cm.toFloatOrNull())

        // feet and inches converted to centimeters; no value while both fields are empty
        data class Imperial(
            val feet: String = "",
            val inches: String = ""
        ) : MeasureAnswer(
            if (feet.isEmpty() && inches.isEmpty()) null
            else ((feet.toFloatOrNull() ?: 0f) * 12 + (inches.toFloatOrNull() ?: 0f)) *
                2.54f
        )
    }

    sealed class WeightAnswer(
        val kgFloat: Float?,
        val id: AnswerId = SharedAnswerId.WEIGHT
    ) : Answer {

        /**
         * "70" gives 70 kg, while an empty or unparsable string gives null.
         */
        data class Metric(val kg: String = ""): WeightAnswer(kg.toFloatOrNull())

        // pounds converted to kilograms
        data class Imperial(val pounds: String = ""): WeightAnswer(pounds.toFloatOrNull()?.div(2.2046225f))
    }

    data class ChoiceAnswer(
        val answerResId: Int,
        val score: Int = 0,
        val id: AnswerId,
        val skipTo: QuestionId? = null,
    ) : Answer {
        /**
         * The id is the resource id's decimal text, so 42 becomes id "42", and two answers with
         * the same label resource share an id.
         */
        constructor(
            answerResId: Int,
            score: Int,
            analyticsId: String
        ) : this(
            answerResId = answerResId,
            score = score,
            id = GenericAnswerId(id = answerResId.toString(), analyticsId = analyticsId),
            skipTo = null
        )

        /**
         * A scored answer: text is the label, data its analytics id, marginRatio the points it adds.
         */
        constructor(text: Int, data: String, marginRatio: Int) :
            this(answerResId = text, score = marginRatio, analyticsId = data)

        /** The chosen option's id. */
        val option: AnswerId get() = id

        /**
         * Lets callers build an answer with the forId and gotoId names, which map to the primary
         * constructor's id and skipTo.
         */
        companion object {
            /** An answer by its id: score is the points it adds, gotoId the page it skips to. */
            operator fun invoke(answerResId: Int, score: Int = 0, forId: AnswerId, gotoId: QuestionId? = null) =
                ChoiceAnswer(answerResId = answerResId, score = score, id = forId, skipTo = gotoId)
        }
    }

    interface QuestionId {
        val id: String
        val analyticsId: String
    }

    data class QuestionText(
        val titleResId: Int,
        val descriptionResId: Int? = null,
        val footnoteResId: Int? = null,
    )

    interface Question {
        val id: QuestionId
    }

    /**
     * progressWeight defaults to 1 only when progress is visible, so pages that hide it add
     * nothing to getProgress.
     */
    data class Page(
        val id: QuestionId,
        val question: Question? = null,
        val topBarVisible: Boolean = false,
        val progressVisible: Boolean = false,
        val backButtonVisible: Boolean = true,
        val closeButtonVisible: Boolean = true,
        val progressWeight: Int = if (progressVisible) 1 else 0
    )

    data class ChoiceQuestion(
        override val id: QuestionId,
        val text: QuestionText,
        val answers: List<ChoiceAnswer>
    ) : Question

    enum class Measure {
        Weight, Distance
    }

    data class MeasureQuestion(
        override val id: QuestionId,
        val text: QuestionText,
        val measure: Measure,
        val errorResId: Int?
    ) : Question

    /**
     * Zero counts as no value, and so does unparsable text. Imperial with feet "0" and empty
     * inches gives 0 cm and so false. Null, choice answers and any other type also give false.
     */
    fun Answer?.hasValue() = when (this) {
        is MeasureAnswer -> (cmFloat ?: 0f) != 0f
        is WeightAnswer -> (kgFloat ?: 0f) != 0f
        else -> false
    }

    /**
     * Null and any answer that is not a distance or weight get SingleErrorValidation(false),
     * meaning no error.
     */
    fun Answer?.validate(): Validation {
        return when (this) {
            is MeasureAnswer.Imperial -> {
                // Only the feet and inches case keeps both flags; the single-field cases below
                // drop the second one.
                UnitInputValidator.validate(
                    feet = feet,
                    inches = inches
                ).let { (feetError, inchesError) ->
                    Questionnaire.DoubleErrorValidation(first = feetError, second = inchesError)
                }
            }

            is MeasureAnswer.Metric -> {
                UnitInputValidator.validate(
                    cm = cm
                ).let { (cmError, _) ->
                    Questionnaire.SingleErrorValidation(cmError)
                }
            }

            is WeightAnswer.Imperial -> {
                UnitInputValidator.validate(
                    pounds = pounds
                ).let { (poundsError, _) ->
                    Questionnaire.SingleErrorValidation(poundsError)
                }
            }

            is WeightAnswer.Metric -> {
                UnitInputValidator.validate(
                    kg = kg
                ).let { (kgError, _) ->
                    Questionnaire.SingleErrorValidation(kgError)
                }
            }

            else -> Questionnaire.SingleErrorValidation(false)
        }
    }

    /**
     * Null and Validation types other than the two shown count as error-free.
     */
    fun Validation?.hasError() : Boolean{
        if (this == null) return false

        return when(this){
            is DoubleErrorValidation -> first || second
            is SingleErrorValidation -> error
            else -> false
        }
    }

    /**
     * With weights [0,1,1,1] and currentIndex 2, max is 3 and current is 2. Not completed gives
     * 2/4 = 0.5, completed gives 2/3. The extra 1 in the divisor keeps the bar short of full until
     * completed. take caps an index past the end at the list size.
     */
    fun List<Page>.getProgress(
        currentIndex: Int,
        completed: Boolean
    ): Float {
        val max = this.sumOf { it.progressWeight }
        val current = this.take(currentIndex + 1).sumOf { it.progressWeight }
        return if (completed)
            current.toFloat() / max.toFloat()
        else
            current / (max + 1f)
    }

    // Plain-call forms of the extensions above (Questionnaire.validate(answer), ...)
    @JvmName("validateAnswer")
    fun validate(answer: Answer?): Validation = answer.validate()

    /**
     * Each JvmName keeps its member from clashing with the extension of the same name, which
     * compiles to the same JVM signature.
     */
    @JvmName("hasValueAnswer")
    fun hasValue(answer: Answer?): Boolean = answer.hasValue()

    @JvmName("hasErrorValidation")
    fun hasError(validation: Validation?): Boolean = validation.hasError()

    @JvmName("getProgressOf")
    fun getProgress(pages: List<Page>, currentIndex: Int, completed: Boolean): Float =
        pages.getProgress(currentIndex, completed)
}
