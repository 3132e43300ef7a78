package jobs

import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.ui.onboarding.ScreenTaps
import app.prefs.UserProfileStore
import com.lanvolio.app.service.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** J22: after ten nights with the profile not filled in, the start opens the update-profile prompt. */
@RunWith(RobolectricTestRunner::class)
class UpdateProfilePromptTest {

    @Test
    fun tenNightsOpenTheUpdateProfilePrompt() {
        Nights.returningUserWith(10)
        // The companion app's reminder, which comes first, was seen.
        GlobalContext.get().get<AppSettings>().hasShownGalvoNiaAlert = true
        val main = Nights.startMain()
        val prompt = AppNavToken.UpdateProfile::class.qualifiedName
        ScreenTaps.idleUntil { main.navController.currentDestination?.route == prompt }
        assertEquals(prompt, main.navController.currentDestination?.route)
        assertNotNull(GlobalContext.get().get<UserProfileStore>().profilePromptQuestionnaireLastShownDate)
    }
}
