/*
 * Shows a toolbar screen for selected recordings. onCreate logs the view with the "session" tag,
 * inflates the binding, and sets it as both the content and the action bar. It also applies inset
 * padding and makes the button close the activity.
 */
package com.lanvolio.app.ui.recordingslist

import app.analytics.ScreenAnalytics
import android.os.Bundle
import com.lanvolio.app.ui.base.BaseActivity
import com.lanvolio.app.service.AppLogger
import com.lanvolio.app.util.ViewUtils
import app.ui.binding.ToolbarSearchBinding

internal class SelectedRecordingsActivity : BaseActivity() {

  override val analyticsScreen = ScreenAnalytics("recordings_list")
  /**
   * trackingScreen returns the same object as analyticsScreen, so both report "recordings_list".
   */
  override val trackingScreen: ScreenAnalytics get() = analyticsScreen

  private lateinit var binding: ToolbarSearchBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    AppLogger.logViewRecordingsList("session")
    binding = ToolbarSearchBinding.inflate(layoutInflater)
    setContentView(binding.root)
    setSupportActionBar(binding.toolbar)
    ViewUtils.applyInsetPaddingListener(binding.root)
    binding.button.setOnClickListener { onBackClicked() }
  }

  private fun onBackClicked() {
    finish()
  }
}
