/*
 * Runs one-off startup maintenance tasks gated by the app version code, and periodic tasks gated
 * by a stored last-run date. execute skips a task when the cached version code is at least the
 * task's order. executeTasks stores the current version code only after its whole list has been
 * attempted. executeIfExpired adds a time check on top of execute and records the run date. Task
 * exceptions are logged and swallowed, so a failing task does not stop the ones after it.
 */
package com.lanvolio.app.service

import app.tasks.AutoCleanAudioSamplesTask
import app.tasks.CountSignal
import app.tasks.EstimateSessionPercentagesTask
import app.tasks.FixCustomTagUuidsTask
import app.tasks.FixMissingSnorePercentagesTask
import app.tasks.ForceUpdateProfilesTask
import app.tasks.PurgeRemovedSamplesTask
import app.tasks.QueueAudioSamplesTask
import app.tasks.QueryGalvoniaTask
import app.tasks.RankAudioSamples
import app.tasks.StartupTask
import app.tasks.TaskStat
import com.lanvolio.app.AppConfig
import logging.Logger2
import java.util.Date

/**
 * Startup Tasks.
 */
class StartupTaskManager(private val settings: AppSettings) {

    companion object {
        private const val TAG = "StartupTaskManager"
    }

    suspend fun execute(task: StartupTask) {
        Logger2.tag(TAG).debug("Executing ${task.name()}")
        val taskName = task.name()
        val cachedVersion = settings.cachedAppVersionCode
        // For example, a cached code of 120 with an order of 130 runs the task; once executeTasks
        // caches a code of 130 or more, the task is skipped.
        if (cachedVersion >= task.getOrder()) {
            Logger2.tag(TAG).debug("Ignore startup task: $taskName (Cached app version: $cachedVersion  >= ${task.getOrder()}")
            return
        }

        val start = System.nanoTime()
        try {
            task.execute()
            // Nanoseconds are truncated to whole milliseconds, then converted to float: 2,500,000
            // ns becomes 2.0 ms.
            val elapsedTime = ((System.nanoTime() - start) / 1E06).toLong().toFloat()
            Logger2.tag(TAG).debug("Task $taskName finished in $elapsedTime ms.")
            // Stats are logged only for tasks that report items, with the measured time appended.
            if (task.hasItems()) {
                val stats = task.getStats().toMutableList()
                stats.add(TaskStat("Execution Time", elapsedTime))
                Logger2.tag(TAG).debug("Event task executed: $taskName stats: ${stats.joinToString { it.toString() }}")
            }
        } catch (e: Exception) {
            Logger2.tag(TAG).error(e, "Task $taskName failed ")
        }
        Logger2.tag(TAG).info("..done ${task.name()}")
    }

    /**
     * Runs the task if expired (or forced to run).
     */
    suspend fun executeIfExpired(task: CountSignal, force: Boolean) {
        Logger2.tag(TAG).debug("Executing if expired ${task.name()} force run: $force")
        val taskName = task.name()
        val lastRun = settings.getTaskLastRunDate(taskName)
        Logger2.tag(TAG).debug("Task $taskName last run $lastRun")
        if (isExpired(lastRun, task.value) || force) {
            execute(task)
            // The date is recorded after execute returns, whether the task ran, was skipped by the
            // version check or failed, since execute does not say which.
            settings.setTaskLastRunDate(taskName)
        } else {
            Logger2.tag(TAG).debug("Task $taskName not expired")
        }
    }

    /**
     * Execute the expired or forced run of the default task.
     */
    suspend fun executeDefaultTask(force: Boolean) {
        executeIfExpired(PurgeRemovedSamplesTask(), force)
    }

    /**
     * Execute all the startup tasks, then cache the current AppConfig.versionCode.
     */
    suspend fun executeTasks() {
        execute(RankAudioSamples())
        execute(EstimateSessionPercentagesTask())
        execute(FixMissingSnorePercentagesTask())
        execute(ForceUpdateProfilesTask())
        execute(FixCustomTagUuidsTask())
        execute(AutoCleanAudioSamplesTask())
        execute(QueueAudioSamplesTask())
        execute(QueryGalvoniaTask())
        execute(ForceUpdateProfilesTask())
        // Because this is written last, a process death partway through leaves the old code in
        // place, and the tasks run again on the next launch.
        settings.cachedAppVersionCode = AppConfig.versionCode
    }

    /**
     * @return true if delta is greater than (minutes given by periodMins).
     */
    fun isExpired(lastRun: Date?, periodMins: Int): Boolean {
        if (lastRun == null) return true
        // The deadline is the last run plus the period, so a 60-minute period adds 3,600,000 ms. A
        // null last run (never run) counts as expired.
        val lastRunMillis = lastRun.time + periodMins * 60 * 1000L
        return Date().time > lastRunMillis
    }
}
