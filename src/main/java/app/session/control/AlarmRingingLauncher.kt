/*
 * Starts the foreground alarm ringing service and reports a RINGING_SERVICE_REFUSED audio issue
 * when it cannot. ensureRingingService checks the exact-alarm permission first and only then tries
 * to start the service, so both failures produce the same single report.
 */
package app.session.control

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Build
import com.lanvolio.app.service.tracking.AlarmAudioIssue
import com.lanvolio.app.service.tracking.AlarmRingingService
import com.lanvolio.app.service.tracking.AlarmTrackingReporter
import androidx.core.content.ContextCompat
import timber.log.Timber

/**
 * 알람 울림 서비스를 띄우고, 띄우지 못하면 진단 리포터에 알린다.
 */
class AlarmRingingLauncher(
    private val context: Context,
    private val alarmReporter: AlarmTrackingReporter,
) {

    /** Starts the ringing service and reports when it cannot be started. */
    fun ensureRingingService() {
        // This check short-circuits: without exact-alarm permission, no attempt is made to start
        // the service.
        if (!hasExactAlarmPermission() || !startRingingService()) {
            alarmReporter.reportAudioIssue(AlarmAudioIssue.RINGING_SERVICE_REFUSED)
        }
    }

    /**
     * Below Android 12 (API S) the permission counts as granted; from S on,
     * AlarmManager.canScheduleExactAlarms() decides.
     */
    fun hasExactAlarmPermission(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.S || context.getSystemService(AlarmManager::class.java)!!.canScheduleExactAlarms()

    fun startRingingService(): Boolean {
        // Any exception thrown while starting is caught, logged under the AlarmRingingService tag
        // and turned into false.
        return runCatching {
            ContextCompat.startForegroundService(context, Intent(context, AlarmRingingService::class.java))
        }.onFailure {
            Timber.tag("AlarmRingingService").e(it, "Alarm ringing service refused")
        }.isSuccess
    }

    companion object
}
