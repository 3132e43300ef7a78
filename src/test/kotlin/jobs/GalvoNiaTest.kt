/*
 * Seeds three recorded nights, starts the main activity and follows the chain of activities it
 * starts: the reminder, then the info screen, then the store link. Each hop reads the next started
 * intent through Nights.nextStarted and builds that activity from it with Robolectric, so
 * returningUserWith must run before startMain.
 */
package jobs

import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.lanvolio.app.R
import com.lanvolio.app.ui.more.galvonia.GalvoNiaInfoActivity
import com.lanvolio.app.ui.snoregymreminder.GalvoNiaReminderActivity
import com.lanvolio.app.ui.onboarding.ScreenTaps
import design.Ink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** After three nights the companion exercise app's reminder opens; its info screen links to the app's store page. */
@RunWith(RobolectricTestRunner::class)
class GalvoNiaTest {

    /**
     * Native graphics let Ink measure the colours actually drawn behind the caption.
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun theReminderAfterThreeNightsLeadsToTheCompanionAppsStorePage() {
        Nights.returningUserWith(3)
        Nights.startMain()
        val reminder = Nights.nextStarted()
        assertEquals(GalvoNiaReminderActivity::class.java.name, reminder.component?.className)

        val sheet = Robolectric.buildActivity(GalvoNiaReminderActivity::class.java, reminder).setup().get()
        // The caption's highlighted promo word reads on the window under it.
        val caption = sheet.findViewById<TextView>(R.id.summaryCaptionText)!!
        // single() fails unless the caption carries exactly one ForegroundColorSpan.
        val word = (caption.text as Spanned).getSpans(0, caption.length(), ForegroundColorSpan::class.java).single()
        // The span's colour must reach at least 3:1 against the ground sampled under the caption.
        assertTrue(Ink.contrast(word.foregroundColor, Ink.drawn(caption).ground) >= 3)
        sheet.findViewById<TextView>(R.id.summaryLabelText)!!.performClick()
        ScreenTaps.idle(500)
        val info = Nights.nextStarted()
        assertEquals(GalvoNiaInfoActivity::class.java.name, info.component?.className)

        val infoScreen = Robolectric.buildActivity(GalvoNiaInfoActivity::class.java, info).setup().get()
        infoScreen.findViewById<TextView>(R.id.close_button)!!.performClick()
        // The info screen's close_button view starts an intent whose data is the companion app's
        // store page.
        assertEquals("market://details?id=com.lanvolio.galvonia", Nights.nextStarted().dataString)
    }
}
