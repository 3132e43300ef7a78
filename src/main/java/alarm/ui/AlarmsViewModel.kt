/*
 * Backs the alarm list. It mirrors the alarms setting into a read-only state flow and turns clicks
 * and back presses into AddAlarmRoute events. Enabling or disabling an alarm instead goes straight
 * to the repository.
 */
package alarm.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanvolio.app.repository.AlarmRepository
import com.lanvolio.app.settings.Alarm
import app.events.EventChannels
import app.flow.FlowSettings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.prefs.SettingsStore

class AlarmsViewModel(
    private val alarmRepository: AlarmRepository,
    private val appSettings: SettingsStore,
) : ViewModel(), AlarmScreenCallbacks {

    private val alarmsState: MutableStateFlow<AlarmsUiState> = MutableStateFlow(AlarmsUiState())
    val alarms = alarmsState.asStateFlow()

    val events = EventChannels.create<AddAlarmRoute>()

    init {
        // This collects the alarms setting for the lifetime of the view model. Each emission
        // replaces only the alarms field of the current state.
        with(FlowSettings) { appSettings.stateFlowOf { alarms } }
            .onEach { alarmsState.value = alarmsState.value.copy(alarms = it) }
            .launchIn(viewModelScope)
    }

    override fun onAlarmClick(alarm: Alarm) {
        // Passing the alarm's id opens the editor on that alarm, whereas onAddAlarmClick sends no
        // id.
        events.post(AddAlarmRoute.AddAlarm(alarm.id))
    }

    override fun onAddAlarmClick() {
        events.post(AddAlarmRoute.AddAlarm())
    }

    override fun setAlarmEnabled(alarm: Alarm, enabled: Boolean) {
        alarmRepository.setAlarmEnabled(alarm.id, enabled)
    }

    override fun onBack() {
        events.post(AddAlarmRoute.Back)
    }

    companion object
}
