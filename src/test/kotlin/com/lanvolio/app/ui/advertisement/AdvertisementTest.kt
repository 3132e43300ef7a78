package com.lanvolio.app.ui.advertisement

import android.app.AlertDialog
import android.content.DialogInterface
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.ui.onboarding.ScreenTaps.click
import com.lanvolio.app.ui.onboarding.ScreenTaps.idleUntil
import com.lanvolio.app.ui.onboarding.ScreenTaps.openMainTabs
import com.lanvolio.app.ui.onboarding.ScreenTaps.shows
import com.lanvolio.app.ui.purchase2.PurchaseActivity
import com.lanvolio.app.ui.record.nightview.NightViewActivity
import design.Ink
import jobs.Nights
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowChoreographer

/**
 * With ads on (the remote config stand-in's server values), a free user's Start session offers the ad: the sheet
 * asks for ad consent (the consent stand-in's form), no ad server answers (the ad SDK's stand-in has no fill), so the
 * app shows its own fallback ad, counts down and lets the user close the sheet; the same button then starts the night.
 */
@RunWith(RobolectricTestRunner::class)
class AdvertisementTest {
    @Test
    fun theStartOffersTheAdAndTheNightStartsAfterIt() {
        Nights.returningUserWith(1)
        val main = openMainTabs()
        click("View ad for session")
        answerConsentForm()
        assertEquals(AppNavToken.Advertisement::class.qualifiedName + "/{origin}", main.navController.currentDestination?.route)
        click("Close")
        idleUntil { !shows("Close") }

        // The button's action stays a start (HomeViewModel); the ad watched for this session count lets it through.
        click("View ad for session")
        // An endless animation follows: frames come only as the clock is moved on.
        ShadowChoreographer.setPaused(true)
        idleUntil { main.isFinishing }
        assertEquals(NightViewActivity::class.java.name, Nights.nextStarted().component?.className)
    }

    /**
     * With no ad from the network, the sheet shows the app's own upgrade offer; a tap on it opens the paywall. The
     * home button's word and the sheet's countdown read on what lies under them.
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun theFallbackAdOffersTheUpgrade() {
        Nights.returningUserWith(1)
        openMainTabs()
        assertTrue(Ink.reads("View ad for session"))
        click("View ad for session")
        answerConsentForm()
        // The ad SDK starts on the IO dispatcher (InitAdmobUseCase): the fallback shows once its "no fill" is in.
        idleUntil { shows("No ads") }
        assertTrue(shows("No ads"))
        // The countdown, a number in the sheet's corner (the sheet's window is the last).
        assertTrue(Ink.drawn { it.isNotEmpty() && it.all(Char::isDigit) }.last().contrast >= 3)
        // After the countdown, the sheet's Close reads on it.
        idleUntil { shows("Close") }
        assertTrue(Ink.reads("Close"))
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.count()
        click("Upgrade now")
        assertEquals(PurchaseActivity::class.java.name, Nights.nextStarted().component?.className)
    }

    /** The ad sheet's consent answer leaves the privacy options required: Settings lists them, and they open the form. */
    @Test
    fun settingsAdPrivacyOptionsOpenTheConsentForm() {
        Nights.returningUserWith(1)
        openMainTabs()
        click("View ad for session")
        answerConsentForm()
        click("Close")
        click("Settings")
        click("Ad privacy options")
        answerConsentForm()
        assertTrue(shows("Ad privacy options"))
    }

    private var answered: AlertDialog? = null

    private fun answerConsentForm() {
        idleUntil { ShadowAlertDialog.getLatestAlertDialog().let { it !== answered && it?.isShowing == true } }
        val form = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue("no consent form", form !== answered && form.isShowing)
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        answered = form
        idleUntil { !form.isShowing }
    }
}
