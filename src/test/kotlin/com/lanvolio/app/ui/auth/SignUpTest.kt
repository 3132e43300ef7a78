package com.lanvolio.app.ui.auth

import app.prefs.SettingsStore
import app.prefs.UserProfileStore
import com.google.firebase.auth.FirebaseAuth
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.usecase.AccountUseCase
import com.lanvolio.app.ui.onboarding.ScreenTaps.canClick
import com.lanvolio.app.ui.onboarding.ScreenTaps.click
import com.lanvolio.app.ui.onboarding.ScreenTaps.idle
import com.lanvolio.app.ui.onboarding.ScreenTaps.idleUntil
import com.lanvolio.app.ui.onboarding.ScreenTaps.openMainTabs
import com.lanvolio.app.ui.onboarding.ScreenTaps.shows
import com.lanvolio.app.ui.onboarding.ScreenTaps.type
import android.app.AlertDialog
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog

/** The sign-in destination creates an account by e-mail, waits for the address to be verified, then asks for updates; logs in by e-mail or with the phone's Google account. */
@RunWith(RobolectricTestRunner::class)
class SignUpTest {
    @Test
    fun signingUpByEmailReachesVerifyEmailAndOnceVerifiedTheAccount() {
        val koin = GlobalContext.get()
        koin.get<SettingsStore>().isFirstRun = false
        // The app's start signs in anonymously (InitAppUseCase, not yet in the build); sign-up upgrades that user.
        runBlocking { koin.get<AccountUseCase>().getUser() }
        val main = openMainTabs()
        main.navController.navigate(AppNavToken.SignIn(AuthAnalytics.Origin.Profile))

        click("Auth continue with email")
        type("First name", "Ann")
        // A malformed address is refused: the form does not let it be sent.
        type("Email", "ann.example.com")
        type("Password", "secret12")
        assertTrue(shows("Sign up"))
        assertFalse(canClick("Sign up"))

        val email = "ann${System.nanoTime()}@example.com"
        signUp(email, "secret12")
        fun onSignIn() = main.navController.currentDestination?.route.orEmpty().startsWith(AppNavToken.SignIn::class.qualifiedName!!)
        idleUntil { !onSignIn() }

        val user = FirebaseAuth.getInstance().currentUser!!
        assertEquals(email, user.email)
        assertTrue(user.isEmailVerified)
        assertTrue(koin.get<UserProfileStore>().userProfile.permissionEmail)
        assertFalse(onSignIn())
    }

    private fun openSignIn() {
        GlobalContext.get().get<SettingsStore>().isFirstRun = false
        openMainTabs().navController.navigate(AppNavToken.SignIn(AuthAnalytics.Origin.Profile))
    }

    @Test
    fun loggingInByEmailAsksToVerifyTheAddress() {
        val email = "cy${System.nanoTime()}@example.com"
        runBlocking { FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret12").await() }
        FirebaseAuth.getInstance().signOut()
        openSignIn()
        click("Have an account? Log in")
        type("Email", email)
        assertFalse(canClick("Login"))
        type("Password", "secret12")
        click("Login")
        idleUntil { shows("Verify email: $email") }

        assertTrue(shows("Verify email: $email"))
        assertEquals(email, FirebaseAuth.getInstance().currentUser?.email)
    }

    @Test
    fun signingInWithGoogleTakesThePhonesAccount() {
        openSignIn()
        fun accountSheet(): AlertDialog? = ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }
        // Closing the account sheet cancels; the app stays on sign-in and shows no error.
        click("Auth sign in with google")
        idleUntil { accountSheet() != null }
        accountSheet()!!.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        repeat(10) { idle(200); Thread.sleep(50) }
        assertFalse(shows("Server error"))

        click("Auth sign in with google")
        idleUntil { accountSheet() != null }
        accountSheet()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { shows("Get email updates") }

        val user = FirebaseAuth.getInstance().currentUser!!
        assertEquals("sleeper@example.com", user.email)
        assertTrue(user.isEmailVerified)
        assertTrue(shows("Get email updates"))
    }

    companion object {
        /** Sends the open sign-up form with [email] and [password], waits for the verify-email page and passes it. */
        fun signUp(email: String, password: String) {
            type("Email", email)
            type("Password", password)
            click("Sign up")
            idleUntil { shows("Verify email") }
            assertTrue(shows("Verify email"))
            // The screen reloads the user until the address is verified (the stand-in's link counts as opened).
            click("Get email updates")
        }
    }
}
