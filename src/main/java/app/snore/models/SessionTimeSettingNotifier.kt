/*
 * Pushes a new session time setting to each registered listener.
 */
package app.snore.models

import com.lanvolio.app.data.SessionTimeSetting

class SessionTimeSettingNotifier {
    /**
     * The list is public and mutable, and a listener added twice is notified twice, in insertion
     * order.
     */
    val listeners = mutableListOf<SessionTimeSettingListener>()

    fun notifyListeners(newSetting: SessionTimeSetting) {
        listeners.forEach {
            it.onSettingChanged(newSetting)
        }
    }

    interface SessionTimeSettingListener {
        fun onSettingChanged(newSetting: SessionTimeSetting)
    }
}
