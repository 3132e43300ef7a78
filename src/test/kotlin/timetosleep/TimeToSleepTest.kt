package timetosleep

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.prefs.SettingsStore
import com.lanvolio.app.service.setting.SleepTimerMinutes
import com.lanvolio.app.service.setting.Soundscape
import com.lanvolio.app.ui.onboarding.ScreenTaps
import com.lanvolio.app.ui.purchase2.PurchaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAudioTrack
import java.util.concurrent.atomic.AtomicLong

/** From home's time-to-sleep card, a timer and a free soundscape are picked and it plays on; a locked one opens the paywall. */
@RunWith(RobolectricTestRunner::class)
class TimeToSleepTest {

    @Test
    fun aFreeSoundscapePlaysOnAndALockedOneOpensThePaywall() {
        val written = AtomicLong()
        ShadowAudioTrack.addAudioDataListener { _, data, _ -> written.addAndGet(data.size.toLong()) }
        val app = RuntimeEnvironment.getApplication()
        val settings = GlobalContext.get().get<SettingsStore>()
        settings.isFirstRun = false
        ScreenTaps.openMainTabs()
        ScreenTaps.click("HOME RE SLEEP TIMER")

        // The timer's wheel turned on by a row (32 dp) from its 20 minutes.
        ScreenTaps.scroll("20 minutes", 0f, 32 * app.resources.displayMetrics.density)
        assertEquals(SleepTimerMinutes.MIN_30, settings.legacySettings.getSleepTimer())

        // The first soundscape, the stream, is free: it is stored and plays on, loop after loop of its sound
        // (one pass of the placeholder is 4,000 bytes as 16-bit PCM).
        ScreenTaps.click("Playable icon")
        ScreenTaps.idleUntil { written.get() > 5 * 4000 }
        assertTrue("played ${written.get()} bytes", written.get() > 5 * 4000)
        assertEquals(Soundscape.STREAM, settings.legacySettings.getSoundscape())

        // At the row's end every soundscape is locked for this unpaid user: a tap opens the paywall.
        ScreenTaps.scroll("Soundscape stream", 5000f, 0f)
        while (shadowOf(app).nextStartedActivity != null) Unit
        ScreenTaps.click("Playable icon")
        assertEquals(PurchaseActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        assertEquals(Soundscape.STREAM, settings.legacySettings.getSoundscape())
    }

    @Test
    fun theSoundscapeCardShowsItsOwnDescriptionNotTheSleepDelays() {
        GlobalContext.get().get<SettingsStore>().isFirstRun = false
        ScreenTaps.openMainTabs()
        ScreenTaps.click("HOME RE SLEEP TIMER")
        // "Sleep delay" only on its own card: the title and its description.
        assertEquals(2, ScreenTaps.allNodes().count { "Sleep delay" in ScreenTaps.texts(it) })
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun aSoundscapesImageShowsThroughItsOverlay() {
        GlobalContext.get().get<SettingsStore>().isFirstRun = false
        ScreenTaps.openMainTabs()
        ScreenTaps.click("HOME RE SLEEP TIMER")
        val tile = ScreenTaps.allNodes().first {
            "Playable icon" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
        }.boundsInWindow
        val root = ScreenTaps.windows().first()
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        // The stream's image is a blue disc (#2F28BD): some of it is drawn within the tile.
        val blue = (tile.left.toInt() until tile.right.toInt()).any { x ->
            (tile.top.toInt() until tile.bottom.toInt()).any { y ->
                shot.getPixel(x, y).let { Color.blue(it) - Color.red(it) > 60 }
            }
        }
        assertTrue("the image is hidden", blue)
    }
}
