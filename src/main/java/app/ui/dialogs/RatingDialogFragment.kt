/*
 * Asks the user to rate the app in a full-window dialog with a transparent background. The button
 * dismisses and starts the intent built by IntentFactory, while the text view only dismisses.
 */
package app.ui.dialogs

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.core.graphics.drawable.toDrawable
import androidx.fragment.app.DialogFragment
import app.ui.binding.CardItemBinding3
import com.lanvolio.app.util.IntentFactory
import org.koin.android.ext.android.inject

class RatingDialogFragment: DialogFragment() {

    private val settings: IntentFactory by inject()

    companion object {
        // Takes no arguments, so nothing is placed in the fragment's argument bundle.
        fun newInstance() = RatingDialogFragment()
    }

    private fun onRateClick(view: View) {
        dismiss()
        // Any exception from building or starting the intent is swallowed, so the dialog just
        // closes.
        runCatching {
            startActivity(settings.createPlayStoreIntent(false))
        }
    }

    private fun onLaterClick(view: View) {
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = CardItemBinding3.inflate(layoutInflater, container, false)

        dialog?.window?.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
        dialog?.window?.setLayout(MATCH_PARENT, MATCH_PARENT)

        binding.button.setOnClickListener(this::onRateClick)
        binding.textView.setOnClickListener(this::onLaterClick)
        return binding.root
    }
}
