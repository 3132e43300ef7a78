/*
 * Maintenance helpers on SQLiteOpenHelper that list user tables, vacuum, toggle foreign keys and
 * empty a table through raw SQL.
 */
package app.audio

import android.database.sqlite.SQLiteOpenHelper

interface SQLiteHelperExtensions : DatabaseExtensions{
    fun SQLiteOpenHelper.queryTableNames(): List<String> {
        // The NOT LIKE filter leaves out SQLite's internal tables, such as sqlite_sequence.
        val cursor = readableDatabase.rawQuery(
            "SELECT name FROM sqlite_master " +
                    "WHERE type='table' AND name NOT LIKE 'sqlite_%'", null
        )
        return cursor.mapToList { getString(0) }
    }

    fun SQLiteOpenHelper.vacuum() = writableDatabase.execSQL("VACUUM;")

    fun SQLiteOpenHelper.setForeignKeys(enabled: Boolean) = writableDatabase.execSQL(
        "PRAGMA foreign_keys = ${if (enabled) "ON" else "OFF"}"
    )

    // Quotes inside the name are doubled so it stays one quoted identifier
    fun SQLiteOpenHelper.clearTable(tableName: String) =
        writableDatabase.execSQL("DELETE FROM '${tableName.replace("'", "''")}'")

    /**
     * Default lets callers use these extensions through with(SQLiteHelperExtensions) without
     * implementing the interface.
     */
    companion object Default : SQLiteHelperExtensions
}
