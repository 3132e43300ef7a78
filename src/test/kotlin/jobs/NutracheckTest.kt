package jobs

import com.lanvolio.app.ui.onboarding.ScreenTaps
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** With Nutracheck on at the remote config server (its stand-in), an English-speaking user's Settings show its card first, which opens the offer. */
@RunWith(RobolectricTestRunner::class)
class NutracheckTest {
    @Test
    fun theSettingsCardOpensTheNutritionOffer() {
        ScreenTaps.openMainTabs()
        ScreenTaps.click("Settings")
        ScreenTaps.click("Nutrition card")
        assertEquals("https://nutrition-partner.example/app", Nights.nextStarted().dataString)
    }
}
