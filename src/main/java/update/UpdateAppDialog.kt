/*
 * Shows an update prompt as a DialogFragment whose dialog is an AlertDialog. The fragment manager
 * recreates it with the no-argument constructor, the same one newInstance uses.
 */
package update

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.lanvolio.app.R
import com.lanvolio.app.util.UriIntents

/** Asks the user to update the app; the update button opens the app's store page. */
class UpdateAppDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.update_app_title)
            .setMessage(R.string.update_app_message)
            .setPositiveButton(R.string.update_app_button) { _, _ ->
                startActivity(UriIntents.createViewIntentForUrl("market://details?id=" + requireContext().packageName))
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()

    companion object {
        fun newInstance() = UpdateAppDialog()
    }
}
