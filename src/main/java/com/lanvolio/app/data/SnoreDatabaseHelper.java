/*
 * Stores snore-recording sessions, audio samples, chart points, sleep influences and favorites in
 * one SQLite database. It builds the database from an asset script and then steps it through
 * numbered migration scripts up to version 49. Most public operations go through executeWrite or
 * readTransaction, which open a transaction and run a callback against the database; executeWrite
 * also clears a shared session cache under a lock. The load and query helpers take an already-open
 * SQLiteDatabase so they can run inside those callbacks, and rows are mapped to and from entities
 * by SessionMapper, AudioSampleDao, ChartPointDao and SleepInfluenceDao. Entities are checked
 * against the helper's data source before some writes, and several session writes close the
 * repository database afterwards.
 */
package com.lanvolio.app.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;

import app.audio.AudioSampleDao;
import app.audio.ChartPointDao;
import app.audio.SleepInfluenceDao;

import app.snore.models.AudioSampleWithExcludedState;

import com.lanvolio.app.repository.DatabaseHolder;
import com.lanvolio.app.service.AppLogger;
import com.lanvolio.app.service.AppSettings;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import di.ServiceLocator;
import util.IoUtils;
import com.lanvolio.service.Logger;

/**
 * The framework calls onCreate for a new file, onUpgrade when the stored version is below
 * NEW_VERSION, and onOpen on every open; all three run lazily on the first getWritableDatabase or
 * getReadableDatabase call made by executeWrite or readTransaction.
 */
