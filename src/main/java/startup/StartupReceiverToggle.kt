/*
 * Enables or disables the StartupBootUpReceiver component through the package manager; the public
 * setter forwards to a private helper that applies the state.
 */
package startup

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import com.lanvolio.app.component.receiver.StartupBootUpReceiver

class StartupReceiverToggle(private val context: Context) {

    fun setStartupEnabled(isEnabled: Boolean) {
        setReceiverEnabled(isEnabled)
    }

    private fun setReceiverEnabled(enabled: Boolean) {
        val component = ComponentName(context, StartupBootUpReceiver::class.java)
        // DONT_KILL_APP stops this change from killing the app's running process.
        context.packageManager.setComponentEnabledSetting(
            component,
            if (enabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )
    }
}
