/*
 * Hosts the import screen's composable in a bare activity and drives its view model, obtained from
 * Koin for that activity, with a file URI that does not exist. The test first waits for the screen
 * to draw, then waits for the failure message to be both set and shown.
 */
package app.importaudio

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.lanvolio.app.ui.onboarding.ScreenTaps.idleUntil
import com.lanvolio.app.ui.onboarding.ScreenTaps.shows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImportScreenTest {
    /** The import screen shows its view model's state: a failed import's message appears. */
    @Test
    fun theScreenShowsTheImportsMessage() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ImportScreenSingletons.importScreenLambda() }
        idleUntil { shows("Files") }
        val viewModel = activity.getViewModel<ImportAudioViewModel>()
        viewModel.importUri(Uri.parse("file:///missing/night.wav"))
        // The message starts out empty, so the non-empty check stops shows("") from passing before
        // the import has failed.
        idleUntil { viewModel.importState.message.isNotEmpty() && shows(viewModel.importState.message) }
        assertTrue(shows(viewModel.importState.message))
    }
}
