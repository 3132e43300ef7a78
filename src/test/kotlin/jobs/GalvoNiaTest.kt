package jobs

import android.widget.TextView
import com.lanvolio.app.R
import com.lanvolio.app.ui.more.galvonia.GalvoNiaInfoActivity
import com.lanvolio.app.ui.snoregymreminder.GalvoNiaReminderActivity
import com.lanvolio.app.ui.onboarding.ScreenTaps
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J34: after three nights the companion exercise app's reminder opens; its info screen links to the app's store page. */
@RunWith(RobolectricTestRunner::class)
class GalvoNiaTest {

    @Test
    fun theReminderAfterThreeNightsLeadsToTheCompanionAppsStorePage() {
        Nights.returningUserWith(3)
        Nights.startMain()
        val reminder = Nights.nextStarted()
        assertEquals(GalvoNiaReminderActivity::class.java.name, reminder.component?.className)

        val sheet = Robolectric.buildActivity(GalvoNiaReminderActivity::class.java, reminder).setup().get()
        sheet.findViewById<TextView>(R.id.summaryLabelText)!!.performClick()
        ScreenTaps.idle(500)
        val info = Nights.nextStarted()
        assertEquals(GalvoNiaInfoActivity::class.java.name, info.component?.className)

        val infoScreen = Robolectric.buildActivity(GalvoNiaInfoActivity::class.java, info).setup().get()
        infoScreen.findViewById<TextView>(R.id.close_button)!!.performClick()
        assertEquals("market://details?id=com.lanvolio.galvonia", Nights.nextStarted().dataString)
    }
}
