package jobs

import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.ui.onboarding.ScreenTaps
import app.prefs.UserProfileStore
import app.rating.RatingPreferences
import com.lanvolio.app.service.setting.Gender
import com.lanvolio.app.service.setting.SleepingPosition
import com.lanvolio.app.service.AppSettings
import design.Ink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** After ten nights with the profile not filled in, the start opens the update-profile prompt; its answers are saved. */
@RunWith(RobolectricTestRunner::class)
class UpdateProfilePromptTest {

    @Test
    fun tenNightsOpenTheUpdateProfilePromptAndItsAnswersAreSaved() {
        tenNightsWithTheEarlierPromptsSeen()
        val main = Nights.startMain()
        val prompt = AppNavToken.UpdateProfile::class.qualifiedName
        ScreenTaps.idleUntil { main.navController.currentDestination?.route == prompt }
        assertEquals(prompt, main.navController.currentDestination?.route)
        assertNotNull(GlobalContext.get().get<UserProfileStore>().profilePromptQuestionnaireLastShownDate)

        // The cover's footer label shows whole, on one line.
        ScreenTaps.idleUntil { ScreenTaps.shows("Skip") }
        assertTrue(ScreenTaps.whole("Skip"))
        ScreenTaps.click("Onboarding about cover continue")
        ScreenTaps.click("Gender female")
        ScreenTaps.click("Next question")
        ScreenTaps.type("", "1985")
        ScreenTaps.click("Onboarding continue")
        ScreenTaps.click("Metric")
        ScreenTaps.type("cm", "180")
        ScreenTaps.click("Onboarding continue")
        ScreenTaps.click("Metric")
        ScreenTaps.type("kg", "80")
        ScreenTaps.click("Onboarding continue")
        ScreenTaps.click("Sleeping position side")
        ScreenTaps.click("Onboarding continue")
        repeat(3) { ScreenTaps.click("Skip") }
        ScreenTaps.click("Update profile complete")
        ScreenTaps.idleUntil { main.navController.currentDestination?.route != prompt }

        // The prompt closed (the next start-up prompt may follow).
        assertNotEquals(prompt, main.navController.currentDestination?.route)
        val profile = GlobalContext.get().get<UserProfileStore>().userProfile
        assertEquals(Gender.FEMALE, profile.sex)
        assertEquals(1985, profile.yearOfBirth)
        assertEquals(180f, profile.height!!.toCentimeters().value, 0.5f)
        assertEquals(80f, profile.weight!!.toKg().value, 0.5f)
        assertEquals(SleepingPosition.SIDE, profile.sleepingPosition)
    }

    @Config(qualifiers = "w411dp-h891dp") // a phone's screen, where the tab bar would cover the prompt's footer
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun aQuestionPagesDescriptionReadsOnThePromptsGroundAndItsSkipTakesATap() {
        tenNightsWithTheEarlierPromptsSeen()
        // The profile was filled in (the profile screen): the prompt asks the questionnaire only.
        GlobalContext.get().get<UserProfileStore>().seenProfile = true
        Nights.startMain()
        ScreenTaps.idleUntil { ScreenTaps.shows("Onboarding about cover continue") }
        ScreenTaps.click("Onboarding about cover continue")
        ScreenTaps.click("Sleeping position side")
        ScreenTaps.click("Onboarding continue")

        // The nasal blockage page's half-white description reads on the prompt's ground.
        assertTrue(Ink.reads("Onboarding about nasal blockage"))

        // A finger's tap where its Skip is drawn skips the page: no tab bar lies over the prompt's footer.
        ScreenTaps.tap("Skip")
        assertTrue(ScreenTaps.shows("Onboarding about dry mouth question"))
    }

    /** The gender page's footer button clears the chosen gender and skips the page, and it says so: "Skip". */
    @Test
    fun theGenderPagesFooterButtonThatDropsTheAnswerReadsSkip() {
        tenNightsWithTheEarlierPromptsSeen()
        Nights.startMain()
        ScreenTaps.idleUntil { ScreenTaps.shows("Onboarding about cover continue") }
        ScreenTaps.click("Onboarding about cover continue")
        ScreenTaps.click("Gender female")

        assertTrue(ScreenTaps.shows("Skip"))
        assertFalse(ScreenTaps.shows("Continue"))
    }

    /** Ten nights; the companion app's reminder and the rating prompt (9:00 to 21:59), which come first, were seen. */
    private fun tenNightsWithTheEarlierPromptsSeen() {
        Nights.returningUserWith(10)
        GlobalContext.get().get<AppSettings>().hasShownGalvoNiaAlert = true
        GlobalContext.get().get<RatingPreferences>().hasRatedApp = true
    }
}
