package base

import androidx.fragment.app.DialogFragment
import app.analytics.ScreenTrackable

/** The base of the app's dialog fragments: reports the screen each time it resumes. */
abstract class BaseDialogFragment : DialogFragment(), ScreenTrackable {

    override fun onResume() {
        super.onResume()
        trackCurrentScreen()
    }
}
