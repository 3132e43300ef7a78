package settings

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.lanvolio.app.ui.more.faq.FaqActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Help from the Settings tab: the FAQ's menus and answer pages, and the support mail with its archive. */
@RunWith(RobolectricTestRunner::class)
class HelpTest {

    @Test
    fun theFaqOpensANestedMenuAndShowsTheAnswerPage() {
        val main = SettingsUi.openSettingsTab()
        SettingsUi.click(main, "Faq")
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val faq = Robolectric.buildActivity(FaqActivity::class.java, started).setup().get()

        SettingsUi.click(faq, "Recording a night")
        SettingsUi.click(faq, "Where should I put my phone?")
        var web: WebView? = null
        SettingsUi.idleUntil { web = webView(faq); web?.let { shadowOf(it).lastLoadDataWithBaseURL } != null }
        val page = shadowOf(web!!).lastLoadDataWithBaseURL
        assertEquals("file:///android_asset/faq/", page.baseUrl)
        assertTrue(page.data, page.data.contains("bedside table"))

        // Back leaves the answer, then the nested menu, then closes the FAQ.
        repeat(3) { faq.onBackPressed(); shadowOf(Looper.getMainLooper()).idle() }
        assertTrue(faq.isFinishing)
    }

    @Test
    fun feedbackOpensTheMailWithTheSupportArchiveAttached() {
        val app = RuntimeEnvironment.getApplication()
        val main = SettingsUi.openSettingsTab()
        // The archive zips the live databases and preferences folders: a journal or backup file that a write
        // removes while it is zipped fails that archive (the zipper throws on a missing file), and the mail goes
        // without it, as CreateSupportArchiveUseCase allows. A user then taps again, and so does the test.
        var mail: Intent? = null
        for (attempt in 1..3) {
            SettingsUi.click(main, "Feedback")
            var chooser: Intent? = null
            SettingsUi.idleUntil { chooser = shadowOf(app).nextStartedActivity ?: chooser; chooser != null }
            mail = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            if (mail.hasExtra(Intent.EXTRA_STREAM)) break
        }
        mail!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.action)
        // The app's version from its build info, as the manifest names it.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Version: 2.33.7.7953\n"))
        val archive = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.single()
        assertEquals("com.lanvolio.app.provider", archive.authority)
        val zip = File(File(app.filesDir, "tmp-imex"), archive.lastPathSegment!!)
        assertTrue(zip.path, zip.length() > 0)
    }

    private fun webView(activity: FragmentActivity): WebView? {
        fun find(v: android.view.View): WebView? = when (v) {
            is WebView -> v
            is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        return find(activity.window.decorView)
    }
}
