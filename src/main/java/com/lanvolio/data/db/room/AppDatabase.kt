/*
 * Declares the database contract, which hands callers the insight data-access object.
 */
package com.lanvolio.data.db.room

import androidx.room.RoomDatabase
import dao.InsightDao

@Suppress("UNUSED")
abstract class AppDatabase : RoomDatabase() {

    companion object {
        const val VERSION = 8
    }

    abstract fun getInsightDao(): InsightDao
}
