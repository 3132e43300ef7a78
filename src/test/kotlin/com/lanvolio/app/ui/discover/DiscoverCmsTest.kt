package com.lanvolio.app.ui.discover

import app.prefs.SettingsStore
import com.lanvolio.app.ui.onboarding.ScreenTaps.click
import com.lanvolio.app.ui.onboarding.ScreenTaps.idleUntil
import com.lanvolio.app.ui.onboarding.ScreenTaps.openMainTabs
import com.lanvolio.app.ui.onboarding.ScreenTaps.shows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** J32: the Discover tab shows the posts and shop items of the CMS (answered by the stand-in in stubs/cms). */
@RunWith(RobolectricTestRunner::class)
class DiscoverCmsTest {

    @Test
    fun discoverShowsTheCmsPostsAndShopItems() {
        GlobalContext.get().get<SettingsStore>().isFirstRun = false
        openMainTabs()

        click("Discover")
        idleUntil { shows("SLEEPING ON YOUR SIDE") && shows("Anti-snore mouth tape") }

        for (text in listOf("SLEEPING ON YOUR SIDE", "BREATHING THROUGH YOUR NOSE", "Shop", "Anti-snore mouth tape")) {
            assertTrue(text, shows(text))
        }
    }
}
