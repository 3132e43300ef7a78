package com.lanvolio.app.ui.onboarding

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.prefs.SettingsStore
import app.prefs.UserProfileStore
import app.reminders.ReminderStore
import com.lanvolio.app.service.setting.Gender
import com.lanvolio.app.ui.launch.LaunchActivity
import com.lanvolio.app.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** J21: a first run walks the onboarding pages by their buttons to the main tabs, with the answers saved. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {

    private lateinit var activity: Activity

    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(true)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
    }

    private fun button(text: String) = nodes(activity.window.decorView).firstOrNull { node ->
        SemanticsActions.OnClick in node.config &&
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
    }

    /** Waits for the button showing [text] (the page slides in), clicks it and lets the pager move on. */
    private fun click(text: String) {
        idleUntil { button(text) != null }
        val node = button(text) ?: error("No button '$text' on the page")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
    }

    /** Types into the page's text field labelled [label] ("" for a field with no label). */
    private fun type(label: String, value: String) {
        fun field() = nodes(activity.window.decorView).firstOrNull { node ->
            SemanticsActions.SetText in node.config &&
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString().contains(label)
        }
        idleUntil { field() != null }
        field()!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    @Test
    fun theFirstRunWalksTheOnboardingToTheMainTabsWithTheAnswersSaved() {
        val app = RuntimeEnvironment.getApplication()
        // The user allows notifications and the microphone when the pages ask.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.RECORD_AUDIO)
        val koin = GlobalContext.get()
        // The pages' endless animations never let the main looper idle: frames come only as the clock is moved on.
        ShadowChoreographer.setPaused(true)
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        idleUntil { launch.isFinishing }
        val next = shadowOf(launch).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, next.component?.className)
        activity = Robolectric.buildActivity(OnboardingActivity::class.java, next).setup().get()

        click("Next question") // welcome
        click("Results")
        click("Solutions")
        click("Accept all") // privacy: every consent ticked
        click("Continue")
        click("Motivation i snore")
        click("Onboarding what brings you next")
        click("Continue") // the review of the answer
        click("Onboarding auth start skip") // no account
        click("Gender female")
        click("Next question")
        type("", "1985")
        click("Onboarding continue")
        click("Metric")
        type("Height cm", "180")
        click("Onboarding continue")
        click("Metric")
        type("Weight kg", "80")
        click("Onboarding continue")
        click("Continue") // about you complete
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
}
