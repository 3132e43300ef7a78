/*
 * Binds the repository base to the main database helper supplied by the factory.
 */
package com.lanvolio.app.repository

import android.database.sqlite.SQLiteOpenHelper
import app.audio.SQLiteHelperExtensions
import com.lanvolio.app.service.DbHelperFactory

class DatabaseRepository(dbHelperFactory: DbHelperFactory) : BaseDatabaseRepository(
    sqLiteOpenHelper = dbHelperFactory.getMainHelper()
) {
    /**
     * Needs a SQLiteHelperExtensions receiver in scope and returns the inherited helper.
     */
    fun SQLiteHelperExtensions.sqliteOpenHelper(): SQLiteOpenHelper = sqLiteOpenHelper
}
