package app.calvilor

import com.lanvolio.app.R
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.ui.calvilor.data.RemedyMatcherItem
import com.lanvolio.app.ui.onboarding.ScreenTaps
import com.lanvolio.app.ui.questionnaire.calvilor.RemedyMatchAnswerId
import com.lanvolio.domain.features.calvilor.MatchType
import design.Ink
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import settings.SettingsUi

/** The remedy match quiz's answers are scored from the scores file that ships with the app; the quiz from Settings ends on its matches. */
@RunWith(RobolectricTestRunner::class)
class RemedyMatchTest {
    @Test
    fun answersAddUpToStrongAndIntermediateMatches() = runBlocking {
        // The quiz's results page takes the use case from Koin.
        val scores = GlobalContext.get().get<RemedyMatchAnswerScoresUseCase>()
        val answers = setOf(
            RemedyMatchAnswerId.LIFESTYLE_6_YES, // smokes
            RemedyMatchAnswerId.LIFESTYLE_2_BACK_POSITION,
            RemedyMatchAnswerId.NASAL_6_YES,
            RemedyMatchAnswerId.GENERAL_1_UNDER_50_AGE,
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

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun theQuizFromSettingsEndsOnItsMatches() {
        val main = SettingsUi.openSettingsTab()
        SettingsUi.click(main, "Remedy match")
        // Each page is answered by its button, the first of these that it shows.
        val answers = listOf("Remedy match continue", "Remedy match next", "Not sure", "No", "Remedy match option general 1 under 50",
            "Remedy match option nasal 1 varies", "Remedy match option symptoms 2 none", "Dozing interview answer never chance", "Snoring exam side")
        repeat(60) {
            if (ScreenTaps.shows("Remedy match result")) return@repeat
            for ((page, value) in listOf("Remedy match question weight" to "80", "Remedy match question height" to "180")) {
                if (ScreenTaps.shows(page)) ScreenTaps.click("Metric").also { ScreenTaps.type("", value) }
            }
            answers.firstOrNull(ScreenTaps::canClick)?.let(ScreenTaps::click) ?: ScreenTaps.idle(500)
        }
        // The matches are worked out off the main thread, then shown and kept.
        ScreenTaps.idleUntil { ScreenTaps.shows("Remedy match result") }
        assertTrue(ScreenTaps.shows("Remedy match show remedies"))
        // The match strengths' labels read on their cards: the one these answers show, as drawn, and a strong match's colour.
        val match = Ink.drawn("Influence match match").first()
        assertTrue(match.contrast >= 3 && Ink.contrast(RuntimeEnvironment.getApplication().getColor(R.color.strongMatchOutline), match.ground) >= 3)
        // Finish, at the foot of the page, is not under the tab bar (hidden while the quiz is shown).
        ScreenTaps.scroll("Finish", 0f, 5000f)
        assertTrue(ScreenTaps.aboveTabBar("Finish"))
        assertTrue(GlobalContext.get().get<AppSettings>().matchedRemedies.isNotEmpty())
    }
}
