/*
 * Screen for editing the recordings-list filter, backed by RecordingsFilterViewModel. onCreate
 * reads an optional session id and hands it to the view model. It wires checkbox and switch
 * listeners that push each change to the view model, and starts observing filterLive, whose every
 * emission applyFilterSettings writes back into the views. With no session it shows date pickers
 * bounded by the last and current sessions' start times; with a session it shows time pickers
 * instead. The isUpdatingUi flag marks those write-backs so the time-picker listeners do not send
 * them straight back to the view model.
 */
package com.lanvolio.app.ui.recordingslist.filter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.analytics.ScreenAnalytics
import app.ui.base.BaseDisposableSheetFragment
import com.lanvolio.app.service.SessionManager
import com.lanvolio.app.util.ViewUtils
import app.ui.binding.FilterSettingsBinding
import app.recording.filter.RecordingsFilterSettings
import java.util.Calendar
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.threeten.bp.LocalTime
import evnono.RecordingsFilterViewModel

class RecordingsFilterActivity : BaseDisposableSheetFragment() {

    private val screenAnalytics = ScreenAnalytics("recording_list_filter")

    override val screen: ScreenAnalytics get() {
        return screenAnalytics
    }

    private val sessionManager: SessionManager by inject()
    val viewModel: RecordingsFilterViewModel by viewModel()
    /**
     * True only while applyFilterSettings writes to the views; only the time-picker listeners
     * check it.
     */
    private var isUpdatingUi = false
    private lateinit var binding: FilterSettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intentSession = intent.getLongExtra("session_id", -1)
        // An absent or negative extra means no session, which selects the date-picker layout
        // below.
        val sessionId = if (intentSession >= 0) intentSession else null

        binding = FilterSettingsBinding.inflate(layoutInflater)
        setContentView(binding.rootLayout)
        setSupportActionBar(binding.toolbar)
        ViewUtils.applyInsetPaddingListener(binding.rootLayout)
        binding.closeButton.setOnClickListener { finish() }
        // Tapping the title applies the filter for the same session id, or null when none was
        // given.
        binding.titleText.setOnClickListener { viewModel.applySessionFilter(sessionId) }

        viewModel.setSession(sessionId)

        binding.startTimePicker.setIs24HourView(true)
        binding.endTimePicker.setIs24HourView(true)

        setupListeners()
        observeFilterSettings()

        if (sessionId == null) {
            setupDatePickers()
        } else {
            setupTimePickers(sessionId)
        }
    }

    fun applyFilterSettings(filterSettings: RecordingsFilterSettings) {
        isUpdatingUi = true

        // Each checkbox pairs with one volume value, and setupListeners must send that same value
        // for it.
        binding.filterPeak.isChecked = filterSettings.isVolumeShown(1)
        binding.filterMid.isChecked = filterSettings.isVolumeShown(2)
        binding.filterHigh.isChecked = filterSettings.isVolumeShown(4)
        binding.filterLow.isChecked = filterSettings.isVolumeShown(8)
        binding.enabledSwitch.isChecked = filterSettings.hideNotSnoring

        binding.startTimePicker.currentHour = filterSettings.startTime.hour
        binding.startTimePicker.currentMinute = filterSettings.startTime.minute
        binding.endTimePicker.currentHour = filterSettings.endTime.hour
        binding.endTimePicker.currentMinute = filterSettings.endTime.minute

        // LocalDate months run 1 to 12 while DatePicker months run 0 to 11, so March (3) is set as
        // 2; the picker callbacks add 1 back.
        binding.startDatePicker.updateDate(
            filterSettings.startDate.year,
            filterSettings.startDate.monthValue - 1,
            filterSettings.startDate.dayOfMonth
        )
        binding.endDatePicker.updateDate(
            filterSettings.endDate.year,
            filterSettings.endDate.monthValue - 1,
            filterSettings.endDate.dayOfMonth
        )

        isUpdatingUi = false
    }

    fun setupDatePickers() {
        ViewUtils.setVisibleOrGone(binding.startEndDateContainer, true)

        val lastSession = sessionManager.lastSession
        // Without a last session, the lower bound falls back to now.
        val minDate = lastSession?.startCalendar?.timeInMillis ?: Calendar.getInstance().timeInMillis
        val minCalendar = Calendar.getInstance().apply {
            timeInMillis = minDate
        }
        // The start picker opens on the lower-bound date and reports each change to the view
        // model.
        binding.startDatePicker.init(
            minCalendar.get(Calendar.YEAR),
            minCalendar.get(Calendar.MONTH),
            minCalendar.get(Calendar.DAY_OF_MONTH)
        ) { _, year, month, day ->
            viewModel.onStartDateChanged(year, month + 1, day)
        }

        val currentSession = sessionManager.currentSession
        val maxDate = currentSession?.startCalendar?.timeInMillis ?: Calendar.getInstance().timeInMillis
        val maxCalendar = Calendar.getInstance()
        // The end picker opens on today's date, since maxCalendar still holds the current time
        // here.
        binding.endDatePicker.init(
            maxCalendar.get(Calendar.YEAR),
            maxCalendar.get(Calendar.MONTH),
            maxCalendar.get(Calendar.DAY_OF_MONTH)
        ) { _, year, month, day ->
            viewModel.onEndDateChanged(year, month + 1, day)
        }

        maxCalendar.timeInMillis = maxDate
        // Both pickers share one range, from the last session's start to the current session's
        // start, each end falling back to now.
        binding.startDatePicker.minDate = minDate
        binding.startDatePicker.maxDate = maxDate
        binding.endDatePicker.minDate = minDate
        binding.endDatePicker.maxDate = maxDate
    }

    fun setupTimePickers(sessionId: Long): Unit? {
        ViewUtils.setVisibleOrGone(binding.startEndTimeContainer, true)
        // If the session is not found, the time container stays visible but no time listeners are
        // attached, and null is returned.
        sessionManager.getSessionById(sessionId) ?: return null

        binding.startTimePicker.setOnTimeChangedListener { _, hour, minute ->
            if (!isUpdatingUi) {
                viewModel.onStartTimeChanged(LocalTime.of(hour, minute))
            }
        }
        binding.endTimePicker.setOnTimeChangedListener { _, hour, minute ->
            if (!isUpdatingUi) {
                viewModel.onEndTimeChanged(LocalTime.of(hour, minute))
            }
        }
        return Unit
    }

    fun setupListeners() {
        binding.filterPeak.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setVolumeFilter(1, isChecked)
        }
        binding.filterMid.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setVolumeFilter(2, isChecked)
        }
        binding.filterHigh.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setVolumeFilter(4, isChecked)
        }
        binding.filterLow.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setVolumeFilter(8, isChecked)
        }
        binding.enabledSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onHideNotSnoringChanged(isChecked)
        }
    }

    private fun observeFilterSettings() {
        // Tied to this screen's lifecycle; every new settings value redraws all the controls.
        viewModel.filterLive.observe(this) { filterSettings ->
            applyFilterSettings(filterSettings)
        }
    }

    companion object {
        /**
         * Builds the launch intent; onCreate reads the same session_id key.
         */
        fun createIntent(context: Context, sessionId: Long?): Intent {
            val intent = Intent(context, RecordingsFilterActivity::class.java)
            intent.putExtra("session_id", sessionId)
            return intent
        }
    }
}
