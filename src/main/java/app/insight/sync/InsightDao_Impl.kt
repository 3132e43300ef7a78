/*
 * Stores and reads Insight rows and their links to sessions through SQL on a RoomDatabase
 * connection. Writes go through insert adapters inside performSuspending write transactions. Reads
 * use prepared statements that readInsights turns back into Insight objects. The nested navigation
 * and filter values are flattened into prefixed columns on insert and rebuilt on read, and
 * observeSessionInsights re-runs its join whenever either table changes.
 */
package app.insight.sync

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.lanvolio.domain.core.entities.NavigationEntity
import com.lanvolio.domain.core.entities.SexEntity
import dao.InsightDao
import insight.Insight
import insight.SessionInsightCrossRef
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * The InsightDao that Room generates: each query runs on a connection of [__db].
 */
public class InsightDao_Impl(private val __db: RoomDatabase) : InsightDao {
    /**
     * INSERT OR REPLACE makes an insert that conflicts with an existing row replace that row
     * instead of failing.
     */
    private val __insertAdapterOfInsight = object : EntityInsertAdapter<Insight>() {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `Insight` (`id`,`index`,`category`,`summary`,`title`,`thumbnailPath`,`repeatable`,`randomize`,`startDate`,`endDate`,`navigation_type`,`navigation_destination`,`filter_sex`,`filter_ageMin`,`filter_ageMax`,`filter_bmiMin`,`filter_bmiMax`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // Bind indexes are 1-based and follow the column order of the query above, so adding a
        // column means changing both together.
        override fun bind(statement: SQLiteStatement, entity: Insight) {
            statement.bindText(1, entity.id)
            statement.bindLong(2, entity.index.toLong())
            statement.bindText(3, entity.category)
            statement.bindText(4, entity.summary)
            statement.bindText(5, entity.title)
            statement.bindText(6, entity.thumbnailPath)
            // Booleans are stored as 1 or 0, and readInsights reads any non-zero value as true.
            statement.bindLong(7, if (entity.repeatable) 1L else 0L)
            statement.bindLong(8, if (entity.randomize) 1L else 0L)
            entity.startDate?.let { statement.bindLong(9, it) } ?: statement.bindNull(9)
            entity.endDate?.let { statement.bindLong(10, it) } ?: statement.bindNull(10)
            // Enums are stored by name and read back with valueOf, so renaming a constant makes
            // rows with the old name throw on read.
            entity.navigation?.type?.let { statement.bindText(11, it.name) } ?: statement.bindNull(11)
            entity.navigation?.destination?.let { statement.bindText(12, it) } ?: statement.bindNull(12)
            // A null filter and a filter whose five fields are all null both store five NULLs, and
            // both read back as a null filter.
            val filter = entity.filter
            filter?.sex?.let { statement.bindText(13, it.name) } ?: statement.bindNull(13)
            filter?.ageMin?.let { statement.bindLong(14, it.toLong()) } ?: statement.bindNull(14)
            filter?.ageMax?.let { statement.bindLong(15, it.toLong()) } ?: statement.bindNull(15)
            // BMI bounds are stored as doubles, and readInsights narrows them back to Float.
            filter?.bmiMin?.let { statement.bindDouble(16, it.toDouble()) } ?: statement.bindNull(16)
            filter?.bmiMax?.let { statement.bindDouble(17, it.toDouble()) } ?: statement.bindNull(17)
        }
    }

    private val __insertAdapterOfSessionInsightCrossRef = SessionInsightCrossRefInsertAdapter()

    /**
     * The whole list is written in one write transaction.
     */
    override suspend fun insertInsights(insights: List<Insight>): Unit =
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfInsight.insert(_connection, insights)
        }

    /**
     * Rows come back sorted by the index column, which is quoted in SQL.
     */
    override suspend fun loadInsights(): List<Insight> =
        performSuspending(__db, true, false) { _connection ->
            _connection.prepare("SELECT * FROM Insight ORDER BY `index`").use { readInsights(it) }
        }

    override suspend fun loadInsightIds(): List<String> =
        performSuspending(__db, true, false) { _connection ->
            _connection.prepare("SELECT insightId FROM SessionInsightCrossRef").use { _stmt ->
                val _result = mutableListOf<String>()
                // There is no DISTINCT, so an insight linked to several sessions appears once per
                // link.
                while (_stmt.step()) _result.add(_stmt.getText(0))
                _result
            }
        }

