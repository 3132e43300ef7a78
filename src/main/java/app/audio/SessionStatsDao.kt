package app.audio

import android.database.sqlite.SQLiteOpenHelper

/**
 * Aggregate statistics over sessions.
 */
open class SessionStatsDao(private val sqlite: SQLiteOpenHelper) : NotifyingDao() {

  /** Returns (session count, average intensity), or null if the query yields no row. */
  fun querySummary(): Pair<Int, Float>? =
    sqlite.readableDatabase.rawQuery("SELECT COUNT(*), AVG(intensity) FROM sessions;", null)
      .mapFirst { getInt(0) to getFloat(1) }
}
