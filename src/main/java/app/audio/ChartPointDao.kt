/*
 * Stores, reads and deletes chart points in the SQLite "chart_points" table, converting between
 * ChartPoint objects and rows through the companion's toContentValues and toChartPoint. Reads use
 * the helper's readable database, through runInTransaction or rawQuery, and map each cursor row
 * with mapToList or mapFirst. Writes run inside notifyingTransaction on the writable database, and
 * some of them take a notifyChange flag. insertChartPoint and updateChartPoint take the database
 * as a parameter so the batch methods can call them once per item inside a single transaction.
 * getChartPointsFromFirstSession first calls getEarliestSessionStartTime to get its cutoff.
 */
package app.audio

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.lanvolio.app.data.ChartPoint
import com.lanvolio.app.data.Entity
import com.lanvolio.app.data.BreathEventUtils

class ChartPointDao(@JvmField val openHelper: SQLiteOpenHelper) : NotifyingDao() {

    /**
     * Always selects the full COLUMNS list, because toChartPoint looks up every column with
     * getColumnIndexOrThrow and would throw if one were missing; any null argument leaves that
     * clause out of the query.
     */
    fun queryChartPoints(
        database: SQLiteDatabase,
        selection: String? = null,
        selectionArgs: Array<String>? = null,
        groupBy: String? = null,
        having: String? = null,
        orderBy: String? = null,
        limit: String? = null
    ): Cursor {
        return database.query(
            "chart_points",
            COLUMNS,
            selection,
            selectionArgs,
            groupBy,
            having,
            orderBy,
            limit
        )
    }

    fun deleteByIds(ids: Collection<Long>, notifyChange: Boolean) {
        // Each id is deleted with its own statement, all inside one transaction; an empty
        // collection issues no deletes.
        return openHelper.writableDatabase.notifyingTransaction("delete(${ids.size}", notifyChange) {
            ids.forEach { id ->
                delete2(
                    "chart_points",
                    "id = ?",
                    toStringArray(id)
                )
            }
        }
    }

    fun deleteAll(): Int {
        return openHelper.writableDatabase.notifyingTransaction("deleteAllChartPoints") {
            // A null where clause makes SQLite delete every row in the table.
            delete("chart_points", null, null)
        }
    }

    fun deleteBySessionId(sessionId: Long): Int {
        return openHelper.writableDatabase.notifyingTransaction("deleteBySessionId($sessionId)") {
            delete2("chart_points", "session_id = ?", toStringArray(sessionId))
        }
    }

    // Points of all sessions starting at or after the earliest session that has breath flow data.
    fun getChartPointsFromFirstSession(): List<ChartPoint> {
        // Returns an empty list without running the join when no session has a point with
        // breath_flow_type above 0.
        val startTime: Long = getEarliestSessionStartTime() ?: return emptyList()
        // The cutoff is a start time, not a session, so every point of a later session is
        // included, even one whose breath_flow_type is 0. For example, with sessions starting at
        // 100, 200 and 300 where only the session at 200 has breath flow data, the points of the
        // sessions at 200 and 300 are returned. There is no ORDER BY, so row order is whatever
        // SQLite produces.
        val sql = """
            SELECT chart_points.*
            FROM chart_points
            INNER JOIN sessions ON sessions.id = chart_points.session_id
            WHERE sessions.start_time >= ?
        """.trimIndent()

        return openHelper.readableDatabase.rawQuery(sql, toStringArray(startTime))
            .mapToList(Companion::toChartPoint)
    }

    fun getAll(): List<ChartPoint> = openHelper.readableDatabase.runInTransaction("getAll()") {
        // Rows are grouped by session and then sorted by timestamp within each session.
        queryChartPoints(this, orderBy = "session_id, point_timestamp_seconds").mapToList(Companion::toChartPoint)
    }

    fun getChartPointsBySessionId(sessionId: Long): List<ChartPoint> {
        return openHelper.readableDatabase.runInTransaction("getChartPointsBySessionId($sessionId)") {
            queryChartPoints(
                this,
                selection = "session_id = ?",
                selectionArgs = toStringArray(sessionId),
                orderBy = "point_timestamp_seconds"
            ).mapToList(Companion::toChartPoint)
        }
    }

    fun getChartPointsBySessionIdAndTimeRange(
        sessionId: Long,
        startTimeSeconds: Long,
        endTimeSeconds: Long
    ): List<ChartPoint> {
        return openHelper.readableDatabase.runInTransaction("getChartPointsBySessionId($sessionId)") {
            // Both bounds are inclusive: with a range of 10 to 20, points stamped 10 and 20 are
            // returned. Results are sorted by point_time rather than by the timestamp that the
            // range filters on.
            queryChartPoints(
                this,
                selection = "session_id = ? and point_timestamp_seconds >= ? and point_timestamp_seconds <= ?",
                selectionArgs = toStringArray(sessionId, startTimeSeconds, endTimeSeconds),
                orderBy = "point_time"
            ).mapToList(Companion::toChartPoint)
        }
    }

    fun getFirstChartPointForSession(sessionId: Long): ChartPoint? {
        return openHelper.readableDatabase.runInTransaction("getFirstChartPointForSessionId($sessionId)") {
            // Picks the row with the lowest id for the session, which need not be the one with the
            // earliest timestamp.
            queryChartPoints(
                this,
                selection = "session_id = ?",
                selectionArgs = toStringArray(sessionId),
                orderBy = "id",
                limit = "1"
            ).mapFirst(Companion::toChartPoint)
        }
    }

