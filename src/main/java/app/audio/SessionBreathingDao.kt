/*
 * Stores and reads one row of breathing statistics per session in the session_breathing table,
 * mapping rows through COLUMNS and the two converters in the companion. Every write goes through
 * notifyingTransaction, so it runs inside a transaction and bumps the inherited changes flow once
 * the block returns and notification is enabled. A write that throws is rolled back and emits
 * nothing. Reads use the readable database outside any transaction and send no signal.
 */
package app.audio

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import logging.Logger2
import app.sessiondetail.model.SessionBreathing

class SessionBreathingDao(private val sqlite: SQLiteOpenHelper) : NotifyingDao() {

  fun deleteAll(notifyChange: Boolean = true): Int =
    sqlite.writableDatabase.notifyingTransaction("deleteAll", notifyChange) { delete2("session_breathing", null, null) }

  fun deleteBySessionId(sessionId: Long, notifyChange: Boolean = true): Int =
    sqlite.writableDatabase.notifyingTransaction("deleteBySessionId($sessionId)", notifyChange) {
      delete2("session_breathing", "session_id = ?", toStringArray(sessionId))
    }

  fun getAll(): List<SessionBreathing> =
    sqlite.readableDatabase
      .ktQuery("session_breathing", COLUMNS)
      .mapToList(::toSessionBreathing)

  fun getBySessionId(sessionId: Long): SessionBreathing? =
    sqlite.readableDatabase
      .ktQuery(
        "session_breathing",
        COLUMNS,
        "session_id = ?",
        toStringArray(sessionId),
      )
      .mapFirst(::toSessionBreathing)

  /**
   * Falls back to 0 when mapFirst yields null.
   */
  fun count(): Int =
    sqlite.readableDatabase.rawQuery("SELECT COUNT(*) FROM session_breathing", null)
      .mapFirst { getInt(0) } ?: 0

  /**
   * Always notifies, because it passes no notifyChange flag; the result is the sum of the values
   * returned by insertOnConflict.
   */
  fun insertAll(items: Collection<SessionBreathing>, ignoreConstraintsErrors: Boolean): Long =
    sqlite.writableDatabase.notifyingTransaction("insertAll(count:${items.size})") {
      var inserted = 0L
      for (item in items) {
        try {
          inserted += insertOnConflict("session_breathing", toContentValues(item), SQLiteDatabase.CONFLICT_REPLACE)
        } catch (e: SQLiteConstraintException) {
          Logger2.tag("SessionBreathingDao").d(e, "Failed to insert:$item")
          // Rethrowing ends the transaction without setTransactionSuccessful, so inserts already
          // made in this batch are rolled back and no change is signalled.
          if (!ignoreConstraintsErrors) throw e
        }
      }
      inserted
    }

  /**
   * With CONFLICT_REPLACE, a row that clashes on a unique constraint is replaced by this one;
   * insertWithOnConflict returns the new row ID, or -1 on error.
   */
  fun upsert(data: SessionBreathing, notifyChange: Boolean = true): Long =
    sqlite.writableDatabase.notifyingTransaction("upsert(sessionId:${data.sessionId})", notifyChange) {
      insertWithOnConflict(
        "session_breathing",
        null,
        toContentValues(data),
        SQLiteDatabase.CONFLICT_REPLACE,
      )
    }

  private companion object {
    val COLUMNS = arrayOf(
      "session_id",
      "stable",
      "reduced",
      "low",
      "rate",
      "rate_p5",
      "rate_p25",
      "rate_p75",
      "rate_p95",
      "disturbances_per_hour",
    )

    /**
     * Columns are looked up by name, so the order of COLUMNS doesn't matter, but each name must be
     * in the cursor or getColumnIndexOrThrow throws; the rate column maps to ratePerMinute.
     */
    fun toSessionBreathing(c: Cursor): SessionBreathing =
      SessionBreathing(
        sessionId = c.getLong(c.getColumnIndexOrThrow("session_id")),
        stable = c.getFloat(c.getColumnIndexOrThrow("stable")),
        reduced = c.getFloat(c.getColumnIndexOrThrow("reduced")),
        low = c.getFloat(c.getColumnIndexOrThrow("low")),
        ratePerMinute = c.getFloat(c.getColumnIndexOrThrow("rate")),
        rateP5 = c.getFloat(c.getColumnIndexOrThrow("rate_p5")),
        rateP25 = c.getFloat(c.getColumnIndexOrThrow("rate_p25")),
        rateP75 = c.getFloat(c.getColumnIndexOrThrow("rate_p75")),
        rateP95 = c.getFloat(c.getColumnIndexOrThrow("rate_p95")),
        disturbancesPerHour = c.getFloat(c.getColumnIndexOrThrow("disturbances_per_hour")),
      )

    fun toContentValues(data: SessionBreathing): ContentValues =
      ContentValues().apply {
        put("session_id", data.sessionId)
        put("stable", data.stable)
        put("reduced", data.reduced)
        put("low", data.low)
        put("rate", data.ratePerMinute)
        put("rate_p5", data.rateP5)
        put("rate_p25", data.rateP25)
        put("rate_p75", data.rateP75)
        put("rate_p95", data.rateP95)
        put("disturbances_per_hour", data.disturbancesPerHour)
      }
  }
}
