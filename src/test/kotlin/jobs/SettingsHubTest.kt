package jobs

import android.content.Intent
import com.lanvolio.app.ui.more.galvonia.GalvoNiaInfoActivity
import com.lanvolio.app.ui.onboarding.ScreenTaps
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J27: the Settings tab's rows open what they name. */
@RunWith(RobolectricTestRunner::class)
class SettingsHubTest {

    private fun opened(row: String): Intent {
        ScreenTaps.click(row)
        return Nights.nextStarted()
    }

    @Test
    fun eachRowOpensWhatItNames() {
        ScreenTaps.openMainTabs()
        ScreenTaps.click("Settings")
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.count()

        assertEquals("https://twitter.com/intent/user?screen_name=ExampleApp", opened("Twitter").dataString)
        assertEquals(Intent.ACTION_VIEW, opened("Like facebook").action)
        val share = opened("Tell a friend")
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals(Intent.ACTION_SEND, (share.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java))!!.action)
        assertEquals(Intent.ACTION_CHOOSER, opened("Feedback").action)
        // The companion app is not installed: its row opens the info screen.
        assertEquals(GalvoNiaInfoActivity::class.java.name, opened("Galvonia").component?.className)
    }
}