public class SnoreDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Projection for every session query in this class, and the cursor handed to SessionMapper
     * contains only these columns. A column added by a migration is therefore not loaded into
     * Session2 until it is also listed here.
     */
    public static final String[] SESSION_COLUMNS = {"id", "unique_identifier", "algorithm_version", "app_version", "build_number",
            "device", "platform", "archived", "audio_high_quality", "disk_usage_bytes", "factor_ids", "remedy_ids", "weight",
            "weight_unit", "microphone_dist", "microphone_dist_unit", "microphone_dist_enabled", "weight_enabled", "notes", "start_time",
            "start_time_tz_offset", "end_time", "end_time_tz_offset", "session_duration", "snoring_duration", "mild_percent",
            "loud_percent", "epic_percent", "intensity", "mild_intensity", "loud_intensity", "epic_intensity", "detection_profile",
            "min_volume", "average_volume", "max_volume", "peak_snore_volume", "min_interval_intensity", "max_interval_intensity",
            "last_modification_date", "correct_file_format", "sample_gain", "rest_rating", "is_favourite", "monitoring_start_time",
            "start_time_user", "end_time_user", "needs_sync", "percentages_recalculated", "sender", "snore_gym_count", "google_fit_synced"};

    /**
     * Projection for the db.query calls on audio_samples; the raw join queries select t1.*
     * instead, so they return every column of the table whatever this list holds.
     */
    public static final String[] AUDIO_SAMPLE_COLUMNS = {"start_time_seconds", "intensity", "data_size", "audio_path", "audio_state",
            "start_time_tz_offset", "session_id", "chart_point_id", "file_path_grouped", "is_available_locally", "rank",
            "chart_point_index", "legacy_id", "upload_state", "label"};

    /**
     * Projection for sleep influence reads; order_id is not listed but is still usable in ORDER
     * BY, since SQLite can sort by columns that are not selected.
     */
    public static final String[] SLEEP_INFLUENCE_COLUMNS = {"id", "type", "title", "last_used", "icon_id", "custom", "country", "enabled",
            "last_modified_date", "sender", "abbreviation", "needs_sync"};

    /**
     * A favorite pairs a timestamp with a session; the join queries match
     * favorites.timestamp_seconds against audio_samples.start_time_seconds, so an audio sample is
     * a favorite when a row with its start time exists.
     */
    public static final String[] FAVORITE_COLUMNS = {"timestamp_seconds", "session_id"};

    /**
     * Keyed by the version being upgraded from: the script under key N takes the schema from N to
     * N+1. Upgrading from 47 to 49 runs keys 47 and 48. onUpgrade looks up every version in its
     * range without a fallback, so the keys must stay contiguous from 1 to NEW_VERSION - 1.
     */
    public static final Map<Integer, String> MIGRATION_SCRIPTS = new HashMap<>();
    static {
        MIGRATION_SCRIPTS.put(1, "database/v2_session_device.sql");
        MIGRATION_SCRIPTS.put(2, "database/v3_chart_tag.sql");
        MIGRATION_SCRIPTS.put(3, "database/v4_interval_intensities.sql");
        MIGRATION_SCRIPTS.put(4, "database/v5_microphone_distance.sql");
        MIGRATION_SCRIPTS.put(5, "database/v6_chart_pause_time.sql");
        MIGRATION_SCRIPTS.put(6, "database/v7_last_modification_date.sql");
        MIGRATION_SCRIPTS.put(7, "database/v8_audio_path_grouped.sql");
        MIGRATION_SCRIPTS.put(8, "database/v9_timezone_storage.sql");
        MIGRATION_SCRIPTS.put(9, "database/v10_session_intensities.sql");
        MIGRATION_SCRIPTS.put(10, "database/v11_chart_point_exclude.sql");
        MIGRATION_SCRIPTS.put(11, "database/v12_sleep_influence_table.sql");
        MIGRATION_SCRIPTS.put(12, "database/v13_session_correct_file_format.sql");
        MIGRATION_SCRIPTS.put(13, "database/v14_new_remedies.sql");
        MIGRATION_SCRIPTS.put(14, "database/v15_reset_correct_file_format_flag.sql");
        MIGRATION_SCRIPTS.put(15, "database/v16_session_add_sample_gain.sql");
        MIGRATION_SCRIPTS.put(16, "database/v16_add_rest_rating.sql");
        MIGRATION_SCRIPTS.put(17, "database/v17_ranked_samples_table.sql");
        MIGRATION_SCRIPTS.put(18, "database/v18_add_session_is_favourite.sql");
        MIGRATION_SCRIPTS.put(19, "database/v19_ranked_samples_add_index.sql");
        MIGRATION_SCRIPTS.put(20, "database/v20_ranked_samples_remove_intensity.sql");
        MIGRATION_SCRIPTS.put(21, "database/v21_add_session_gain.sql");
        MIGRATION_SCRIPTS.put(22, "database/v22_archives.sql");
        MIGRATION_SCRIPTS.put(23, "database/v23_add_session_uid.sql");
        MIGRATION_SCRIPTS.put(24, "database/v24_add_session_build.sql");
        MIGRATION_SCRIPTS.put(25, "database/v25_add_monitoring_start_time.sql");
        MIGRATION_SCRIPTS.put(26, "database/v26_add_user_time.sql");
        MIGRATION_SCRIPTS.put(27, "database/v27_add_session_platform.sql");
        MIGRATION_SCRIPTS.put(28, "database/v28_add_session_needs_sync.sql");
        MIGRATION_SCRIPTS.put(29, "database/v29_add_chart_point_percentage.sql");
        MIGRATION_SCRIPTS.put(30, "database/v30_migrate_monitoring_start_time.sql");
        MIGRATION_SCRIPTS.put(31, "database/v31_migrate_is_available_locally.sql");
        MIGRATION_SCRIPTS.put(32, "database/v32_add_sender.sql");
        MIGRATION_SCRIPTS.put(33, "database/v33_add_sleep_influence_needs_sync.sql");
        MIGRATION_SCRIPTS.put(34, "database/v34_merge_ranked_samples.sql");
        MIGRATION_SCRIPTS.put(35, "database/v35_chart_point_utc_timestamp_and_new_remedies.sql");
        MIGRATION_SCRIPTS.put(36, "database/v36_add_indexes_to_audio_samples.sql");
        MIGRATION_SCRIPTS.put(37, "database/v37_add_fasting_factor.sql");
        MIGRATION_SCRIPTS.put(38, "database/v38_audio_sample_uploaded_state.sql");
        MIGRATION_SCRIPTS.put(39, "database/v39_add_durations_to_chart_points.sql");
        MIGRATION_SCRIPTS.put(40, "database/v40_update_sleep_influences_order.sql");
        MIGRATION_SCRIPTS.put(41, "database/v41_add_label_to_audio_samples.sql");
        MIGRATION_SCRIPTS.put(42, "database/v42_add_galvonia_data.sql");
        MIGRATION_SCRIPTS.put(43, "database/v43_add_google_fit_synced.sql");
        MIGRATION_SCRIPTS.put(44, "database/v44_add_galvonia_remedy.sql");
        MIGRATION_SCRIPTS.put(45, "database/v45_add_period_factor.sql");
        MIGRATION_SCRIPTS.put(46, "database/v46_session_insights.sql");
        MIGRATION_SCRIPTS.put(47, "database/v47_chartpoints_breathflow.sql");
        MIGRATION_SCRIPTS.put(48, "database/v48_session_breathflow.sql");
    }

    /**
     * Must be one more than the highest key in MIGRATION_SCRIPTS (48 here); a new script goes
     * under key 49 with this raised to 50, or onUpgrade will never reach it.
     */
    private static final int NEW_VERSION = 49;

    /**
     * Used by executeSqlScript to open migration and creation scripts from the app's assets.
     */
    public final Context context;

    /**
     * The source this database holds; checkDataSource rejects non-transient entities from any
     * other source, and the session and influence readers pass it along to tag the objects they
     * build.
     */
    public final Entity.DataSource dataSource;

    /**
     * Memoizes two answers about the sessions table; null means not yet computed. Every access
     * happens while holding the helper's lock, and generation counts clears so a reader can tell
     * whether a write happened while it was querying.
     */
    public static class SessionCache {
        public Integer sessionCountCached;
        public Boolean hasSessionsCached;
        public long generation;
        /**
         * Raising generation as well as nulling both values makes any read started before this
         * clear skip storing its result, even if that result arrives afterwards.
         */
        public void clear() {
            sessionCountCached = null;
            hasSessionsCached = null;
            generation++;
        }
    }

    /**
     * Called once, inside onCreate, after the schema and all migrations are in place, with the
     * same database handle, so initial rows can be written before the first open completes.
     */
    public interface DatabaseCreatedListener {
        void onDatabaseCreated(SnoreDatabaseHelper databaseHelper, SQLiteDatabase db);
    }

    /**
     * The returned int becomes executeWrite's result; implementations here return affected-row
     * counts or a fixed 1.
     */
    public interface WriteCallback {
        int write(SQLiteDatabase db);
    }

    /**
     * The callback's return value is passed straight through readTransaction to the caller.
     */
    public interface ReadCallback<T> {
        T read(SQLiteDatabase db);
    }

    public final DatabaseCreatedListener createdListener;
    /**
     * Chooses where getSessionRepository gets its DatabaseHolder: from ServiceLocator when true,
     * otherwise a new DatabaseHolder(null).
     */
    public final boolean useInjectedRepository;

    /**
     * Resolves the DatabaseHolder on the first get and returns that same instance on every later
     * call.
     */
    public final Supplier<DatabaseHolder> repositorySupplier = new Supplier<DatabaseHolder>() {
        public DatabaseHolder repository;

        @Override
        public DatabaseHolder get() {
            if (repository == null) {
                if (useInjectedRepository) {
                    repository = ServiceLocator.get(DatabaseHolder.class);
                } else {
                    repository = new DatabaseHolder(null);
                }
            }
            return repository;
        }
    };

    /**
     * Guards every read and write of cache, both here and in getSessionCount and hasSessions.
     */
    public final Object lock = new Object();
    public final SessionCache cache = new SessionCache();

    /**
     * Passes no cursor factory and NEW_VERSION to SQLiteOpenHelper, which compares that version
     * with the stored one to decide between onCreate and onUpgrade.
     */
    public SnoreDatabaseHelper(Context context, String databaseName, Entity.DataSource dataSource, DatabaseCreatedListener createdListener,
            boolean withRepository) {
        super(context, databaseName, null, NEW_VERSION);
        this.context = context;
        this.dataSource = dataSource;
        this.createdListener = createdListener;
        this.useInjectedRepository = withRepository;
    }

    /**
     * Runs the callback inside a write transaction and returns its result; every write method in
     * this class goes through here, so this is also the single point where the session cache is
     * invalidated.
     */
    public final int executeWrite(@NonNull WriteCallback callback) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            int result = callback.write(db);
            // Only reached when the callback returns normally; if it throws, endTransaction rolls
            // back all its changes and the exception propagates to the caller.
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
            // The cache is cleared after every write attempt, including failed or rolled-back ones
            // and writes that did not touch sessions, so cached counts are never reused across a
            // write.
            synchronized (lock) {
                cache.clear();
            }
        }
    }

    /**
     * Wrapping reads in a transaction makes all queries in one callback see the same database
     * state; the transaction is marked successful only when the callback returns.
     */
    public final <T> T readTransaction(@NonNull ReadCallback<T> callback) {
        SQLiteDatabase db = getReadableDatabase();
        db.beginTransaction();
        try {
            T result = callback.read(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Each call returns the same holder, resolved on first use as described at repositorySupplier.
     */
    public final DatabaseHolder getSessionRepository() {
        return repositorySupplier.get();
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        if (!db.isReadOnly()) {
            // Enable foreign key constraints
            db.execSQL("PRAGMA foreign_keys = ON;");
        }
    }

    /**
     * Builds a fresh database by running create.sql and then every migration from version 1, so a
     * new install ends with the same schema as an upgraded one.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.forTag("SnoreDbHelper").i("Creating db");
        try {
            executeSqlScript(context, "database/create.sql", db);
            // Treats the freshly created schema as version 1; with NEW_VERSION 49 this runs the
            // scripts under keys 1 through 48 in order.
            onUpgrade(db, 1, NEW_VERSION);
            // A failing listener is logged and swallowed so that an error in seeding data cannot
            // abort creation of a database whose schema is already complete.
            if (createdListener != null) {
                try {
                    createdListener.onDatabaseCreated(this, db);
                } catch (Exception e) {
                    AppLogger.logThrowable(e);
                }
            }
            Logger.forTag("SnoreDbHelper").i("Db created");
        } catch (IOException e) {
            // A missing or unreadable script becomes an unchecked exception that reaches whoever
            // opened the database.
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads an asset script, splits it into statements and runs them all in one transaction, so a
     * script is applied completely or not at all.
     */
    public static void executeSqlScript(Context context, String script, SQLiteDatabase database) throws IOException {
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(script);
            String scriptContents = IoUtils.readAll(new InputStreamReader(inputStream));
            // The split is a plain text split on every semicolon, so scripts must not contain
            // semicolons inside string literals, trigger bodies or comments, or statements will be
            // cut apart.
            String[] statements = scriptContents.split(";");
            database.beginTransaction();
            for (String statement : statements) {
                // Skips the empty or whitespace-only fragments the split produces, for example the
                // text after the final semicolon of a script.
                if (!statement.isEmpty() && !statement.trim().isEmpty()) {
                    database.execSQL(statement);
                }
            }
            database.setTransactionSuccessful();
        } finally {
            try {
                inputStream.close();
            } catch (Exception e) {
            }
            // Commits only if setTransactionSuccessful was reached; an exception from any
            // statement rolls the whole script back.
            database.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        Logger.forTag("SnoreDbHelper").i("Upgrade db from "+oldVersion+" to "+newVersion);

        while (oldVersion < newVersion) {
            String migrationScript = MIGRATION_SCRIPTS.get(oldVersion);
            try {
                // At version 21, if sessions already has sample_gain, the version counter still
                // advances but the script is not executed.
                if (oldVersion == 21 && hasColumn(sqLiteDatabase, "sessions", "sample_gain")) {
                    // The sample_gain column already exists, so this migration is skipped.
                } else {
                    executeSqlScript(context, migrationScript, sqLiteDatabase);
                }
                // The counter advances only after a script succeeds, so the next loop pass loads
                // the script for the next version.
                oldVersion++;
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        Logger.forTag("SnoreDbHelper").i("Db upgraded");
    }


    public final boolean hasColumn(SQLiteDatabase db, String tableName, String columnName) {
        boolean columnFound = false;
        Cursor c = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    String currentColumn = c.getString(c.getColumnIndex("name"));
                    if (columnName.equalsIgnoreCase(currentColumn)) {
                        columnFound = true;
                        break;
                    }
                }
            } finally {
                c.close();
            }
        }
        return columnFound;
    }


    public boolean isNotificationsDialogShowed() {
        // Answers from AppSettings resolved through ServiceLocator and does not touch the
        // database.
        return ServiceLocator.get(AppSettings.class).isNotificationsDialogShowed();
    }

    /** Back to the unset state, which reads as shown. */
    public void resetNotificationsDialogShowed() {
        ServiceLocator.get(AppSettings.class).resetNotificationsDialogShowed();
    }

    /**
     * Has the same effect as the cache clear that executeWrite performs after every write.
     */
    @Deprecated
    public void clearCache() {
        synchronized (lock) {
            cache.clear();
        }
    }

    @Deprecated
    public int getSessionCount() {
        long generation;
        synchronized (lock) {
            if (cache.sessionCountCached != null) {
                return cache.sessionCountCached;
            }
            generation = cache.generation;
        }

        // The query runs outside the lock so that other threads checking the cache are not blocked
        // while SQLite works.
        int result = readTransaction(SnoreDatabaseHelper::countSessions);

        synchronized (lock) {
            if (cache.generation == generation) {
                cache.sessionCountCached = result;
            }
            return result;
        }
    }

    /**
     * Follows the same generation check as getSessionCount but caches its own flag, so a cached
     * count does not answer this call and a cached flag does not answer that one.
     */
    public boolean hasSessions() {
        long generation;
        synchronized (lock) {
            if (cache.hasSessionsCached != null) {
                return cache.hasSessionsCached;
            }
            generation = cache.generation;
        }
        boolean value = queryHasSessions();
        synchronized (lock) {
            if (cache.generation == generation) {
                cache.hasSessionsCached = value;
            }
        }
        return value;
    }

    /**
     * EXISTS yields exactly one row holding 1 or 0, so moveToFirst always finds a row and an empty
     * table gives false.
     */
    public final boolean queryHasSessions() {
        return readTransaction((db) -> {
            boolean result = false;
            Cursor cursor = db.rawQuery("select exists(select 1 from sessions);", null);
            try {
                cursor.moveToFirst();
                result = cursor.getInt(0) == 1;
            } finally {
                cursor.close();
            }
            return result;
        });
    }

    @NonNull
    public List<Session2> getAllSessions() {
        return getSessionsWithLimit(null, null, null, Integer.MAX_VALUE);
    }

    public List<Session2> getSessionsByStartTimeAsc() {
        return getSessions("", null, "start_time ASC");
    }

    @NonNull
    public List<Session2> getSessionsNeedingSync() {
        // Selects sessions flagged by markSessionNeedsSync or markAllSessionsNeedSync, newest
        // start time first.
        return getSessions("needs_sync = ?", new String[]{"1"}, "start_time DESC");
    }

    public List<Session2> getSessionsDescending() {
        return getSessions("", null, "start_time DESC");
    }

    public List<Session2> getSessionsNotRecalculated() {
        // Returns sessions whose percentages_recalculated flag is still 0, as set through
        // setSessionPercentagesRecalculated.
        return getSessions("percentages_recalculated = ?", new String[]{ "0" }, "start_time DESC");
    }

    public List<Session2> getSessionsNotSyncedToGoogleFit() {
        // The 0 is written into the selection itself rather than bound as an argument; rows come
        // back oldest first.
        return getSessions("google_fit_synced = 0", null, "start_time ASC");
    }

    public List<Session2> getSessionsWithFactorsOrRemedies() {
        // A session is included when either id list column is non-null, in ascending start time.
        return getSessions("remedy_ids is not null OR factor_ids is not null", null, "start_time ASC");
    }

    @NonNull
    public final List<Session2> getSessions(String selection, String[] selectionArgs, String orderBy) {
        return getSessionsWithLimit(selection, selectionArgs,  orderBy, Integer.MAX_VALUE);
    }

    @NonNull
    public final List<Session2> getSessionsWithLimit(String selection, String[] selectionArgs, String orderBy, int limit) {
        return readTransaction(db -> querySessions(limit, selection, selectionArgs, orderBy, db));
    }

    /**
     * Reads rows into Session2 objects until the cursor ends or countLimit reaches zero. With a
     * limit of 2 and five matching rows: the first row is added and the limit drops to 1, the loop
     * continues, the second row drops it to 0, and reading stops. Because the loop checks after
     * adding, one row is returned whenever any row matches, even if countLimit starts at zero or
     * below.
     */
    public final List<Session2> querySessions(int countLimit, String selection, String[] selectionArgs, String orderBy, SQLiteDatabase db) {
        Cursor cursor = db.query("sessions", SESSION_COLUMNS, selection, selectionArgs, null, null, orderBy, null);
        List<Session2> result = new ArrayList<>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    result.add(sessionFromCursor(cursor));
                    countLimit--;
                } while (cursor.moveToNext() && countLimit > 0);
            }
        } finally {
            cursor.close();
        }

        return result;
    }

    public Map<Long, Session2> getSessionMap() {
        return querySessionsMap(null, null, null, Integer.MAX_VALUE);
    }

    /**
     * Same filtering and cap as getSessionsWithLimit, but the result is keyed by session id.
     */
    public final Map<Long, Session2> querySessionsMap(String selection, String[] selectionArgs, String orderBy, int limit) {
        return readTransaction(db -> querySessionMap(limit, selection, selectionArgs, orderBy, db));
    }

    /**
     * Builds the map with the same countLimit rule as querySessions; each entry is keyed by the id
     * that sessionFromCursor reads from the row.
     */
    public final HashMap<Long, Session2> querySessionMap(int countLimit, String selection, String[] selectionArgs, String orderBy, SQLiteDatabase db) {
        Cursor cursor = db.query("sessions", SESSION_COLUMNS, selection, selectionArgs, null, null, orderBy, null);
        HashMap<Long, Session2> map = new HashMap<>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    Session2 session = sessionFromCursor(cursor);
                    map.put(session.getId(), session);
                    countLimit--;
                } while (cursor.moveToNext() && countLimit > 0);
            }
        } finally {
            cursor.close();
        }
        return map;
    }

    /**
     * COUNT(*) always produces one row, so an empty table gives 0 and moveToFirst needs no check;
     * the long result is narrowed to int.
     */
    public static int countSessions(SQLiteDatabase db) {
        Cursor cursor = db.query("sessions", new String[]{"count(*) AS count "}, null, null, null, null, null, null);
        try {
            cursor.moveToFirst();
            long count = cursor.getLong(0);
            return (int)count;
        } finally {
            cursor.close();
        }
    }

    public static int countSessionsInDatabase(SQLiteDatabase db) {
        return countSessions(db);
    }

    /**
     * Matches on the unique_identifier string rather than the numeric id and clears the flag on
     * every row that carries that identifier.
     */
    public void markSessionSynced(String snoreSessionId) {
        executeWrite(db -> {
            ContentValues contentValues = new ContentValues();
            contentValues.put("needs_sync", 0);
            return db.update("sessions", contentValues, "unique_identifier = ?", new String[] { snoreSessionId });
        });
    }

    /**
     * Flags every session for sync and returns how many rows were changed.
     */
    public int markAllSessionsNeedSync() {
        return executeWrite(db -> {
            ContentValues contentValues = new ContentValues();
            contentValues.put("needs_sync", 1);
            return db.update("sessions", contentValues, null, null);
        });
    }

    /**
     * Stores the flag as 1 or 0 on the row with this numeric id; an unknown id changes nothing.
     */
    public void setSessionGoogleFitSynced(long sessionId, boolean synced) {
        executeWrite(db -> {
            ContentValues cv = new ContentValues();
            cv.put("google_fit_synced", synced ? 1 : 0);
            return db.update("sessions", cv, "id = ?", new String[]{String.valueOf(sessionId)});
        });
    }

    public void setSessionPercentagesRecalculated(long sessionId, boolean recalculated) {
        executeWrite(db -> {
            ContentValues cv = new ContentValues();
            cv.put("percentages_recalculated", recalculated ? 1 : 0);
            return db.update("sessions", cv, "id = ?", new String[]{String.valueOf(sessionId)});
        });
    }

    /**
     * Sets the flag on one row by numeric id; markSessionSynced clears it again by unique
     * identifier.
     */
    public void markSessionNeedsSync(long sessionId) {
        executeWrite(db -> {
            ContentValues contentValues = new ContentValues();
            contentValues.put("needs_sync", 1);
            return db.update("sessions", contentValues, "id = ?", new String[]{String.valueOf(sessionId)});
        });
    }

    /**
     * Finds the newest last_modification_date among sessions whose sender differs from deviceId:
     * after the descending sort the first row holds the maximum. For dates 10, 40 and 25 from
     * other senders, 40 is returned; with no such rows the result stays 0.
     */
    public long getLatestSessionModificationDate(long deviceId) {
        return readTransaction((db) -> {
            long maxDate = 0;
            Cursor cursor = db.rawQuery("select last_modification_date from sessions WHERE sender != ? ORDER BY last_modification_date DESC",
                    new String[]{String.valueOf(deviceId)});
            try {
                if (cursor.moveToFirst()) {
                    maxDate = cursor.getLong(0);
                }
            } finally {
                cursor.close();
            }
            return maxDate;
        });
    }

    /**
     * Same approach as getLatestSessionModificationDate, limited to custom influences and their
     * last_modified_date column.
     */
    public long getLatestCustomInfluenceModifiedDate(long deviceId) {
        return readTransaction((db) -> {
            long maxDate = 0;
            Cursor cursor = db.rawQuery("select last_modified_date from sleep_influences WHERE sender != ? AND custom = 1 ORDER BY last_modified_date DESC",
                    new String[]{String.valueOf(deviceId)});
            try {
                if (cursor.moveToFirst()) {
                    maxDate = cursor.getLong(0);
                }
            } finally {
                cursor.close();
            }
            return maxDate;
        });
    }

    @Deprecated
    public void saveSessionWithTimestamp(Session2 session) {
        session.lastModificationDate = new Date().getTime();
        updateSession(session);
    }

    @Deprecated
    public void updateSession(Session2 session) {
        executeWrite(db -> upsertSessionChecked(session, db));
        // Runs after the write transaction has ended, closing the repository's database on every
        // successful save.
        getSessionRepository().closeDatabase();
    }

    /**
     * Saves all sessions in one transaction, so any failure rolls back every one of them; unlike
     * updateSession it calls upsertSession directly, so checkDataSource is not applied.
     */
    public void saveSessions(List<Session2> sessions) {
        executeWrite(db -> {
            int count = 0;
            for (Session2 session : sessions) {
                count += upsertSession(db, session);
            }
            return count;
        });
        getSessionRepository().closeDatabase();
    }

    @Deprecated
    public Session2 getSessionById(long id) {
        // Returns null when no row has this id.
        return querySessionFirst("id = ?", new String[]{ String.valueOf(id) }, null);
    }

    public Session2 getOldestSession() {
        // Sorts all sessions by start time and keeps the first, giving null on an empty table.
        return querySessionFirst("", null,"start_time ASC");
    }

    public Session2 getNewestSession() {
        return querySessionFirst("", null,"start_time DESC");
    }

    public final Session2 querySessionFirst(String selection, String[] selectionArgs, String orderBy) {
        return readTransaction((db) -> querySession(selection, selectionArgs, orderBy, db));
    }

    /**
     * Takes only the first row of the cursor, so the orderBy argument decides which session is
     * returned when several match.
     */
    public final Session2 querySession(String selection, String[] selectionArgs, String orderBy, SQLiteDatabase db) {
        Cursor cursor = db.query("sessions", SESSION_COLUMNS,  selection, selectionArgs, null, null, orderBy, null);
        try {
            return cursor.moveToFirst() ? sessionFromCursor(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    public final Session2 sessionFromCursor(Cursor cursor) {
        // All session row mapping goes through SessionMapper, tagged with this helper's data
        // source.
        return SessionMapper.Reader.read(SessionMapper.INSTANCE, dataSource, cursor);
    }

    /**
     * Chart points and the session are deleted in two separate transactions, chart points first,
     * and each of them clears the cache; the repository database is closed afterwards.
     */
    public void deleteSession(long id) {
        executeWrite(db -> db.delete("chart_points", "session_id = ?", new String[]{ String.valueOf(id) }));
        executeWrite(db -> db.delete("sessions", "id = ?", new String[]{ String.valueOf(id) }));
        getSessionRepository().closeDatabase();
    }

    public List<SleepInfluence> getFactors(boolean enabledOnly) {
        return readTransaction(db -> loadFactors(enabledOnly, db));
    }

    public List<SleepInfluence> getRemedies(boolean enabledOnly) {
        return readTransaction(db -> loadRemedies(enabledOnly, db));
    }

    /**
     * Loads rows of type factor, most recently used first, with ties broken by order_id;
     * enabledOnly adds enabled = 1 to the filter.
     */
    public final List<SleepInfluence> loadFactors(boolean enabledOnly, SQLiteDatabase db) {
        List<SleepInfluence> result = new ArrayList<>();
        Cursor cursor;
        if (enabledOnly) {
            cursor = db.query("sleep_influences", SLEEP_INFLUENCE_COLUMNS,  "type = ? AND enabled = ?",
                    new String[]{"factor","1"}, null, null, "last_used DESC, order_id", null);
        } else {
            cursor = db.query("sleep_influences", SLEEP_INFLUENCE_COLUMNS,  "type = ?",
                    new String[]{"factor"}, null, null, "last_used DESC, order_id", null);
        }
        try {
            if (cursor.moveToFirst()) {
                do {
                    result.add(sleepInfluenceFromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return result;
    }

    /**
     * Same query shape as loadFactors with type remedy; the two differ only in the type value they
     * bind.
     */
    public final List<SleepInfluence> loadRemedies(boolean enabledOnly, SQLiteDatabase db) {
        List<SleepInfluence> result = new ArrayList<>();
        Cursor cursor;
        if (enabledOnly) {
            cursor = db.query("sleep_influences", SLEEP_INFLUENCE_COLUMNS, "type = ? AND enabled = ?", new String[]{"remedy", "1"}, null, null, "last_used DESC, order_id", null);
        } else {
            cursor = db.query("sleep_influences", SLEEP_INFLUENCE_COLUMNS, "type = ?", new String[]{"remedy"}, null, null, "last_used DESC, order_id", null);
        }
        try {
            if (cursor.moveToFirst()) {
                do {
                    result.add(sleepInfluenceFromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return result;
    }

    public final SleepInfluence sleepInfluenceFromCursor(Cursor cursor) {
        return SleepInfluenceDao.readInfluence(cursor, dataSource);
    }

    public void insertOrReplaceSleepInfluence(SleepInfluence influence) {
        executeWrite(db -> insertSleepInfluence(influence, db));
    }

    /**
     * CONFLICT_REPLACE removes any row with a clashing key and inserts this one, so columns
     * missing from the values (last_used, order_id, and icon_id when the icon is null) take their
     * defaults rather than keeping old data. The fixed 1 is the count returned through
     * executeWrite.
     */
    public final int insertSleepInfluence(SleepInfluence influence, SQLiteDatabase db) {
        db.insertWithOnConflict("sleep_influences", null, sleepInfluenceToValues(influence), SQLiteDatabase.CONFLICT_REPLACE);
        return 1;
    }

    /**
     * Boolean fields are stored as 1 or 0; the icon is stored by its enum constant name.
     */
    public final ContentValues sleepInfluenceToValues(SleepInfluence influence) {
        ContentValues values = new ContentValues();
        values.put("id", influence.getId());
        values.put("type", influence.getType());
        values.put("title", influence.getTitle());
        // Leaves icon_id out when there is no icon: an update then keeps the stored icon, while a
        // replace insert falls back to the column default.
        if (influence.getIcon() != null) {
            values.put("icon_id", influence.getIcon().name());
        }
        values.put("abbreviation", influence.getAbbreviation());
        values.put("custom", influence.getCustom() ? 1 : 0);
        values.put("enabled", influence.getEnabled() ? 1 : 0);
        values.put("last_modified_date", influence.getLastModifiedDate());
        values.put("sender", influence.getSender());
        values.put("needs_sync", influence.getNeedsSync() ? 1 : 0);
        return values;
    }

    /**
     * Carries only the enabled flag, so an update with these values changes nothing else on the
     * row.
     */
    public final ContentValues sleepInfluenceEnabledValues(SleepInfluence influence) {
        ContentValues values = new ContentValues();
        values.put("enabled", influence.getEnabled() ? 1 : 0);
        return values;
    }

    /**
     * Non-custom influences only have their enabled state updated.
     */
    public void saveSleepInfluence(SleepInfluence influence) {
        executeWrite(db -> updateSleepInfluence(influence, db));
    }

    /**
     * Chooses the values by the custom flag of the passed object and returns the number of rows
     * updated; an unknown id updates nothing and inserts nothing.
     */
    public final int updateSleepInfluence(SleepInfluence influence, SQLiteDatabase db) {
        ContentValues values = influence.getCustom() ? sleepInfluenceToValues(influence) : sleepInfluenceEnabledValues(influence);
        return db.update("sleep_influences", values, "id = ?", new String[] { influence.getId() });
    }

    public SleepInfluence getSleepInfluence(String id) {
        return readTransaction(db -> loadSleepInfluence(id, db));
    }

    public List<SleepInfluence> getCustomSleepInfluencesNeedingSync() {
        // Both conditions are bound as "1", selecting custom influences still flagged for sync.
        return loadSleepInfluences("custom = ? AND needs_sync = ?", new String[]{"1","1"});
    }

    public final List<SleepInfluence> loadSleepInfluences(String selection, String[] selectionArgs) {
        return readTransaction(db -> querySleepInfluences(selection, selectionArgs, db));
    }

    /**
     * Returns null when no influence has this id.
     */
    public final SleepInfluence loadSleepInfluence(String id, SQLiteDatabase db) {
        Cursor cursor = db.query("sleep_influences", SLEEP_INFLUENCE_COLUMNS,"id = ?", new String[]{id}, null, null, null, null);
        try {
            return cursor.moveToFirst() ? sleepInfluenceFromCursor(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * No ORDER BY is given, so the list order is whatever SQLite returns.
     */
    public final List<SleepInfluence> querySleepInfluences(String selection, String[] selectionArgs, SQLiteDatabase db) {
        Cursor cursor = db.query("sleep_influences", SLEEP_INFLUENCE_COLUMNS, selection,
                selectionArgs, null, null, null, null);
        List<SleepInfluence> result = new ArrayList<>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    result.add(sleepInfluenceFromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Moves the row from oldId to newId and flags it for sync in the same update; returns 0 if
     * oldId is not present.
     */
    public int markSleepInfluenceNeedsSyncById(String oldId, String newId) {
        return executeWrite(db -> {
            ContentValues values = new ContentValues();
            values.put("id", newId);
            values.put("needs_sync", 1);
            return db.update("sleep_influences", values, "id = ?", new String[] { oldId });
        });
    }

    public void setSleepInfluenceNeedsSync(String snoreId, boolean needsSync) {
        executeWrite(db -> {
            ContentValues values = new ContentValues();
            values.put("needs_sync", needsSync ? 1 : 0);
            return db.update("sleep_influences", values, "id = ?", new String[] { snoreId } );
        });
    }

    /**
     * Stores whole seconds using integer division, so 90,500 ms becomes 90 and the remainder is
     * dropped.
     */
    public void updateSleepInfluenceLastUsed(String id, long lastUsedMillis) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("last_used", lastUsedMillis / 1000L);
        executeWrite(db -> db.update("sleep_influences", contentValues, "id = ?", new String[]{id}));
    }

    /**
     * Only removes a row that is also marked custom, so passing the id of a built-in influence
     * deletes nothing.
     */
    public void deleteCustomSleepInfluence(String id) {
        executeWrite(db -> db.delete("sleep_influences", "id = ? and custom = ?", new String[]{id, "1"}));
    }

    /**
     * Removes the favorite whose timestamp equals the given start time in seconds.
     */
    public void deleteFavorite(long timestampSeconds) {
        executeWrite(db -> db.delete("favorites", "timestamp_seconds = ?", new String[]{ String.valueOf(timestampSeconds) }));
    }

    public void clearAudioSamplesForSession(long sessionId) {
        // Deletes every audio sample row of the session; the chart points and the session row are
        // left in place.
        executeWrite(db -> db.delete("audio_samples", "session_id = ?", new String[]{ String.valueOf(sessionId)}));
    }

    public void saveAudioSample(AudioSample sample) {
        executeWrite(db -> insertAudioSample(sample, db));
    }

    /**
     * Throws before writing if the sample's data source does not match; a row with a clashing key
     * is replaced as a whole.
     */
    public final int insertAudioSample(AudioSample sample, SQLiteDatabase db) {
        checkDataSource(sample);
        db.insertWithOnConflict("audio_samples", null, audioSampleToValues(sample), SQLiteDatabase.CONFLICT_REPLACE);
        return 1;
    }

    /**
     * Adds one to upload_state for samples starting at this timestamp, as one SQL statement with
     * no read-modify-write in Java.
     */
    public void incrementAudioUploadState(long timestamp) {
        executeWrite(db -> {
            String query = "UPDATE audio_samples SET upload_state = upload_state + 1 WHERE start_time_seconds = ?";
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(timestamp)});
            // rawQuery only prepares the statement; moving the cursor makes SQLite step it, which
            // is what runs the UPDATE before the cursor is closed.
            cursor.moveToFirst();
            cursor.close();
            return 1;
        });
    }

    /**
     * Overwrites upload_state with the given value for samples at this timestamp.
     */
    public void setAudioUploadState(long timestamp, int percentage) {
        executeWrite(db -> {
            ContentValues cv = new ContentValues();
            cv.put("upload_state", percentage);
            return db.update("audio_samples", cv, "start_time_seconds = ?", new String[]{String.valueOf(timestamp)});
        });
    }

    /**
     * Filtering on upload_state != 0 limits the update to rows that actually change, so the count
     * returned reflects only those.
     */
    public void resetAudioUploadStates() {
        executeWrite(db -> {
            ContentValues cv = new ContentValues();
            cv.put("upload_state", 0);
            return db.update("audio_samples", cv, "upload_state != 0", null);
        });
    }

    /**
     * Rewrites the state, size, path and local-availability fields of the sample with this start
     * time; start_time_seconds is written with the value it already matched, so the row key does
     * not change.
     */
    public void updateAudioSample(long startTimeSeconds, AudioSample.AudioState audioState, int dataSize, String audioPath, boolean isAvailableLocally) {
        executeWrite(db -> {

            ContentValues cv = new ContentValues();
            cv.put("start_time_seconds", startTimeSeconds);
            cv.put("audio_state", audioState.name());
            cv.put("data_size", dataSize);
            cv.put("audio_path", audioPath);
            // ContentValues stores the boolean as 1 or 0, matching the "1" and "0" that the
            // availability queries in this class bind.
            cv.put("is_available_locally", isAvailableLocally);

            return db.update("audio_samples", cv, "start_time_seconds = ?", new String[]{String.valueOf(startTimeSeconds)});
        });
    }

    /**
     * The sample and its favorite are deleted in two separate transactions, the sample first.
     */
    public void deleteAudioSample(long startTimeSeconds) {
        executeWrite(db -> db.delete("audio_samples", "start_time_seconds = ?", new String[]{ String.valueOf(startTimeSeconds)}));
        deleteFavorite(startTimeSeconds);
    }

    public void removeAudioSamplesForSession(long sessionId) {
        executeWrite(db -> db.delete("audio_samples", "session_id = ?", new String[]{ String.valueOf(sessionId)}));
    }

    /**
     * Counts only samples of this session whose state is COMPRESSED_M4A or QUEUED; samples in any
     * other state are not included.
     */
    public int countAudioSamplesForSession(long sessionId) {
        return readTransaction((db) -> {
            String[] selectionArgs = {String.valueOf(sessionId), AudioSample.AudioState.COMPRESSED_M4A.name(),
                    AudioSample.AudioState.QUEUED.name()};
            Cursor cursor = db.query("audio_samples", new String[]{"count(*) AS count "},
                    "session_id = ? AND (audio_state = ? OR audio_state = ?)", selectionArgs, null, null, null, null);
            try {
                cursor.moveToFirst();
                long count = cursor.getLong(0);
                return (int)count;
            } finally {
                cursor.close();
            }
        });
    }

    /**
     * The same two-state count as countAudioSamplesForSession, taken over every session.
     */
    public int countAudioSamples() {
        return readTransaction((db) -> {
            String[] selectionArgs = {AudioSample.AudioState.COMPRESSED_M4A.name(), AudioSample.AudioState.QUEUED.name()};
            Cursor cursor = db.query("audio_samples", new String[]{"count(*) AS count "},
                    "audio_state = ? OR audio_state = ?", selectionArgs, null, null, null, null);
            try {
                cursor.moveToFirst();
                long count = cursor.getLong(0);
                return (int)count;
            } finally {
                cursor.close();
            }
        });
    }

    public List<AudioSample> getAudioSamplesForSession(Long sessionId) {
        // Orders the session's samples by start time with no limit.
        return getAudioSamples("session_id = ?", new String[]{ String.valueOf(sessionId) }, "start_time_seconds");
    }

    @NonNull
    public List<AudioSample> getLocalAudioSamples(long sessionId) {
        return queryAudioSamplesList("session_id = ? AND audio_state = ? AND is_available_locally = ?",
                new String[]{String.valueOf(sessionId), AudioSample.AudioState.COMPRESSED_M4A.name(), "1"});
    }

    /**
     * The counterpart of getLocalAudioSamples: samples in the REMOVED state that are marked as not
     * present locally.
     */
    public List<AudioSample> getRemovedAudioSamples(long sessionId) {
        return queryAudioSamplesList("session_id = ? AND audio_state = ? AND is_available_locally = ?",
                new String[]{String.valueOf(sessionId), AudioSample.AudioState.REMOVED.name(), "0"});
    }

    public AudioSample getAudioSample(long startTimeSeconds) {
        return readTransaction(db -> loadAudioSample(startTimeSeconds, db));
    }

    /**
     * Returns null when no sample starts at this second.
     */
    public final AudioSample loadAudioSample(long startTimeSeconds, SQLiteDatabase db) {
        Cursor cursor = db.query("audio_samples", AUDIO_SAMPLE_COLUMNS, "start_time_seconds = ?",
                new String[]{String.valueOf(startTimeSeconds)}, null, null, null, null);
        try {
            return cursor.moveToFirst() ? audioSampleFromCursor(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    public List<AudioSample> getUnfavoritedAudioSamplesAboveRank(float rank) {
        return readTransaction(db -> loadUnfavoritedAudioSamplesAboveRank(rank, db));
    }

    /**
     * The LEFT OUTER JOIN keeps every sample and fills t2 with NULL when no favorite matches its
     * start time, so testing t2.timestamp_seconds IS NULL keeps only non-favorites; results come
     * highest rank first.
     */
    public final List<AudioSample> loadUnfavoritedAudioSamplesAboveRank(float rank, SQLiteDatabase db) {
        String query = "SELECT t1.* FROM audio_samples t1 LEFT OUTER JOIN favorites t2 ON t2.timestamp_seconds = t1.start_time_seconds WHERE (rank > ? AND t2.timestamp_seconds IS NULL) ORDER BY rank DESC";
        Cursor cursor = db.rawQuery(query, new String[]{ String.valueOf(rank)});
        List<AudioSample> audioSamples = new ArrayList<>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    AudioSample sample = audioSampleFromCursor(cursor);
                    audioSamples.add(sample);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return audioSamples;
    }

    public List<AudioSample> getAudioSamplesInRange(float rank, Float maxRank, long startTimestampSeconds) {
        return readTransaction(db -> loadUnfavoritedAudioSamplesInRange(rank, maxRank, startTimestampSeconds, db));
    }

    /**
     * Keeps non-favorite samples with rank greater than rank and at most maxRank that started
     * before startTimestampSeconds, highest rank first.
     */
    public final List<AudioSample> loadUnfavoritedAudioSamplesInRange(float rank, Float maxRank, long startTimestampSeconds, SQLiteDatabase db) {
        String query = "SELECT t1.* FROM audio_samples t1 LEFT OUTER JOIN favorites t2 ON t2.timestamp_seconds = t1.start_time_seconds WHERE (rank > ? AND rank <= ? AND start_time_seconds < ? AND t2.timestamp_seconds IS NULL) ORDER BY rank DESC";
        // A null maxRank is replaced by this fixed bound. Example: rank 2 and maxRank null bind
        // rank > 2 AND rank <= 999999999.
        String maxRankArg = maxRank != null ? String.valueOf(maxRank) : "999999999";
        Cursor cursor = db.rawQuery(query, new String[]{ String.valueOf(rank), maxRankArg, String.valueOf(startTimestampSeconds)});
        List<AudioSample> audioSamples = new ArrayList<>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    AudioSample sample = audioSampleFromCursor(cursor);
                    audioSamples.add(sample);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return audioSamples;
    }

    public List<AudioSample> getAudioSamplesInState(AudioSample.AudioState audioState) {
        return readTransaction((db) -> loadAudioSamplesInState(audioState, db));
    }

    /**
     * Returns samples in the given state with no ORDER BY, so their order is whatever SQLite
     * returns.
     */
    public final List<AudioSample> loadAudioSamplesInState(AudioSample.AudioState audioState, SQLiteDatabase db) {
        List<AudioSample> result = new ArrayList<>();
        Cursor cursor = db.query("audio_samples", AUDIO_SAMPLE_COLUMNS, "audio_state = ?", new String[]{audioState.name()},
                null, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    result.add(audioSampleFromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Unlike queryAudioSamplesWithLimit, this always sorts by start time ascending and applies no
     * limit.
     */
    public final List<AudioSample> queryAudioSamples(String selection, String[] selectionArgs, SQLiteDatabase database) {
        List<AudioSample> result = new ArrayList<>();
        Cursor cursor = database.query("audio_samples", AUDIO_SAMPLE_COLUMNS, selection, selectionArgs, null, null, "start_time_seconds ASC", null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    result.add(audioSampleFromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public final AudioSample audioSampleFromCursor(Cursor cursor) {
        return AudioSampleDao.toAudioSample(cursor);
    }

    public final ContentValues audioSampleToValues(AudioSample sample) {
        return AudioSampleDao.toContentValues(sample);
    }

    public List<AudioSample> getAudioSamples(String selection, String[] selectionArgs, String orderBy) {
        return getAudioSamplesWithLimit(selection, selectionArgs, orderBy, null);
    }

    public List<AudioSample> getAudioSamplesWithLimit(String selection, String[] selectionArgs, String orderBy, Integer limit) {
        return readTransaction(db -> queryAudioSamplesWithLimit(selection, selectionArgs, orderBy, limit, db));
    }

    public final List<AudioSample> queryAudioSamplesList(String selection, String[] selectionArgs) {
        return readTransaction((db) -> queryAudioSamples(selection, selectionArgs, db));
    }

    /**
     * A null limit passes no LIMIT clause; otherwise the number is passed as text, as
     * SQLiteDatabase.query expects.
     */
    public final List<AudioSample> queryAudioSamplesWithLimit(String selection, String[] selectionArgs, String orderBy, Integer limit, SQLiteDatabase database) {
        Cursor cursor = database.query("audio_samples", AUDIO_SAMPLE_COLUMNS, selection, selectionArgs, null, null, orderBy,
                limit != null ? String.valueOf(limit) : null);
        List<AudioSample> audioSamples = new ArrayList<>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    AudioSample sample = audioSampleFromCursor(cursor);
                    audioSamples.add(sample);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return audioSamples;
    }

    public List<AudioSample> getUploadableAudioSamples(Long sessionId) {
        return readTransaction((db) -> loadUploadableAudioSamples(sessionId, db));
    }

    public List<AudioSample> getFullyUploadedAudioSamples(Long sessionId) {
        // Selects the session's samples whose upload_state is exactly 100, ordered by start time.
        return getAudioSamples("session_id = ? AND upload_state = ?", new String[]{String.valueOf(sessionId),
                String.valueOf(100)}, "start_time_seconds");
    }

    /**
     * Selects compressed, locally present samples of the session with upload_state below 10 that
     * either rank below 10 or are favorites, found through the LEFT OUTER JOIN. Rows come lowest
     * upload_state first, then newest start time first.
     */
    public final List<AudioSample> loadUploadableAudioSamples(Long sessionId, SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("SELECT t1.* FROM audio_samples t1 LEFT OUTER JOIN favorites t2 ON t2.timestamp_seconds = t1.start_time_seconds WHERE t1.session_id = ? AND audio_state = ? AND upload_state < ? AND is_available_locally = 1 AND (rank < 10 OR t2.timestamp_seconds IS NOT NULL) ORDER BY upload_state ASC, start_time_seconds DESC",
                new String[]{String.valueOf(sessionId), String.valueOf(AudioSample.AudioState.COMPRESSED_M4A), String.valueOf(10)});
        List<AudioSample> result = new ArrayList<>();

        try {
            if (cursor.moveToFirst()) {
                do {
                    result.add(audioSampleFromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return result;
    }

    public AudioSample getFirstAudioSampleInState(AudioSample.AudioState state) {
        return readTransaction(db -> loadFirstAudioSampleInState(state, db));
    }

    /**
     * LIMIT 1 together with the ascending sort returns the earliest-starting sample in the state,
     * or null when none is in it.
     */
    public final AudioSample loadFirstAudioSampleInState(AudioSample.AudioState state, SQLiteDatabase db) {
        Cursor cursor = db.query("audio_samples", AUDIO_SAMPLE_COLUMNS, "audio_state = ?", new String[]{state.name()},
                null, null, "start_time_seconds ASC", "1");
        try {
            return cursor.moveToFirst() ? audioSampleFromCursor(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    public void saveChartPoint(ChartPoint chartPoint) {
        executeWrite(db -> upsertChartPointChecked(chartPoint, db));
    }

    /**
     * Throws for a point from another data source before anything is written.
     */
    public final int upsertChartPointChecked(ChartPoint chartPoint, SQLiteDatabase database) {
        checkDataSource(chartPoint);
        return upsertChartPoint(database, chartPoint);
    }

    public void saveChartPoints(List<ChartPoint> chartPoints) {
        executeWrite(db -> upsertChartPointsInTransaction(chartPoints, db));
    }

    /**
     * A data source failure partway through the list throws, and because this runs inside
     * executeWrite the points already written in the same transaction are rolled back.
     */
    public final int upsertChartPointsInTransaction(List<ChartPoint> chartPoints, SQLiteDatabase db) {
        int count = 0;
        for (ChartPoint chartPoint : chartPoints) {
            checkDataSource(chartPoint);
            count += upsertChartPoint(db, chartPoint);
        }
        return count;
    }

    public static ContentValues chartPointToValues(ChartPoint chartPoint) {
        return ChartPointDao.toContentValues(chartPoint);
    }

    public static ChartPoint chartPointFromCursor(Cursor cursor) {
        return ChartPointDao.toChartPoint(cursor);
    }

    /**
     * With a pointId the row is updated by id. Without one, a row with the same timestamp is
     * looked up; if one exists its id is copied onto the passed object and the row is updated by
     * timestamp, otherwise a new row is inserted and its id stored back. The result is the number
     * of rows written.
     */
    public static int upsertChartPoint(SQLiteDatabase db, ChartPoint chartPoint) {
        if (chartPoint.pointId != null) {
            return db.update("chart_points", chartPointToValues(chartPoint), "id = ?", new String[]{ chartPoint.pointId.toString() });
        } else {
            ChartPoint existing = null;
            // The lookup matches on timestamp alone, without session_id, so a point at the same
            // second in any session counts as existing.
            Cursor cursor = db.query("chart_points", ChartPointDao.COLUMNS, "point_timestamp_seconds = ?",
                    new String[]{ String.valueOf(chartPoint.getTimestampSeconds()) }, null, null, null, null );
            try {
                if (cursor.moveToFirst()) {
                    existing = chartPointFromCursor(cursor);
                    chartPoint.pointId = existing.pointId;
                }
            } finally {
                cursor.close();
            }
            if (existing == null) {
                // insertOrThrow raises on failure instead of returning -1, so pointId is only ever
                // set to a real row id here.
                chartPoint.pointId = db.insertOrThrow("chart_points", null, chartPointToValues(chartPoint));
                return 1;
            } else {
                return db.update("chart_points", chartPointToValues(chartPoint), "point_timestamp_seconds = ?",
                        new String[]{ String.valueOf(chartPoint.getTimestampSeconds()) });
            }
        }
    }

    /**
     * Upserts each point without checkDataSource and runs in whatever transaction the caller
     * holds.
     */
    public static void upsertChartPoints(SQLiteDatabase db, List<ChartPoint> chartPoints) {
        for (ChartPoint chartPoint : chartPoints) {
            upsertChartPoint(db, chartPoint);
        }
    }

    /**
     * Both bounds are inclusive and the rows are sorted by point_time.
     */
    public List<ChartPoint> getChartPoints(Long sessionId, Long fromTimestampSeconds, Long toTimestampSeconds) {
        return readTransaction((db) -> {
            List<ChartPoint> result = new ArrayList<>();
            Cursor cursor = db.query("chart_points", ChartPointDao.COLUMNS,
                    "session_id = ? and point_timestamp_seconds >= ? and point_timestamp_seconds <= ?",
                    new String[]{ String.valueOf(sessionId), String.valueOf(fromTimestampSeconds), String.valueOf(toTimestampSeconds)},
                    null, null, "point_time", null);
            try {
                if (cursor.moveToFirst()) {
                    do {
                        result.add(chartPointFromCursor(cursor));
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
            return result;
        });
    }

    /**
     * COUNT(*) always returns one row, so a session with no chart points gives 0.
     */
    public int countChartPoints(long sessionId) {
        return readTransaction((db) -> {
            Cursor cursor = db.query("chart_points", new String[]{"count(*) AS count "}, "session_id = ?",
                    new String[]{ String.valueOf(sessionId) }, null, null, null, null );
            try {
                cursor.moveToFirst();
                long count = cursor.getLong(0);
                return (int)count;
            } finally {
                cursor.close();
            }
        });
    }

    /**
     * Sorting by timestamp descending with LIMIT 1 returns the newest point of the session, or
     * null if it has none.
     */
    public ChartPoint getLatestChartPoint(long sessionId) {
        return readTransaction((db) -> {
            Cursor cursor = db.query("chart_points", ChartPointDao.COLUMNS, "session_id = ?",
                    new String[]{String.valueOf(sessionId)}, null, null, "point_timestamp_seconds DESC", "1");
            try {
                return cursor.moveToFirst() ? chartPointFromCursor(cursor) : null;
            } finally {
                cursor.close();
            }
        });
    }

    public final int upsertSessionChecked(Session2 session, SQLiteDatabase db) {
        checkDataSource(session);
        return upsertSession(db, session);
    }

    /**
     * A null id means a new session: the row is inserted and the generated id is stored on the
     * object. Otherwise the row is updated by id, and the result is 0 if no row has that id.
     */
    public static int upsertSession(SQLiteDatabase db, Session2 session) {
        ContentValues values =  SessionMapper.INSTANCE.toContentValues(session);
        if (session.getId() == null) {
            session.setSessionId(db.insertOrThrow("sessions", null, values));
            return 1;
        } else {
            return db.update("sessions", values, "id = ?", new String[] { session.getId().toString() });
        }
    }

    /**
     * Discards the count from upsertSession and performs no data source check.
     */
    public static void saveSession(SQLiteDatabase db, Session2 session) {
        upsertSession(db, session);
    }

    public List<AudioSampleWithExcludedState> getExcludedAudioSamplesForSession(long sessionId) {
        return readTransaction((db) -> loadExcludedAudioSamplesForSession(sessionId, db));
    }

    /**
     * The INNER JOIN drops samples with no chart point at the same timestamp; each remaining
     * compressed sample is paired with that chart point's excluded value.
     */
    public final List<AudioSampleWithExcludedState> loadExcludedAudioSamplesForSession(long sessionId, SQLiteDatabase db) {
        List<AudioSampleWithExcludedState> result = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT t1.*, t2.excluded FROM audio_samples t1 INNER JOIN chart_points t2 ON t2.point_timestamp_seconds = t1.start_time_seconds WHERE t1.session_id = ? AND audio_state = ?",
                new String[]{ String.valueOf(sessionId), AudioSample.AudioState.COMPRESSED_M4A.name() });
        try {
            if (cursor.moveToFirst()) {
                do {
                    AudioSample s = audioSampleFromCursor(cursor);
                    // Looked up by name because t1.* puts the audio sample columns first and
                    // excluded comes after them.
                    int excluded = cursor.getInt(cursor.getColumnIndex("excluded"));
                    AudioSampleWithExcludedState withExclusion = new AudioSampleWithExcludedState(s, excluded);
                    result.add(withExclusion);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return result;
    }

    public List<AudioSampleWithExcludedState> getExcludedFavoriteAudioSamples() {
        return readTransaction((db) -> loadFavoriteAudioSamples(db));
    }

    /**
     * Needs both a favorite row and a chart point at the sample's start time, across all sessions,
     * and keeps only COMPRESSED_M4A samples.
     */
    public final List<AudioSampleWithExcludedState> loadFavoriteAudioSamples(SQLiteDatabase db) {
        List<AudioSampleWithExcludedState> result = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT t1.*, t3.excluded FROM audio_samples t1 INNER JOIN favorites t2 ON t2.timestamp_seconds = t1.start_time_seconds INNER JOIN chart_points t3 ON t3.point_timestamp_seconds = t1.start_time_seconds WHERE audio_state = ?",
                new String[]{ AudioSample.AudioState.COMPRESSED_M4A.name() });
        try {
            if (cursor.moveToFirst()) {
                do {
                    AudioSample s = audioSampleFromCursor(cursor);
                    int excluded = cursor.getInt(cursor.getColumnIndex("excluded"));
                    AudioSampleWithExcludedState withExclusion = new AudioSampleWithExcludedState(s, excluded);
                    result.add(withExclusion);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return result;
    }

    /**
     * Check whether data source of an entity is compatible with the db.
     */
    public final void checkDataSource(Entity entity) {
        Entity.DataSource entitySource = entity.getSource();
        if (entitySource != Entity.DataSource.TRANSIENT && !entitySource.equals(dataSource)) {
            throw new RuntimeException("Incorrect data source, has " + entitySource + " db is " + this.dataSource);
        }
    }
}
