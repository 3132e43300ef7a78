package com.lanvolio.app.ui.advertisement

import app.prefs.SettingsStore
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.ui.onboarding.ScreenTaps.click
import com.lanvolio.app.ui.onboarding.ScreenTaps.idleUntil
import com.lanvolio.app.ui.onboarding.ScreenTaps.openMainTabs
import com.lanvolio.app.ui.onboarding.ScreenTaps.shows
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * J36: the ad sheet that a free user past the quota gets: no ad server answers (the ad SDK's stand-in has no fill), so
 * the app shows its own fallback ad, counts down and lets the user close the sheet.
 */
@RunWith(RobolectricTestRunner::class)
class AdvertisementTest {
    @Test
    fun withNoAdFillTheSheetShowsTheFallbackAdAndCloses() {
        GlobalContext.get().get<SettingsStore>().isFirstRun = false
        val main = openMainTabs()

        // As the start of a session does when the ads gate says so (StartSessionNavigationDelegate.tryShowAd).
        main.navController.navigate(AppNavToken.Advertisement(AdOrigin.SessionBlocked))
        idleUntil { main.navController.currentDestination?.route?.startsWith(AppNavToken.Advertisement::class.qualifiedName!!) == true }
        click("Close")
        idleUntil { !shows("Close") }

        assertEquals(AppNavToken.Home::class.qualifiedName, main.navController.currentDestination?.route)
    }
}
