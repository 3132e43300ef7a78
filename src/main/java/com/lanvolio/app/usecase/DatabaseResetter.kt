/*
 * Wipes the app's local data while keeping a fixed set of tables. resetDatabase tears down
 * Firestore sync, deletes the recorded audio files, empties every other table, removes custom
 * factors and remedies, and vacuums the database before resetting usage settings. The progress
 * callback receives a text line after each step.
 */
package com.lanvolio.app.usecase

import android.database.sqlite.SQLiteOpenHelper
import com.lanvolio.app.repository.DatabaseRepository
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.service.DbHelperFactory
import app.firestore.FirestoreHelper
import app.audio.SQLiteHelperExtensions
import java.io.File

class DatabaseResetter(
    private val firestoreHelper: FirestoreHelper,
    private val database: DatabaseRepository,
    private val settings: AppSettings,
    private val dbHelperFactory: DbHelperFactory,
) : SQLiteHelperExtensions {

    private val helper: SQLiteOpenHelper
        get() = with(database) { sqliteOpenHelper() }

    /**
     * The sleep_influences rows stay here, and only the custom entries are removed later through
     * sleepInfluenceDao.
     */
    private val preservedTables = setOf("android_metadata", "sleep_influences")

    @Suppress("TooGenericExceptionCaught")
    fun resetDatabase(progress: (message: String) -> Unit) {
        // Sync is torn down before any local data is removed.
        firestoreHelper.destroySync()

        try {
            var i = 0
            // Only samples with a path are kept, which the non-null assertion below relies on.
            val audioSamples = database.audioSampleDao.getAll().filter { it.audioPath != null }
            audioSamples.forEach { audio ->
                i++
                try {
                    File(audio.audioPath!!).delete()
                } catch (e: Throwable) {
                    // a file that can't be deleted is skipped
                }
                progress("Audio: $i / ${audioSamples.size}")
            }
        } catch (e: Throwable) {
            // audio cleanup failures don't stop the reset
        }

        val db = helper
        // Foreign keys are off so tables can be cleared in any order, and they are turned back on
        // before the DAO delete.
        db.setForeignKeys(false)
        // clear tables
        val tableNames = (db.queryTableNames() - preservedTables)
        tableNames.forEach {
            db.clearTable(it)
            progress("Table: $it")
        }
        db.setForeignKeys(true)
        progress("Custom remedies/factors: ${database.sleepInfluenceDao.deleteCustomFactorsAndRemedies()}")
        progress("Vacuum started")
        // VACUUM rebuilds the SQLite file so the space freed by the deletes is reclaimed.
        db.vacuum()

        settings.setTotalSessionsRecorded(0)
        settings.clearUsageData()
        dbHelperFactory.mainHelper.isNotificationsDialogShowed()
    }
}
