package app.calvilor

import com.lanvolio.app.ui.calvilor.data.RemedyMatcherItem
import com.lanvolio.app.ui.questionnaire.calvilor.CalviLorAnswerId
import com.lanvolio.domain.features.calvilor.MatchType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** J18: the remedy match quiz's answers are scored from the scores file that ships with the app. */
@RunWith(RobolectricTestRunner::class)
class RemedyMatchTest {
    @Test
    fun answersAddUpToStrongAndIntermediateMatches() = runBlocking {
        // The quiz's results page takes the use case from Koin.
        val scores = GlobalContext.get().get<CalviLorAnswerScoresUseCase>()
        val answers = setOf(
            CalviLorAnswerId.LIFESTYLE_6_YES, // smokes
            CalviLorAnswerId.LIFESTYLE_2_BACK_POSITION,
            CalviLorAnswerId.NASAL_6_YES,
            CalviLorAnswerId.GENERAL_1_UNDER_50_AGE,
        ).map { it.id }.toSet()

        val matches = scores.getOrderedRemediesFromAnswers(answers)

        // One strong match keeps the three best: the strong one, then the two that score 20.
        assertEquals(3, matches.size)
        assertEquals(RemedyMatcherItem.CHANGE_HABITS_SMOKING to MatchType.STRONG, matches[0])
        assertEquals(
            setOf(RemedyMatcherItem.POSITIONAL_THERAPY to MatchType.INTERMEDIATE, RemedyMatcherItem.NASAL_STRIP_DILATOR to MatchType.INTERMEDIATE),
            matches.drop(1).toSet(),
        )
    }
}
