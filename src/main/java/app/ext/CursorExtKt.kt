/*
 * Cursor readers that return a caller-given fallback when the column holds SQL NULL. The
 * name-based forms look up the column first and throw IllegalArgumentException if it is absent.
 */
package app.ext

import android.database.Cursor

fun Cursor.getIntOrNull(
    columnIndex: Int,
    fallback: Int? = null,
): Int? = if (isNull(columnIndex)) fallback else getInt(columnIndex)

fun Cursor.getIntOrNull(
    columnName: String,
    fallback: Int? = null,
): Int? = getIntOrNull(getColumnIndexOrThrow(columnName), fallback)

fun Cursor.getLongOrNull(
    columnIndex: Int,
    fallback: Long?,
): Long? = if (isNull(columnIndex)) fallback else getLong(columnIndex)

fun Cursor.getLongOrNull(
    columnName: String,
    fallback: Long? = null,
): Long? = getLongOrNull(getColumnIndexOrThrow(columnName), fallback)
