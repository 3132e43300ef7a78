/*
 * Runs the account screen end to end under Robolectric, with the app's Koin graph and Firebase
 * Auth. signedInOnAccount creates a new user, turns audio sync on, opens the main tabs and
 * navigates to the account screen, then returns a check of the current route. The tests tap
 * elements found by their labels, wait with idleUntil, and assert on Firebase's current user,
 * AppSettings and the main database helper. Each sign-up email is built from System.nanoTime(), so
 * repeated calls use distinct accounts.
 */
package account.ui

import android.app.AlertDialog
import app.prefs.SettingsStore
import com.google.firebase.auth.FirebaseAuth
import com.lanvolio.app.data.AudioSample
import com.lanvolio.app.service.DbHelperSelector
import jobs.Nights
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.repository.AuthStateRepository
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.ui.main.MainActivity
import com.lanvolio.app.ui.onboarding.ScreenTaps.click
import com.lanvolio.app.ui.onboarding.ScreenTaps.idleUntil
import com.lanvolio.app.ui.onboarding.ScreenTaps.openMainTabs
import com.lanvolio.app.ui.onboarding.ScreenTaps.scroll
import com.lanvolio.app.ui.onboarding.ScreenTaps.shows
import com.lanvolio.app.ui.onboarding.ScreenTaps.toggle
import design.Ink
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog

/** A signed-in user logs out from the account screen, or deletes the account; data sharing stays on. */
@RunWith(RobolectricTestRunner::class)
class AccountLogoutTest {
    /** A signed-in user on the account screen; answers whether it is still shown. */
    private fun signedInOnAccount(): () -> Boolean {
        val koin = GlobalContext.get()
        // The app starts as for a returning user before the main tabs open.
        koin.get<SettingsStore>().isFirstRun = false
        val email = "bo${System.nanoTime()}@example.com"
        // runBlocking waits for the account to be created, so the user exists before refreshUser
        // reads it.
        runBlocking { FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret12").await() }
        koin.get<AuthStateRepository>().refreshUser()
        // Sync is switched on first, so the logout test can see logging out turn it off.
        koin.get<AppSettings>().isSyncAudioEnabled = true
        val main = openMainTabs()
        main.navController.navigate(AppNavToken.Account)
        // The email showing on screen confirms that the signed-in user reached the account screen.
        idleUntil { shows(email) }
        assertTrue(shows(email))
        // The returned check compares the current route with the Account token's qualified class
        // name.
        return { main.navController.currentDestination?.route == AppNavToken.Account::class.qualifiedName }
    }

    /**
     * Native graphics mode draws real pixels, which the contrast checks in this test inspect.
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun logoutSignsOutAndLeavesTheAccountScreen() {
        val onAccount = signedInOnAccount()
        // The screen's links and buttons read on the window under them (the delete button once scrolled to).
        listOf("Account secondary", "Manage subscription", "Privacy policy").forEach { assertTrue(it, Ink.reads(it)) }
        scroll("Account delete", 0f, 1000f)
        assertTrue(Ink.reads("Account delete"))

        // Logs out while keeping the local data, then waits until navigation leaves the account
        // screen.
        click("Account secondary") // log out
        click("Logout keep local")
        idleUntil { !onAccount() }

        assertFalse(onAccount())
        // After logout Firebase has no current user, so the email reads as null.
        assertNull(FirebaseAuth.getInstance().currentUser?.email)
        assertEquals(false, GlobalContext.get().get<AppSettings>().isSyncAudioEnabled)
    }

    /** "Delete everything" takes the nights, their samples and their audio off the phone. */
    @Test
    fun deleteEverythingEmptiesThePhoneAndLeavesTheAccountScreen() {
        // Two nights with audio put m4a files on the phone, which audioFiles counts.
        Nights.returningUserWith(2, audio = true)
        val db = GlobalContext.get().get<DbHelperSelector>().mainHelper
        val app = RuntimeEnvironment.getApplication()
        // walk visits every file under the data dir and the external files dir; listOfNotNull
        // drops a null external dir.
        fun audioFiles() = listOfNotNull(app.dataDir, app.getExternalFilesDir(null)).sumOf { dir -> dir.walk().count { it.extension == "m4a" } }
        assertTrue(audioFiles() > 0)
        val onAccount = signedInOnAccount()

        click("Account delete")
        click("Delete everything")
        idleUntil { !onAccount() }

        assertFalse(onAccount())
        assertEquals(0, db.getSessionsDescending().size)
        // The sum runs over every audio state, REMOVED included, so no sample row may remain at
        // all.
        assertEquals(0, AudioSample.AudioState.values().sumOf { db.getAudioSamplesInState(it).size })
        assertEquals(0, audioFiles())
    }

    @Test
    fun dataSharingStaysOnWhenSignedInFromTheAccountScreen() {
        val koin = GlobalContext.get()
        koin.get<SettingsStore>().isFirstRun = false
        val main = openMainTabs()
        main.navController.navigate(AppNavToken.Account)
        // Signs in with Google: the alert's positive button picks the phone's account, and the
        // email updates prompt is answered before the account screen shows again.
        click("Account primary") // sign in, with the phone's Google account
        click("Auth sign in with google")
        idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        ShadowAlertDialog.getLatestAlertDialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        click("Get email updates")
        idleUntil { onAccount(main) }
        // Signing in turned audio sync on; the switch shows it and leaving the screen keeps it.
        main.onBackPressedDispatcher.onBackPressed()
        idleUntil { !onAccount(main) }
        assertEquals(true, koin.get<AppSettings>().isSyncAudioEnabled)

        // Sync is forced off, then the switch on the screen turns it back on; leaving the screen
        // must keep the value the switch set.
        koin.get<AppSettings>().isSyncAudioEnabled = false
        main.navController.navigate(AppNavToken.Account)
        toggle("Back up and share my audio recordings")
        main.onBackPressedDispatcher.onBackPressed()
        idleUntil { !onAccount(main) }
        assertEquals(true, koin.get<AppSettings>().isSyncAudioEnabled)
    }

    /**
     * The same route check as the lambda from signedInOnAccount, for a given activity.
     */
    private fun onAccount(main: MainActivity) = main.navController.currentDestination?.route == AppNavToken.Account::class.qualifiedName
}
