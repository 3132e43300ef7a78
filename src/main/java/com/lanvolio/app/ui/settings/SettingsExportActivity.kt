/*
 * Lets the user export their session data as CSV and send it to another app through the system
 * share chooser. A tap on the action button logs an analytics event, disables the button and shows
 * the progress bar. A coroutine in the lifecycle scope then runs the export use case and passes
 * its result to the share-intent use case. If the intent is built, a chooser is started; if
 * building it fails, a toast is shown. Any exception thrown along the way is logged rather than
 * shown, and the button and progress bar are then restored.
 */
package com.lanvolio.app.ui.settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.lanvolio.app.ui.base.BaseActivity
import com.lanvolio.app.usecase.CreateExportDataIntentUseCase
import com.lanvolio.app.usecase.SessionCsvExportUseCase
import com.lanvolio.app.util.applyInsetPaddingListener
import app.ui.binding.ProgressButtonBinding
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import resources.Colors
import resources.Strings
import app.settings.SettingsAnalytics
import com.lanvolio.app.ui.base.StatusBarHelper
import org.koin.core.component.KoinComponent
import app.analytics.ScreenAnalytics as Screen
import timber.log.Timber

class SettingsExportActivity : BaseActivity(), KoinComponent {
  companion object {}

  /**
   * Set in onCreate, and startExport and the click listener rely on it having been inflated there
   * first.
   */
  lateinit var binding: ProgressButtonBinding

  private val exportUseCase: SessionCsvExportUseCase by inject()
  private val analytics: SettingsAnalytics by inject()
  private val shareIntentUseCase: CreateExportDataIntentUseCase by inject()

  override val screenName = Screen("export_data")

  // Always applies this screen's own status bar colour, whatever colour is requested.
  override fun setStatusBarColor(color: Int) {
    StatusBarHelper.applyColor(this, Colors.statusBar)
  }

  /**
   * Both CSV texts from one export go into a single share intent.
   */
  private fun shareExportResult(result: SessionCsvExportUseCase.ExportResult) {
    shareIntentUseCase
        .createExportDataIntent(result.sessionCsv, result.remediesCsv)
        .onSuccess {
          startActivity(
              Intent.createChooser(it, getString(Strings.exportChooserTitle)),
          )
        }
        .onFailure {
          Toast.makeText(
                  this,
                  "Error exporting data",
                  Toast.LENGTH_SHORT,
              )
              .show()
        }
  }

  private fun startExport() {
    analytics.logExportData()

    // Disabling the button keeps a second export from starting while one is still running.
    binding.actionButton.isEnabled = false
    binding.progressBar.visibility = View.VISIBLE
    lifecycleScope.launch {
      // Wrapping the call in runCatching means an exception from either use case is only logged,
      // so the restore steps below still run.
      runCatching { shareExportResult(exportUseCase()) }
          .onFailure { Timber.tag("SettingsExportActivity").e(it, "onExportStartClicked") }

      binding.actionButton.isEnabled = true
      binding.progressBar.visibility = View.GONE
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = ProgressButtonBinding.inflate(LayoutInflater.from(this))
    setContentView(binding.root)
    binding.root.applyInsetPaddingListener()
    setSupportActionBar(binding.toolbar)

    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    setTitle(Strings.exportDataTitle)

    binding.actionButton.setOnClickListener {
      startExport()
    }
  }
}
