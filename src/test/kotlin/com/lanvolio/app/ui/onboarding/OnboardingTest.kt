package com.lanvolio.app.ui.onboarding

import android.Manifest
import app.prefs.SettingsStore
import app.prefs.UserProfileStore
import app.reminders.ReminderStore
import com.lanvolio.app.service.setting.Gender
import com.lanvolio.app.ui.launch.LaunchActivity
import com.lanvolio.app.ui.main.MainActivity
import com.lanvolio.app.ui.onboarding.ScreenTaps.click
import design.Ink
import com.lanvolio.app.ui.onboarding.ScreenTaps.idleUntil
import com.lanvolio.app.ui.onboarding.ScreenTaps.shows
import com.lanvolio.app.ui.onboarding.ScreenTaps.type
import com.lanvolio.app.ui.onboarding.ScreenTaps.whole
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** A first run walks the onboarding pages by their buttons to the main tabs, with the answers saved. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OnboardingTest {

    @Test
    fun theFirstRunWalksTheOnboardingToTheMainTabsWithTheAnswersSaved() {
        val app = RuntimeEnvironment.getApplication()
        // The user allows notifications and the microphone when the pages ask.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.RECORD_AUDIO)
        val koin = GlobalContext.get()
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        idleUntil { launch.isFinishing }
        val next = shadowOf(launch).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, next.component?.className)
        // The pages' endless animations never let the looper idle: while the activity is set up (which idles the
        // looper), frames come only as the clock is moved on; ScreenTaps then runs the looper a bounded time a step.
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java, next).setup().get()
        ShadowChoreographer.setPaused(false)

        // The pages' next button and footer read on the gradient (3:1 at least).
        idleUntil { shows("Next question") }
        assertTrue(Ink.reads("Next question"))
        click("Next question") // welcome
        click("Results")
        click("Solutions")
        // The privacy page's text buttons read on the gradient; each footer label shows whole, on one line.
        idleUntil { shows("Accept all") }
        assertTrue(listOf("Privacy policy", "Terms of service", "Accept all").all(Ink::reads))
        assertTrue(whole("Accept all"))
        click("Accept all") // privacy: every consent ticked
        click("Continue")
        click("Motivation i snore")
        assertTrue(whole("Skip"))
        click("Onboarding what brings you next")
        // The review page's laurels in this app's words; the line that ends with "beautiful" is highlighted.
        idleUntil { shows("Motivation i snore review") }
        val laurels = listOf("Record your nights", "Hear your snoring", "Quiet nights are beautiful")
        assertTrue(laurels.all { Ink.reads(it) && whole(it) })
        assertNotEquals(Ink.drawn(laurels[0]).single().ink, Ink.drawn(laurels[2]).single().ink)
        click("Continue") // the review of the answer
        // The account page: its log-in line reads on the gradient.
        idleUntil { shows("Have an account? Log in") }
        assertTrue(Ink.reads("Have an account? Log in"))
        assertTrue(whole("Skip"))
        click("Skip") // no account
        click("Gender female")
        assertTrue(whole("Skip"))
        click("Next question")
        type("", "1985")
        assertTrue(whole("Skip"))
        click("Onboarding continue")
        click("Metric")
        type("cm", "180")
        click("Onboarding continue")
        idleUntil { !shows("cm") } // the pager has left the height page
        click("Metric")
        type("kg", "80")
        click("Onboarding continue")
        idleUntil { shows("Skip") }
        assertTrue(Ink.reads("Skip"))
        click("Continue") // about you complete
        idleUntil { shows("Maybe later") }
        assertTrue(whole("Maybe later"))
        click("Onboarding reminder primary")
        click("Onboarding placement")
        click("Get started disclaimer")
        idleUntil { activity.isFinishing }

        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        assertFalse(koin.get<SettingsStore>().isFirstRun)
        val profile = koin.get<UserProfileStore>().userProfile
        assertEquals(Gender.FEMALE, profile.sex)
        assertEquals(1985, profile.yearOfBirth)
        assertEquals(180f, profile.height!!.toCentimeters().value, 0.5f)
        assertEquals(80f, profile.weight!!.toKg().value, 0.5f)
        assertEquals(true, profile.permissionNotifications)
        // The reminder page saved and scheduled the previewed reminder.
        assertEquals(1, koin.get<ReminderStore>().reminders.size)
        assertEquals(1, shadowOf(app.getSystemService(android.app.AlarmManager::class.java)).scheduledAlarms.size)
    }

    /** The review page after the improve-sleep answer shows that answer's own review, not the tiredness one. */
    @Test
    fun theImproveSleepAnswerIsReviewedWithItsOwnText() {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        idleUntil { launch.isFinishing }
        ShadowChoreographer.setPaused(true)
        Robolectric.buildActivity(OnboardingActivity::class.java, shadowOf(launch).nextStartedActivity).setup()
        ShadowChoreographer.setPaused(false)

        idleUntil { shows("Next question") }
        click("Next question") // welcome
        click("Results")
        click("Solutions")
        click("Accept all")
        click("Continue")
        click("Motivation improve sleep")
        click("Onboarding what brings you next")
        idleUntil { shows("Motivation improve sleep review") || shows("Motivation tiredness review") }
        assertTrue(shows("Motivation improve sleep review"))
    }
}
