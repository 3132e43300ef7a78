/*
 * Drives SettingsPreferencesActivity, started from the intent that the Settings tab's Preferences
 * row sends, and checks that its radios, switches and spinner write to the AppSettings taken from
 * Koin, and that accepting Google Fit starts the sign-in activity. The before and after hooks set
 * and clear a system property around each test, so the real spinner behaviour does not carry over
 * into other tests. Most steps change a control, then run the main looper until the shown or
 * stored result appears.
 */
package settings

import android.content.DialogInterface
import android.widget.CompoundButton
import android.widget.Spinner
import androidx.appcompat.widget.SwitchCompat
import com.lanvolio.app.R
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.ui.more.preferences.SettingsPreferencesActivity
import design.Ink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The preferences from the Settings tab: how nights are dated, the delay before recording resumes, Google Fit. */
@RunWith(RobolectricTestRunner::class)
class PreferencesTest {

    // Robolectric's spinner reports "selected" again for an unchanged item, where Android does not.
    @Before fun realSpinner() { System.setProperty("robolectric.useRealSpinnerSelection", "true") }
    @After fun defaultSpinner() { System.clearProperty("robolectric.useRealSpinnerSelection") }

    /**
     * Native graphics let Ink draw the switches into real pixels for the colour checks below.
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun theNightDatingAndResumeDelayChoicesAreStored() {
        val settings = GlobalContext.get().get<AppSettings>()
        val main = SettingsUi.openSettingsTab()
        SettingsUi.click(main, "Preferences")
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val screen = Robolectric.buildActivity(SettingsPreferencesActivity::class.java, started).setup().get()
        val byEnd = screen.findViewById<CompoundButton>(R.id.settings_first_radio)!!
        val byStart = screen.findViewById<CompoundButton>(R.id.settings_second_radio)!!
        val backdate = screen.findViewById<CompoundButton>(R.id.settings_first_switch)!!
        assertEquals("Date each night by the day it starts", byStart.text.toString())

        byStart.performClick()
        // Choosing the start date makes the backdating switch appear only after looper work, hence
        // the wait.
        SettingsUi.idleUntil { backdate.isShown }
        assertFalse(settings.sessionUseEndDate)
        assertTrue(backdate.isShown)
        // A switch that is on shows it: its thumb stands out from the window, in another colour than an off one's.
        val switches = listOf(R.id.settings_first_switch, R.id.settings_second_switch, R.id.settings_third_switch)
            .map { screen.findViewById<SwitchCompat>(it)!! }
        val window = Ink.drawn(backdate).ground
        // The first checked and the first unchecked of the three switches; first throws if all
        // three share one state, so the screen must open with at least one on and one off.
        val (on, off) = listOf(true, false).map { state -> switches.first { it.isChecked == state }.let { Ink.drawn(it, it.thumbDrawable.bounds).ground } }
        // The on thumb needs a contrast ratio of at least 3 against the window, and the on and off
        // thumbs must differ in colour.
        assertTrue(Ink.contrast(on, window) >= 3 && on != off)
        // Setting the opposite of the stored value and reading it straight back shows that the
        // switch writes without waiting on the looper.
        backdate.isChecked = !settings.lateSessionBackdated
        assertEquals(backdate.isChecked, settings.lateSessionBackdated)

        byEnd.performClick()
        SettingsUi.idleUntil { !backdate.isShown }
        assertTrue(settings.sessionUseEndDate)
        assertFalse(backdate.isShown)

        val delay = screen.findViewById<Spinner>(R.id.settings_spinner)!!
        // Position 3 of the delay spinner is stored as 5 minutes; the store comes from looper
        // work, hence the wait.
        delay.setSelection(3)
        SettingsUi.idleUntil { settings.delayAfterResumeInMinutes == 5 }
        assertEquals(5, settings.delayAfterResumeInMinutes)
        assertEquals(3, delay.selectedItemPosition)
    }

    @Test
    fun acceptingGoogleFitAsksGooglesSignIn() {
        SettingsUi.click(SettingsUi.openSettingsTab(), "Preferences")
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val screen = Robolectric.buildActivity(SettingsPreferencesActivity::class.java, started).setup().get()
        screen.findViewById<CompoundButton>(R.id.settings_second_switch)!!.performClick()
        SettingsUi.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Play services' sign-in is asked for the Fit permissions (the host's part is not answered).
        var signIn: android.content.Intent? = null
        // Keeps an intent already taken, since nextStartedActivity removes it from the queue and
        // returns null on the next poll.
        SettingsUi.idleUntil { signIn = shadowOf(screen).nextStartedActivity ?: signIn; signIn != null }
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", signIn?.component?.className)
        // Android starts only a declared activity: the app's manifest declares it, as play-services-auth's own does.
        assertNotNull(screen.packageManager.resolveActivity(signIn!!, 0))
    }
}
