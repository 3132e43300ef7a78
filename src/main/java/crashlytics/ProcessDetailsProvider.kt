package crashlytics

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event.Application.ProcessDetails

object ProcessDetailsProvider {

    /**
     * Returns process details for the provided parameters.
     */
    fun forProcess(
        processName: String,
        pid: Int,
        importance: Int,
    ): ProcessDetails = buildProcessInfo(processName, pid, importance, isDefaultProcess = false)

    fun buildProcessInfo(
        processName: String,
        pid: Int = 0,
        importance: Int = 0,
        isDefaultProcess: Boolean = false,
    ): ProcessDetails {
        return ProcessDetails.builder()
            .setProcessName(processName)
            .setPid(pid)
            .setImportance(importance)
            .setDefaultProcess(isDefaultProcess)
            .build()
    }

    /**
     * Lists the running processes that share this app's uid.
     */
    fun getSameUidProcesses(context: Context): List<ProcessDetails> {
        val uid = context.applicationInfo.uid
        val defaultProcessName = context.applicationInfo.processName
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager

        // A missing service or a null process list gives an empty list; processes of other uids
        // are filtered out.
        val appProcesses =
            activityManager?.runningAppProcesses?.filterNotNull()?.filter { it.uid == uid }
                ?: emptyList()

        return appProcesses.map { runningAppProcessInfo ->
            ProcessDetails.builder()
                .setProcessName(runningAppProcessInfo.processName)
                .setPid(runningAppProcessInfo.pid)
                .setImportance(runningAppProcessInfo.importance)
                .setDefaultProcess(runningAppProcessInfo.processName == defaultProcessName)
                .build()
        }
    }

    /**
     * Obtains the [ProcessDetails] of the current process.
     *
     * If the current process is not among the running processes, the details are built from
     * [getProcessName], whose result may be empty.
     */
    fun getCurrentProcess(context: Context): ProcessDetails {
        val myPid = Process.myPid()
        // With an empty list, or when this pid is not listed, the fallback below is used.
        val processDetails = getSameUidProcesses(context).firstOrNull { it.pid == myPid }

        if (processDetails != null) {
            return processDetails
        } else {
            val processName = getProcessName()
            // Only the pid is known here: importance is 0 and the default flag is false, even for
            // the main process.
            return buildProcessInfo(processName, myPid)
        }
    }

    /**
     * Returns the name of the current process.
     *
     * Below API level 28, or when the name is not available, an empty string is returned.
     */
    private fun getProcessName(): String {
        return when {
            // From API 34 the name comes from Process; from 28 to 33 a null Application name
            // becomes "".
            Build.VERSION.SDK_INT > 33 -> Process.myProcessName()
            Build.VERSION.SDK_INT >= 28 -> Application.getProcessName() ?: ""
            else -> ""
        }
    }
}
