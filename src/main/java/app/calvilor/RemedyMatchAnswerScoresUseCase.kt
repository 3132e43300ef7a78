/*
 * Turns questionnaire answer ids into a ranked, trimmed list of remedies with match strengths.
 * Answer ids are first extended with ids derived from the recent average session intensity and
 * from BMI. Each id then looks up a remedy-to-points table in a bundled JSON asset, and the points
 * are summed per remedy. The totals are sorted highest first, mapped to remedy items, filtered by
 * the user's country, graded into match types and cut to a minimum list length.
 */
package app.calvilor

import android.content.res.AssetManager
import app.serialization.JsonProvider
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.ui.questionnaire.calvilor.RemedyMatchAnswerId
import com.lanvolio.app.ui.calvilor.data.RemedyMatchEntryScores
import com.lanvolio.app.ui.calvilor.data.RemedyMatcherItem
import com.lanvolio.app.usecase.BmiProvider
import com.lanvolio.domain.features.calvilor.MatchType
import kotlin.math.max
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

/**
 * Calculates Remedy Match scores from user answers.
 * */
class RemedyMatchAnswerScoresUseCase(
    private val assertManager: AssetManager,
    private val jsonBridge: JsonProvider,
    private val settings: AppSettings,
    private val averageSessionSleepScore: AverageSessionIntensityUseCase,
    private val bmiUseCase: BmiProvider,
) {

    /**
     * Buckets the 4-day average into one of three answer ids, and no average means no id is added;
     * for example, 49.9 falls in the 20-to-50 band while 50.0 goes to 50-plus.
     */
    private suspend fun getSleepScoreAnswerOrNull(): String? {
        val score = averageSessionSleepScore.averageIntensity(days = 4) ?: return null

        return when {
            score < 20F -> RemedyMatchAnswerId.GENERAL_2_UNDER_20_SCORE.id
            score < 50F -> RemedyMatchAnswerId.GENERAL_2_20_TO_50_SCORE.id
            else -> RemedyMatchAnswerId.GENERAL_2_50_PLUS_SCORE.id
        }
    }

    /**
     * Bands are half-open, so 24.9 maps to under-25, 25.0 to 25-to-30 and 30.0 to 30-plus; a null
     * BMI adds nothing.
     */
    private fun bmiAnswerId(): String? {
        val bmi = bmiUseCase.getBmi() ?: return null

        return when {
            bmi < 25F -> RemedyMatchAnswerId.LIFESTYLE_1_UNDER_25_BMI.id
            bmi < 30F -> RemedyMatchAnswerId.LIFESTYLE_1_25_TO_30_BMI.id
            else -> RemedyMatchAnswerId.LIFESTYLE_1_30_PLUS_BMI.id
        }
    }

    /**
     * Add automatically detected answer ids (sleep score and BMI)
     */
    suspend fun addAutomaticIds(answerIds: Set<String>): Set<String> {
        // Because the result is a set, an automatic id the user already has is not duplicated.
        return answerIds
            .withAnswerId(getSleepScoreAnswerOrNull())
            .withAnswerId(bmiAnswerId())
    }

    private fun Set<String>.withAnswerId(answerId: String?): Set<String> {
        answerId ?: return this
        return plus(answerId)
    }

    suspend fun getOrderedRemediesFromAnswers(answerIds: Set<String>): List<Pair<RemedyMatcherItem, MatchType>> {
        val answersWithAuto = addAutomaticIds(answerIds)
        val remedyScoreMap = calculateRemedyScores(answersWithAuto)
        return toRemedyMatches(remedyScoreMap.toList())
    }

    suspend fun calculateRemedyScores(answerIds: Set<String>): Map<String, Int> {
        val remedyScoreData = loadRemedyScores()
        // Answer ids with no entry in the asset are dropped without error.
        val allMappings = answerIds
            .mapNotNull { answerId -> remedyScoreData[answerId]?.toMap() }

        // Create a map of remedy name to sum of its match values across all selected answer id mappings.
        return allMappings
            .flatMap { it.entries }
            .fold(mutableMapOf()) { acc: MutableMap<String, Int>, entry: Map.Entry<String, Int> ->
                val prior = acc[entry.key] ?: 0
                // For example, answer A gives {x: 12} and answer B gives {x: 10, y: 5}, so x
                // totals 22 and y totals 5.
                acc[entry.key] = prior + entry.value
                acc
            }
    }

    fun toRemedyMatches(remedyScores: List<Pair<String, Int>>): List<Pair<RemedyMatcherItem, MatchType>> {
        val userCountryCode = settings.getUserCountryCode()
        // The sort is stable, so equal scores keep the insertion order of the summed map.
        val sorted = remedyScores.sortedWith(ScoreComparator())

        return sorted
            .mapNotNull { (id, score) ->
                RemedyMatcherItem
                    .fromId(id)
                    // SmartNora is never presented as a match
                    .takeUnless { it == RemedyMatcherItem.SMART_NORA }
                    ?.filterByCountry(userCountryCode)
                    ?.let { it to score.matchTypeForScore() }
            }
            .limitMatches()
    }

    private fun Int.matchTypeForScore() = when {
        // For example, 22 is STRONG, both 20 and 10 are INTERMEDIATE, and 9 is NONE.
        this > 20 -> MatchType.STRONG
        this >= 10 -> MatchType.INTERMEDIATE
        else -> MatchType.NONE
    }

    fun RemedyMatcherItem.filterByCountry(userCountryCode: String): RemedyMatcherItem? {
        // Limited locales will be null when there are no restrictions.
        // Null locales means show it in every country.
        val limitedLocales = this.item.limitedLocales
        if (limitedLocales == null) {
            return this
        }

        // The user's country code must equal an entry in the list; otherwise the remedy is removed
        // from the results.
        return if (limitedLocales.contains(userCountryCode)) {
            this
        } else {
            null
        }
    }

    private fun List<Pair<RemedyMatcherItem, MatchType>>.limitMatches(
        minTotalMatches: Int = 3,
        minIntermediateMatchCount: Int = 1,
    ): List<Pair<RemedyMatcherItem, MatchType>> {
        val strongMatchCount = count { (_, matchType) -> matchType == MatchType.STRONG }
        // Keeps every strong match plus at least one more, and never fewer than three entries when
        // that many exist; because the list is sorted by score, strong matches come first. For
        // example, 4 strong matches give 5 items and 0 give 3.
        return take(max(strongMatchCount + minIntermediateMatchCount, minTotalMatches))
    }

    private suspend fun loadRemedyScores(): Map<String, RemedyMatchEntryScores> {
        // The whole asset is read into memory on every call, and use closes the reader even if
        // reading fails.
        val text = assertManager.open("remedy_match_scores.json").bufferedReader().use { it.readText() }
        val json = jsonBridge.json
        return json.decodeFromString(
            MapSerializer(String.serializer(), RemedyMatchEntryScores.serializer()),
            text,
        )
    }

}
