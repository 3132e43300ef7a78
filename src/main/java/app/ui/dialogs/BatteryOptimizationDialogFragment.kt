/*
 * Prompts the user to exempt the app from battery optimisation in a full-window dialog. Creating
 * the fragment logs that the prompt was shown and clears the AppSettings flag that marks the issue
 * for the next start. The action button dismisses, logs the tap and opens the system request for
 * this package, falling back to the general optimisation settings list if that launch throws. The
 * label text only dismisses.
 */
package app.ui.dialogs

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.core.graphics.drawable.toDrawable
import androidx.fragment.app.DialogFragment
import app.ui.binding.CardButtonBinding
import com.lanvolio.app.service.AppLogger
import com.lanvolio.app.service.AppSettings
import org.koin.android.ext.android.inject

class BatteryOptimizationDialogFragment: DialogFragment() {

    private val service: AppSettings by inject()

    companion object {}

    private fun onSettingsClick(view: View) {
        dismiss()
        AppLogger.logBatteryOptimisationTapped()
        runCatching {
            // The package: URI limits the system request to this app's own package name.
            val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).apply {
                data = Uri.parse("package:${requireContext().packageName}")
            }
            startActivity(intent)
        }.onFailure { e ->
            // Fall back to the general battery optimisation settings screen
            val intent = Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
            startActivity(intent)
        }
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.logBatteryOptimisationPromptShown()
        // The flag is cleared when the fragment is created, so it is reset whichever button the
        // user taps, or if neither is tapped.
        service.flagBatteryOptimisationIssueAtNextStart = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = CardButtonBinding.inflate(layoutInflater, container, false)

        // With a transparent window background and a full-size layout, the inflated card is the
        // only visible surface.
        dialog?.window?.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
        dialog?.window?.setLayout(MATCH_PARENT, MATCH_PARENT)

        binding.actionButton.setOnClickListener(this::onSettingsClick)
        binding.labelText.setOnClickListener(this::onCancelClick)
        return binding.root
    }
}
