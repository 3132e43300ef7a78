package jobs

import android.content.Intent
import com.lanvolio.app.ui.more.galvonia.GalvoNiaInfoActivity
import com.lanvolio.app.ui.onboarding.ScreenTaps
import design.Ink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The Settings tab's rows open what they name, and its texts read. */
@RunWith(RobolectricTestRunner::class)
class SettingsHubTest {

    private fun opened(row: String): Intent {
        ScreenTaps.click(row)
        return Nights.nextStarted()
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun eachRowOpensWhatItNames() {
        ScreenTaps.openMainTabs()
        ScreenTaps.click("Settings")
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.count()
        // The Nutrition card's title reads on the card's art.
        assertTrue(Ink.reads("Nutrition card"))
        // The tab's own white texts (the upgrade line above the cards) read on its ground.
        assertTrue(Ink.reads("Small is premium"))

        assertEquals("https://twitter.com/intent/user?screen_name=ExampleApp", opened("Twitter").dataString)
        assertEquals(Intent.ACTION_VIEW, opened("Like facebook").action)
        val share = opened("Tell a friend")
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals(Intent.ACTION_SEND, (share.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java))!!.action)
        assertEquals(Intent.ACTION_CHOOSER, opened("Feedback").action)
        // The companion app is not installed: its row opens the info screen.
        assertEquals(GalvoNiaInfoActivity::class.java.name, opened("Galvonia").component?.className)

        // Scrolled to its end, the tab's last rows lie above the tab bar; a finger's tap on the last opens its switch.
        ScreenTaps.scroll("Twitter", 0f, 10_000f)
        val rows = listOf("Twitter", "Notifications ja")
        ScreenTaps.idleUntil { rows.all(ScreenTaps::aboveTabBar) }
        assertTrue(rows.all(ScreenTaps::aboveTabBar))
        ScreenTaps.tap("Notifications ja")
        ScreenTaps.idleUntil { ScreenTaps.shows("Password dialog confirm") }
        assertTrue(ScreenTaps.shows("Password dialog confirm"))
    }
}
