package prompts

import android.content.Intent
import android.net.Uri
import android.view.View
import app.prefs.SettingsStore
import com.lanvolio.app.R
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.ui.launch.LaunchActivity
import com.lanvolio.app.ui.main.MainActivity
import com.lanvolio.app.ui.onboarding.ScreenTaps
import com.lanvolio.app.ui.onboarding.ScreenTaps.click
import com.lanvolio.app.ui.onboarding.ScreenTaps.idleUntil
import com.lanvolio.app.ui.onboarding.ScreenTaps.shows
import design.Ink
import mivilor.SocialMediaBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import settings.SettingsUi

/** The in-app prompts a user opens: the socials sheet from Settings, the breath-flow intro from its link. */
@RunWith(RobolectricTestRunner::class)
class PromptsTest {

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun followUsShowsBothSocialsAndAPanelOpensItsProfile() {
        val main = SettingsUi.openSettingsTab()
        // The cards come in random order: the user swipes the pager on until the socials card shows.
        val cards = listOf("Share your story", "Premium settings rate app", "Settings shop", "Premium settings motionscape",
            "Premium settings sleepwave", "Galvonia card free", "Menopause is coming", "Update your user profile")
        idleUntil { (cards + "Follow us").any(::shows) }
        repeat(3 * cards.size) { if (!shows("Follow us")) ScreenTaps.scroll(cards.first(::shows), 300f, 0f) }
        // The card's title reads on its art (a card peeking at the pager's edge is swiped in whole first).
        if (Ink.drawn("Follow us").all { it.bounds.width() < 100 }) ScreenTaps.scroll("Follow us", 300f, 0f)
        assertTrue(SettingsUi.idleUntil { Ink.drawn("Follow us").maxByOrNull { it.bounds.width() }?.let { it.contrast >= 3 } == true })
        click("Follow us")
        fun sheet() = main.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments
            ?.filterIsInstance<SocialMediaBottomSheet>()?.firstOrNull()
        assertTrue(SettingsUi.idleUntil { sheet()?.view?.isLaidOut == true })
        val view = sheet()!!.requireView()
        for (id in listOf(R.id.action_icon, R.id.first_panel, R.id.second_panel, R.id.overlay_button)) {
            assertTrue(view.findViewById<View>(id)!!.height > 0)
        }
        // The panels' words and the sheet's button read on the sheet.
        assertTrue(listOf("Follow us on Instagram", "Not now").all(Ink::reads))

        view.findViewById<View>(R.id.first_panel)!!.performClick()
        SettingsUi.idleUntil { sheet() == null }
        assertEquals("https://www.instagram.com/example_app/", shadowOf(main).nextStartedActivity?.dataString)
        assertEquals(null, sheet())
    }

    @Test
    fun theBreathFlowLinkShowsTheIntroWhosePagesLeadBackHome() {
        val app = RuntimeEnvironment.getApplication()
        GlobalContext.get().get<SettingsStore>().isFirstRun = false
        // The intro already opened once on its own, at an earlier start.
        GlobalContext.get().get<AppSettings>().isBreathFlowAlertBlocked = true
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://company.example/feature-alert-breath-flow")).setPackage(app.packageName)
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, link).setup().get()
        idleUntil { launch.isFinishing }
        ShadowChoreographer.setPaused(true)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launch).nextStartedActivity).setup().get()
        ShadowChoreographer.setPaused(false)

        idleUntil { shows("Start breathflow") }
        assertTrue(main.navController.currentDestination!!.route!!.startsWith(AppNavToken.BreathFlowAlert::class.qualifiedName!!))
        assertTrue(shows("Breath flow info"))
        click("Start breathflow")
        idleUntil { shows("Breath flow alert 1") }
        click("Next")
        idleUntil { shows("Breath flow alert 2") }
        click("Next")
        // An unpaid user ends the intro on the last page's button.
        click("Retry breathflow")
        idleUntil { main.navController.currentDestination?.route == AppNavToken.Home::class.qualifiedName }
        assertEquals(AppNavToken.Home::class.qualifiedName, main.navController.currentDestination?.route)
    }
}