    fun getEarliestSessionStartTime(): Long? {
        val sql = """
            SELECT sessions.start_time
            FROM chart_points INNER JOIN sessions ON sessions.id = chart_points.session_id
            WHERE breath_flow_type > 0
            ORDER BY sessions.start_time
            LIMIT 1
        """.trimIndent()

        // Index 0 is start_time, the only selected column; the earliest start comes first because
        // of the ORDER BY with LIMIT 1.
        return openHelper.readableDatabase.rawQuery(sql, null).use { cursor ->
            cursor.mapFirst { cursor.getLong(0) }
        }
    }

    fun insertChartPoint(database: SQLiteDatabase, chartPoint: ChartPoint): Long {
        val id = database.insert2("chart_points", toContentValues(chartPoint))
        // Writes the id the database generated back into the passed object, so the caller's
        // instance now refers to its stored row.
        chartPoint.pointId = id
        return id
    }

    fun insertChartPoints(points: Collection<ChartPoint>, notifyChange: Boolean = true) {
        return openHelper.writableDatabase.notifyingTransaction("insert(size:${points.size}", notifyChange) {
            // A point must not already carry an id, because the database assigns one, and it must
            // belong to a positive session id. For example, if the item at index 2 has pointId 5,
            // the exception reports index:2 after the items at 0 and 1 have already been inserted
            // in this transaction.
            points.forEachIndexed { index, chartPoint ->
                if (chartPoint.pointId != null && chartPoint.pointId != 0L) {
                    throw IllegalArgumentException("id must be null or 0, index:$index")
                }

                if (chartPoint.sessionId == null || chartPoint.sessionId !! <= 0L) {
                    throw IllegalArgumentException("sessionId must be valid index:$index")
                }
                insertChartPoint(this, chartPoint)
            }
        }
    }

    fun updateChartPoint(database: SQLiteDatabase, chartPoint: ChartPoint): Int {
        // Matches the row by pointId and returns the number of rows changed; the id itself is
        // never rewritten because toContentValues does not include it.
        return database.update2(
            "chart_points",
            toContentValues(chartPoint),
            "id = ?",
            toStringArray(chartPoint.pointId)
        )
    }

    fun updateChartPoints(chartPoints: List<ChartPoint>) {
        // Unlike insertChartPoints and deleteByIds, this has no notifyChange argument and uses
        // notifyingTransaction's default.
        return openHelper.writableDatabase.notifyingTransaction("update(size:${chartPoints.size}") {
            chartPoints.forEach { chartPoint ->
                updateChartPoint(this, chartPoint)
            }
        }
    }

    companion object {
        /**
         * Lists the columns that queryChartPoints selects, and therefore the column names that
         * toChartPoint can read.
         */
        @JvmField
        val COLUMNS = arrayOf(
            "id",
            "intensity",
            "point_time",
            "point_timestamp_seconds",
            "session_id",
            "tag",
            "excluded",
            "percentage",
            "duration",
            "breath_flow_type",
            "apnea_epoch_has_end",
            "respiratory_rate"
        )

        @JvmStatic
        fun toContentValues(point: ChartPoint): ContentValues {
            // The id column is left out, so an insert gets a database-generated id and an update
            // keeps the row's existing id.
            return ContentValues().apply {
                put("intensity", point.intensity)
                put("point_time", point.time)
                put("point_timestamp_seconds", point.timestampSeconds)
                put("session_id", point.sessionId)
                put("tag", point.tag)
                put("excluded", point.exclusion)
                put("percentage", point.percentage)
                put("duration", point.duration)
                put("breath_flow_type", point.getBreathFlowType())
                put("apnea_epoch_has_end", point.apneaEpochHasEnd)
                put("respiratory_rate", point.respiratoryRate)
            }
        }

        @JvmStatic
        fun toChartPoint(c: Cursor): ChartPoint {
            val id: Long = c.getLong(c.getColumnIndexOrThrow("id"))
            val sessionId = c.getLong(c.getColumnIndexOrThrow("session_id"))
            // intensity and point_time are read as doubles and narrowed to Float.
            val intensity = c.getDouble(c.getColumnIndexOrThrow("intensity")).toFloat()
            val time = c.getDouble(c.getColumnIndexOrThrow("point_time")).toFloat()
            val timestampSeconds = c.getLong(c.getColumnIndexOrThrow("point_timestamp_seconds"))
            val tag = c.getString(c.getColumnIndexOrThrow("tag"))
            val exclusion = c.getInt(c.getColumnIndexOrThrow("excluded"))
            val percentage = c.getFloat(c.getColumnIndexOrThrow("percentage"))
            val duration = c.getFloat(c.getColumnIndexOrThrow("duration"))
            val breathFlowType = c.getInt(c.getColumnIndexOrThrow("breath_flow_type"))
            // The flag is stored as an integer, and only the value 1 becomes true.
            val hasEnd = c.getInt(c.getColumnIndexOrThrow("apnea_epoch_has_end"))
            val respiratoryRate = c.getFloat(c.getColumnIndexOrThrow("respiratory_rate"))

            // Every row read here is built with the DataSource.DATA source.
            return BreathEventUtils.createBreath(
                Entity.DataSource.DATA,
                id,
                sessionId,
                intensity,
                time,
                tag,
                exclusion,
                percentage,
                timestampSeconds,
                duration,
                breathFlowType,
                hasEnd == 1,
                respiratoryRate
            )
        }
    }
}
