/*
 * Kotlin helpers over the Android SQLite API. Thin wrappers pass fixed null arguments to the
 * platform insert, query, update and delete calls. placeholders and toStringArray build IN lists
 * and bind arguments. The cursor mappers read rows and then close the cursor.
 */
package app.audio

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

interface DatabaseExtensions {
    /**
     * insertOrThrow throws an SQLException on failure rather than returning -1.
     */
    fun SQLiteDatabase.insert2(table: String, values: ContentValues?) =
        insertOrThrow(table, null, values)

    fun SQLiteDatabase.insertOnConflict(
        table: String,
        values: ContentValues?,
        conflictAlgorithm: Int
    ) = insertWithOnConflict(table, null, values, conflictAlgorithm)

    fun SQLiteDatabase.ktQuery(
        table: String,
        columns: Array<String>,
        selection: String? = null,
        selectionArgs: Array<String>? = null,
        groupBy: String? = null,
        having: String? = null,
        orderBy: String? = null,
        limit: String? = null
    ): Cursor =
        query(
            table,
            columns,
            selection,
            selectionArgs,
            groupBy,
            having,
            orderBy,
            limit
        )

    fun SQLiteDatabase.update2(
        table: String,
        values: ContentValues?,
        whereClause: String?,
        whereArgs: Array<String>?
    ): Int = update(table, values, whereClause, whereArgs)

    fun SQLiteDatabase.delete2(
        table: String,
        whereClause: String?,
        whereArgs: Array<String>?
    ): Int = delete(table, whereClause, whereArgs)

    /**
     * For example, 3 gives "IN(?,?,?)" and 0 gives "IN()".
     */
    fun placeholders(args: Int): String =
        (0 until args).joinToString(",", "IN(", ")") { "?" }

    /**
     * Each argument becomes its toString form for use as a bind argument, so (5L, "a") gives ["5",
     * "a"].
     */
    fun toStringArray(vararg args: Any): Array<String> {
        return Array(args.size) { args[it].toString() }
    }

    fun <T> Cursor.mapToList(mapper: Cursor.() -> T): List<T> {
        // use closes the cursor even when mapper throws. A fresh cursor sits before its first row,
        // so moveToNext visits every row, and an empty cursor yields an empty list.
        return use { cursor ->
            buildList(cursor.count) {
                while (cursor.moveToNext()) {
                    add(mapper(cursor))
                }
            }
        }
    }

    fun <T> Cursor.mapFirst(mapper: Cursor.() -> T): T? {
        // Only the first row is mapped, and the result is null when there are no rows.
        return use {
            if (it.moveToFirst()) {
                mapper(it)
            } else {
                null
            }
        }
    }

}
