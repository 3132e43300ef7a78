/*
 * Implements the database declared by AppDatabase around two tables, Insight and
 * SessionInsightCrossRef. When a file is opened, the delegate creates these tables if they are
 * missing. It then checks the live schema against the expected column layout and starts an
 * invalidation tracker that watches both tables. The InsightDao is built once, on first request,
 * and then reused, and clearAllTables empties the same two tables that the tracker observes. No
 * automatic migrations or migration spec classes are registered.
 */
package com.lanvolio.data.db.room

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import dao.InsightDao
import app.insight.sync.InsightDao_Impl
import kotlin.reflect.KClass

class AppDatabase_Impl : AppDatabase() {
    /**
     * Built on first access and then shared. Kotlin's default lazy is synchronised, so concurrent
     * callers all receive the same instance.
     */
    private val insightDaoLazy: Lazy<InsightDao> =
        lazy {
            InsightDao_Impl(this)
        }

    /**
     * The delegate carries the schema version and the identity hashes. Room compares these with
     * the hash stored in room_master_table to decide whether the file matches this schema.
     */
    override fun createOpenDelegate(): RoomOpenDelegate =
        object : RoomOpenDelegate(
            1,
            "dcf52bd6d67fe6adb341119a282e48f0",
            "5d174ef040e81f6f8402e97d2b92dd6f",
        ) {
            override fun createAllTables(connection: SQLiteConnection) {
                // Optional dates, navigation and audience filters are nullable columns. Any column
                // added or renamed here must also change in onValidateSchema, or validation fails
                // on open.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `Insight` (`id` TEXT NOT NULL, `index` INTEGER NOT NULL, `category` TEXT NOT NULL, `summary` TEXT NOT NULL, `title` TEXT NOT NULL, `thumbnailPath` TEXT NOT NULL, `repeatable` INTEGER NOT NULL, `randomize` INTEGER NOT NULL, `startDate` INTEGER, `endDate` INTEGER, `navigation_type` TEXT, `navigation_destination` TEXT, `filter_sex` TEXT, `filter_ageMin` INTEGER, `filter_ageMax` INTEGER, `filter_bmiMin` REAL, `filter_bmiMax` REAL, PRIMARY KEY(`id`))",
                )
                // sessionId alone is the primary key, so each session links to at most one
                // insight.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `SessionInsightCrossRef` (`sessionId` INTEGER NOT NULL, `insightId` TEXT NOT NULL, PRIMARY KEY(`sessionId`))",
                )
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY," + "identity_hash TEXT)",
                )
                // The fixed row id 42 with INSERT OR REPLACE means a rerun overwrites the stored
                // hash instead of adding a row. This value must equal the identity hash given to
                // the delegate above.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dcf52bd6d67fe6adb341119a282e48f0')")
            }

            // Drops only the two entity tables and leaves room_master_table in place.
            override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `Insight`")
                connection.execSQL("DROP TABLE IF EXISTS `SessionInsightCrossRef`")
            }

            override fun onCreate(connection: SQLiteConnection) {}

            override fun onOpen(connection: SQLiteConnection) {
                // Change tracking for Insight and SessionInsightCrossRef starts here, once the
                // connection is usable.
                internalInitInvalidationTracker(connection)
            }

            override fun onPostMigrate(connection: SQLiteConnection) {}

            override fun onPreMigrate(connection: SQLiteConnection) {
                // Full-text-search sync triggers are removed before any migration runs.
                dropFtsSyncTriggers(connection)
            }

            // Rebuilds the expected layout of each table and compares it with what TableInfo.read
            // finds in the file. The first table that differs returns a failed result whose
            // message shows both the expected and the found layout. A success is returned only
            // when both tables match.
            override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                val _columnsInsight: MutableMap<String, TableInfo.Column> = LinkedHashMap()
                // The fourth argument is the primary-key position. id gets 1 and every other
                // column gets 0, which matches PRIMARY KEY(`id`).
                _columnsInsight["id"] = TableInfo.Column("id", "TEXT", true, 1, null, 1)
                _columnsInsight["index"] = TableInfo.Column("index", "INTEGER", true, 0, null, 1)
                _columnsInsight["category"] = TableInfo.Column("category", "TEXT", true, 0, null, 1)
                _columnsInsight["summary"] = TableInfo.Column("summary", "TEXT", true, 0, null, 1)
                _columnsInsight["title"] = TableInfo.Column("title", "TEXT", true, 0, null, 1)
                _columnsInsight["thumbnailPath"] = TableInfo.Column("thumbnailPath", "TEXT", true, 0, null, 1)
                _columnsInsight["repeatable"] = TableInfo.Column("repeatable", "INTEGER", true, 0, null, 1)
                _columnsInsight["randomize"] = TableInfo.Column("randomize", "INTEGER", true, 0, null, 1)
                // Nullable columns pass notNull as false, matching the columns that lack NOT NULL
                // in createAllTables.
                _columnsInsight["startDate"] = TableInfo.Column("startDate", "INTEGER", false, 0, null, 1)
                _columnsInsight["endDate"] = TableInfo.Column("endDate", "INTEGER", false, 0, null, 1)
                _columnsInsight["navigation_type"] = TableInfo.Column("navigation_type", "TEXT", false, 0, null, 1)
                _columnsInsight["navigation_destination"] = TableInfo.Column("navigation_destination", "TEXT", false, 0, null, 1)
                _columnsInsight["filter_sex"] = TableInfo.Column("filter_sex", "TEXT", false, 0, null, 1)
                _columnsInsight["filter_ageMin"] = TableInfo.Column("filter_ageMin", "INTEGER", false, 0, null, 1)
                _columnsInsight["filter_ageMax"] = TableInfo.Column("filter_ageMax", "INTEGER", false, 0, null, 1)
                _columnsInsight["filter_bmiMin"] = TableInfo.Column("filter_bmiMin", "REAL", false, 0, null, 1)
                _columnsInsight["filter_bmiMax"] = TableInfo.Column("filter_bmiMax", "REAL", false, 0, null, 1)
                // No foreign keys or indices are expected, so an index added to the live table
                // makes the comparison fail.
                val _foreignKeysInsight: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
                val _indicesInsight: MutableSet<TableInfo.Index> = LinkedHashSet()
                val _infoInsight: TableInfo = TableInfo("Insight", _columnsInsight, _foreignKeysInsight, _indicesInsight)
                val _existingInsight: TableInfo = TableInfo.read(connection, "Insight")
                if (!_infoInsight.equals(_existingInsight)) {
                    return RoomOpenDelegate.ValidationResult(
                        false,
                        "Insight(com.lanvolio.data.db.room.entities.Insight).\n" +
                            " Expected:\n" +
                            _infoInsight +
                            "\n" +
                            " Found:\n" +
                            _existingInsight,
                    )
                }
                // Runs the same check for the cross-reference table, where sessionId takes
                // primary-key position 1 to match its PRIMARY KEY.
                val _columnsSessionInsightCrossRef: MutableMap<String, TableInfo.Column> = LinkedHashMap()
                _columnsSessionInsightCrossRef["sessionId"] = TableInfo.Column("sessionId", "INTEGER", true, 1, null, 1)
                _columnsSessionInsightCrossRef["insightId"] = TableInfo.Column("insightId", "TEXT", true, 0, null, 1)
                val _foreignKeysSessionInsightCrossRef: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
                val _indicesSessionInsightCrossRef: MutableSet<TableInfo.Index> = LinkedHashSet()
                val _infoSessionInsightCrossRef: TableInfo = TableInfo("SessionInsightCrossRef", _columnsSessionInsightCrossRef, _foreignKeysSessionInsightCrossRef, _indicesSessionInsightCrossRef)
                val _existingSessionInsightCrossRef: TableInfo = TableInfo.read(connection, "SessionInsightCrossRef")
                if (!_infoSessionInsightCrossRef.equals(_existingSessionInsightCrossRef)) {
                    return RoomOpenDelegate.ValidationResult(
                        false,
                        "SessionInsightCrossRef(com.lanvolio.data.db.room.entities.SessionInsightCrossRef).\n" +
                            " Expected:\n" +
                            _infoSessionInsightCrossRef +
                            "\n" +
                            " Found:\n" +
                            _existingSessionInsightCrossRef,
                    )
                }
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }

    override fun createInvalidationTracker(): InvalidationTracker {
        // The shadow-table and view maps are empty, so only the two named tables are observed for
        // invalidation.
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        return InvalidationTracker(
            this,
            _shadowTablesMap,
            _viewTables,
            "Insight",
            "SessionInsightCrossRef",
        )
    }

    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        // The returned list is empty, so no automatic migrations are registered.
        val autoMigrations: MutableList<Migration> = mutableListOf()
        return autoMigrations
    }

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        // No migration spec classes are required.
        val _autoMigrationSpecs: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return _autoMigrationSpecs
    }

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        // Maps InsightDao to the converter classes it reports needing.
        _typeConvertersMap.put(InsightDao::class, InsightDao_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    override fun clearAllTables() {
        // false tells performClear there are no foreign keys to handle, and the rows in both
        // tables are deleted.
        super.performClear(false, "Insight", "SessionInsightCrossRef")
    }

    /**
     * Returns the one lazily created DAO instance.
     */
    override fun getInsightDao(): InsightDao = insightDaoLazy.value
}
