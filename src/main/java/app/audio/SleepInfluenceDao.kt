/*
 * Reads and deletes entries of the sleep_influences table, where each row is a factor or a remedy
 * told apart by its type column. Every query goes through queryRaw, which fixes the table and the
 * COLUMNS projection, and readInfluence turns each row into a SleepInfluence. The public getters
 * pick a type and delegate to one of three private queries that differ in filter and ordering. The
 * only write, deleting custom entries, runs in a notifying transaction, and observeChanges exposes
 * the inherited change stamp.
 */
package app.audio

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.lanvolio.app.data.Entity
import com.lanvolio.app.data.SleepInfluence
import com.lanvolio.app.data.SleepInfluenceIcon
import com.lanvolio.app.data.SleepInfluenceType
import kotlinx.coroutines.flow.StateFlow

class SleepInfluenceDao(private val sqlite: SQLiteOpenHelper) : NotifyingDao() {

  fun getFactors(): List<SleepInfluence> = queryByType(SleepInfluenceType.FACTOR)

  fun getRemedies(): List<SleepInfluence> = queryByType(SleepInfluenceType.REMEDY)

  /**
   * Sorting first by the boolean order_id = 0 puts rows with order_id 0 last; for example order_id
   * values 3, 0, 1 come back as 1, 3, 0.
   */
  private fun queryByType(type: SleepInfluenceType): List<SleepInfluence> =
    sqlite.readableDatabase
      .queryRaw(selection = "type = \"${type.type}\"", orderBy = "order_id = 0, order_id")
      .mapToList { readInfluence(this) }

  private fun queryByTypeAndIds(type: SleepInfluenceType, ids: Collection<String>): List<SleepInfluence> {
    // Returning early keeps an empty id list from reaching placeholders and the query.
    if (ids.isEmpty()) return emptyList()
    // placeholders gets one slot per id, and the ids are bound as selection args in the
    // collection's iteration order.
    val inClause = placeholders(ids.size)
    return sqlite.readableDatabase
      .queryRaw(
        selection = "type = \"${type.type}\" AND id $inClause",
        selectionArgs = ids.toTypedArray(),
        orderBy = "order_id = 0, order_id",
      )
      .mapToList { readInfluence(this) }
  }

  /**
   * Most recently used entries come first; ties on last_used fall back to ascending order_id.
   */
  private fun queryEnabledByType(type: SleepInfluenceType): List<SleepInfluence> =
    sqlite.readableDatabase
      .queryRaw(
        selection = "type = \"${type.type}\" AND enabled = 1",
        orderBy = "last_used DESC, order_id",
      )
      .mapToList { readInfluence(this) }

  fun getEnabledFactors(): List<SleepInfluence> = queryEnabledByType(SleepInfluenceType.FACTOR)

  fun getEnabledRemedies(): List<SleepInfluence> = queryEnabledByType(SleepInfluenceType.REMEDY)

  fun getFactorsByIds(ids: Collection<String>): List<SleepInfluence> =
    queryByTypeAndIds(SleepInfluenceType.FACTOR, ids)

  fun getRemediesByIds(ids: Collection<String>): List<SleepInfluence> =
    queryByTypeAndIds(SleepInfluenceType.REMEDY, ids)

  fun deleteCustomFactorsAndRemedies(): Int =
    sqlite.writableDatabase.notifyingTransaction("deleteCustomFactorsAndRemedies()") {
      delete2(
        "sleep_influences",
        "custom = ?",
        toStringArray("1"),
      )
    }

  fun observeChanges(): StateFlow<Long> = changes

  private fun SQLiteDatabase.queryRaw(
    selection: String? = null,
    selectionArgs: Array<String>? = null,
    groupBy: String? = null,
    having: String? = null,
    orderBy: String? = null,
    limit: String? = null,
  ): Cursor = ktQuery("sleep_influences", COLUMNS, selection, selectionArgs, groupBy, having, orderBy, limit)

  companion object {
    private val COLUMNS = arrayOf(
      "id",
      "type",
      "title",
      "last_used",
      "icon_id",
      "custom",
      "country",
      "enabled",
      "last_modified_date",
      "sender",
      "abbreviation",
      "needs_sync",
    )

    // @JvmStatic lets Java callers use SleepInfluenceDao.readInfluence directly. icon is assigned
    // only when icon_id is not null, so otherwise it keeps the default set by SleepInfluence.
    // custom, enabled and needsSync are true only when the stored value is 1.
    @JvmStatic
    fun readInfluence(c: Cursor, dataSource: Entity.DataSource = Entity.DataSource.DATA): SleepInfluence =
      SleepInfluence(dataSource).apply {
        id = c.getString(c.getColumnIndexOrThrow("id"))
        title = c.getString(c.getColumnIndexOrThrow("title"))
        abbreviation = c.getString(c.getColumnIndexOrThrow("abbreviation"))
        if (c.getString(c.getColumnIndexOrThrow("icon_id")) != null) {
          icon = SleepInfluenceIcon.getIconByName(c.getString(c.getColumnIndexOrThrow("icon_id")))
        }
        custom = c.getInt(c.getColumnIndexOrThrow("custom")) == 1
        lastModifiedDate = c.getLong(c.getColumnIndexOrThrow("last_modified_date"))
        type = c.getString(c.getColumnIndexOrThrow("type"))
        sender = c.getLong(c.getColumnIndexOrThrow("sender"))
        enabled = c.getInt(c.getColumnIndexOrThrow("enabled")) == 1
        needsSync = c.getInt(c.getColumnIndexOrThrow("needs_sync")) == 1
        lastUsedTimestamp = c.getLong(c.getColumnIndexOrThrow("last_used"))
      }
  }
}
