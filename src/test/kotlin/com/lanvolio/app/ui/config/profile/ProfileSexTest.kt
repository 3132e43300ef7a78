package com.lanvolio.app.ui.config.profile

import app.prefs.SettingsStore
import app.prefs.UserProfileStore
import com.lanvolio.app.data.Entity
import com.lanvolio.app.data.Session2
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.repository.AppStateRepository
import com.lanvolio.app.repository.UserDataRepository
import com.lanvolio.app.service.DbHelperSelector
import com.lanvolio.app.service.setting.Gender
import com.lanvolio.app.service.setting.Length
import com.lanvolio.app.ui.onboarding.ScreenTaps.canClick
import com.lanvolio.app.ui.onboarding.ScreenTaps.click
import com.lanvolio.app.ui.onboarding.ScreenTaps.idle
import com.lanvolio.app.ui.onboarding.ScreenTaps.idleUntil
import com.lanvolio.app.ui.onboarding.ScreenTaps.openMainTabs
import com.lanvolio.app.ui.onboarding.ScreenTaps.shows
import com.lanvolio.app.ui.onboarding.ScreenTaps.type
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The profile's sex row opens its picker; the chosen sex is saved when the profile is left. */
@RunWith(RobolectricTestRunner::class)
class ProfileSexTest {
    @Test
    fun theSexPickedOnTheProfileIsSaved() {
        val koin = GlobalContext.get()
        koin.get<SettingsStore>().isFirstRun = false
        val main = openMainTabs()
        main.navController.navigate(AppNavToken.Profile)

        click("Gender select")
        click("Gender male")
        click("Save")
        idleUntil { shows("Gender male") && !shows("Save") }
        main.onBackPressedDispatcher.onBackPressed()
        idleUntil { koin.get<UserProfileStore>().userProfile.sex != null }

        assertEquals(Gender.MALE, koin.get<UserProfileStore>().userProfile.sex)
    }

    @Test
    fun aHeightJustUnderSixFeetShowsAsSixFeet() {
        val koin = GlobalContext.get()
        koin.get<SettingsStore>().isFirstRun = false
        // 71.6 in: 5 ft and 11.6 in, whose inches round up to a whole foot.
        koin.get<UserDataRepository>().updateProfile(updateRemoteStorage = false) { it.copy(height = Length.IN(71.6f)) }
        openMainTabs().navController.navigate(AppNavToken.Profile)

        idleUntil { shows("6 ft 0 in") || shows("5 ft 12 in") }
        assertTrue(shows("6 ft 0 in"))
    }

    @Test
    fun aHeightSavedOnTheProfileDoesNotFlagTheWeightOffer() {
        val koin = GlobalContext.get()
        koin.get<SettingsStore>().isFirstRun = false
        // Three nights: from then on a weight set flags the weight offer.
        repeat(3) { night ->
            koin.get<DbHelperSelector>().mainHelper.saveSessionWithTimestamp(Session2(Entity.DataSource.DATA).apply { startTime = 1_000_000L * (night + 1) })
        }
        koin.get<UserDataRepository>().updateProfile(updateRemoteStorage = false) { it.copy(height = Length.CM(170f)) }
        openMainTabs().navController.navigate(AppNavToken.Profile)

        click("Height v2")
        type("", "171")
        click("Save")
        idleUntil { !shows("Save") }
        // Only a weight set flags the weight offer (off the main thread): a few seconds for it to show up.
        val end = System.currentTimeMillis() + 3_000
        while (System.currentTimeMillis() < end && !koin.get<AppStateRepository>().isBannerShown) { idle(200); Thread.sleep(20) }
        assertFalse(koin.get<AppStateRepository>().isBannerShown)
    }

    @Test
    fun aSavedNameOpensAgainWithNothingToSave() {
        GlobalContext.get().get<SettingsStore>().isFirstRun = false
        openMainTabs().navController.navigate(AppNavToken.Profile)

        click("Your name")
        type("", "Sam")
        click("Save")
        idleUntil { shows("Sam") && !shows("Save") }
        // Opened again, the sheet shows the name just saved: Save stays off until it is edited.
        click("Your name")
        idleUntil { shows("Save") && !canClick("Save") }
        assertFalse(canClick("Save"))
    }
}