    override suspend fun prepareInsights() {}

    override suspend fun insertSessionInsights(sessionInsights: List<SessionInsightCrossRef>): Unit =
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfSessionInsightCrossRef.insert(_connection, sessionInsights)
        }

    /**
     * Both table names are watched, so a write to either re-runs the join and emits a new list for
     * this session.
     */
    override fun observeSessionInsights(sessionId: Long): Flow<List<Insight>> =
        createFlow(__db, false, arrayOf("Insight", "SessionInsightCrossRef")) { _connection ->
            _connection.prepare(
                "SELECT Insight.* FROM Insight INNER JOIN SessionInsightCrossRef ON Insight.id = SessionInsightCrossRef.insightId WHERE SessionInsightCrossRef.sessionId = ?"
            ).use { _stmt ->
                _stmt.bindLong(1, sessionId)
                // Insight.* yields the same column names as the Insight table, so the shared
                // reader can look them up by name.
                readInsights(_stmt)
            }
        }

    /**
     * There is one placeholder per id. For example, three ids give "DELETE FROM Insight WHERE id
     * IN (?,?,?)", and each id is bound in the set's iteration order starting at index 1.
     */
    override suspend fun deleteInsights(insightIds: Set<String>) {
        val _sql = StringBuilder("DELETE FROM Insight WHERE id IN (")
        appendPlaceholders(_sql, insightIds.size)
        _sql.append(")")
        performSuspending(__db, false, true) { _connection ->
            _connection.prepare(_sql.toString()).use { _stmt ->
                insightIds.forEachIndexed { i, id -> _stmt.bindText(i + 1, id) }
                // A single step runs the DELETE; it returns no rows to read.
                _stmt.step()
            }
        }
    }

    /**
     * Columns are looked up by name rather than position, so the reader works for any query whose
     * result has these column names.
     */
    private fun readInsights(_stmt: SQLiteStatement): List<Insight> {
        fun col(name: String) = getColumnIndexOrThrow(_stmt, name)
        fun text(name: String) = col(name).let { if (_stmt.isNull(it)) null else _stmt.getText(it) }
        fun long(name: String) = col(name).let { if (_stmt.isNull(it)) null else _stmt.getLong(it) }
        fun real(name: String) = col(name).let { if (_stmt.isNull(it)) null else _stmt.getDouble(it).toFloat() }
        val _result = mutableListOf<Insight>()
        while (_stmt.step()) {
            val navType = text("navigation_type")
            val navDestination = text("navigation_destination")
            // The two navigation columns must be null together or set together; a row with only
            // one of them set throws at the !!.
            val navigation = if (navType == null && navDestination == null) null
            else NavigationEntity(NavigationEntity.Type.valueOf(navType!!), navDestination!!)
            val sex = text("filter_sex")?.let { SexEntity.valueOf(it) }
            val ageMin = long("filter_ageMin")?.toInt()
            val ageMax = long("filter_ageMax")?.toInt()
            val bmiMin = real("filter_bmiMin")
            val bmiMax = real("filter_bmiMax")
            // Any one set column gives a filter. For example, a row with only filter_ageMin = 18
            // reads as Filter(null, 18, null, null, null).
            val filter = if (sex == null && ageMin == null && ageMax == null && bmiMin == null && bmiMax == null) null
            else Insight.Filter(sex, ageMin, ageMax, bmiMin, bmiMax)
            // A NULL in any required column throws NullPointerException through its !!.
            _result.add(
                Insight(
                    id = text("id")!!,
                    index = long("index")!!.toInt(),
                    category = text("category")!!,
                    summary = text("summary")!!,
                    title = text("title")!!,
                    thumbnailPath = text("thumbnailPath")!!,
                    repeatable = long("repeatable")!! != 0L,
                    randomize = long("randomize")!! != 0L,
                    startDate = long("startDate"),
                    endDate = long("endDate"),
                    navigation = navigation,
                    filter = filter,
                )
            )
        }
        // The list keeps the statement's row order, so loadInsights returns it sorted by index.
        return _result
    }

    /**
     * No type converters are declared; enums, booleans and nested values are converted inline in
     * bind and readInsights.
     */
    public companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
