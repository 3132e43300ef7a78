/*
 * Edits the insight settings. On create, the fields and the switch are filled from
 * InsightPreferences and InsightsSettings. Toggling the switch writes to both stores at once. The
 * numeric fields are written back only in onDestroy, which also recomputes maxToAnalyse from the
 * current session count and the saved threshold and skip count.
 */
package com.lanvolio.app.ui.settings

import base.ScreenTrackingActivity
import resources.StringRes
import analytics.ScreenName
import insights.InsightsSettings
import insets.InsetsHelper
import systembars.EdgeToEdgeHelper
import android.os.Bundle
import android.widget.CompoundButton
import com.lanvolio.app.service.SleepService
import com.lanvolio.app.ui.insights.data.InsightPreferences
import org.koin.android.ext.android.get
import databinding.SettingsInsightsBinding

class SettingsInsightsActivity : ScreenTrackingActivity() {

	private lateinit var binding: SettingsInsightsBinding
	private val insightsSettings: InsightsSettings by lazy { get() }
	private val insightPreferences: InsightPreferences by lazy { get() }
	private val sleepService: SleepService by lazy { get() }
	override val screen: ScreenName = ScreenName("settings_insights")

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		binding = SettingsInsightsBinding.inflate(getLayoutInflater())
		setContentView(binding.getRoot())
		setSupportActionBar(this.binding.toolbar)
		val actionBar = supportActionBar
		actionBar?.s(true)
		this@SettingsInsightsActivity.setTitle(StringRes.settings_insights)

		bindValues()

		EdgeToEdgeHelper.apply(this)
		InsetsHelper.applyInsets(binding.topLevel, getInsetsConfig())
	}

	override fun onDestroy() {
		super.onDestroy()

		// An empty insight-limit field keeps the stored value, while the other four fields fall
		// back to 1 when empty. Settings are saved before maxToAnalyse is computed because that
		// computation reads the values just written.
		if (!binding.insightLimitInput.getText().isNullOrEmpty()) insightPreferences.setInsightLimit(Integer.valueOf(binding.insightLimitInput.getText().toString()))
		insightPreferences.setThreshold(if (!binding.thresholdInput.getText().isNullOrEmpty()) Integer.valueOf(binding.thresholdInput.getText().toString()) else 1)
		insightPreferences.setSkipCount(if (!binding.skipCountInput.getText().isNullOrEmpty()) Integer.valueOf(binding.skipCountInput.getText().toString()) else 1)
		insightPreferences.setMinSessions(if (!binding.minSessionsInput.getText().isNullOrEmpty()) Integer.valueOf(binding.minSessionsInput.getText().toString()) else 1)
		insightPreferences.setMaxSessions(if (!binding.maxSessionsInput.getText().isNullOrEmpty()) Integer.valueOf(binding.maxSessionsInput.getText().toString()) else 1)

		// next analysis point: threshold, or the first step of skipCount past the current count
		val limit = sleepService.getSessionCount()
		val threshold = insightPreferences.getThreshold()
		val skipCount = insightPreferences.getSkipCount()

		// maxToAnalyse starts at the threshold. Once the session count reaches the threshold, it
		// moves to the first step strictly past the count. For example, with threshold 10,
		// skipCount 5 and 23 sessions, skip = 13/5+1 = 3, giving 25; with 20 sessions it is also
		// 25. With 7 sessions, or a skipCount of 0 or less, it stays at 10.
		var maxToAnalyse = threshold
		if (limit >= maxToAnalyse && skipCount > 0) {
			var skip = ((limit - maxToAnalyse) / skipCount) + 1
			maxToAnalyse += (skip * skipCount)
		}
		insightPreferences.setMaxToAnalyse(maxToAnalyse)
	}

	private fun bindValues() {
		binding.thresholdInput.setText(this.insightPreferences.getThreshold().toString())
		binding.skipCountInput.setText(this.insightPreferences.getSkipCount().toString())
		binding.minSessionsInput.setText(this.insightPreferences.getMinSessions().toString())
		binding.maxSessionsInput.setText(this.insightPreferences.getMaxSessions().toString())
		// The switch is set before its listener is attached, so filling in the initial state does
		// not trigger a write-back.
		binding.insightsSwitch.setChecked(this.insightsSettings.isEnabled())
		// Each toggle updates both stores, keeping their enabled flags in step.
		binding.insightsSwitch.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
			this.insightsSettings.setEnabled(isChecked)
			this.insightPreferences.setEnabled(isChecked)
		}
		binding.insightLimitInput.setText(this.insightPreferences.getInsightLimit().toString())
	}
}
