package com.lanvolio.app.repository

import android.database.sqlite.SQLiteOpenHelper
import app.audio.AudioSampleDao
import app.audio.ChartPointDao
import app.audio.FavoriteDao
import app.audio.PendingDeletionDao
import app.audio.SessionBreathingDao
import app.audio.SessionDao
import app.audio.SessionInsightsDao
import app.audio.SessionStatsDao
import app.audio.SleepInfluenceDao

/**
 * A base class for database repositories that provides access to the database helper
 * and various data access objects (DAOs) for interacting with different data types.
 *
 * @property sqLiteOpenHelper The database helper for managing database connections and operations.
 * @property audioSampleDao DAO for managing audio sample data.
 * @property audioDeletionDao DAO for managing audio deletion data.
 * @property chartPointsDao DAO for managing chart points data.
 * @property favouriteDao DAO for managing favourite data.
 * @property sessionBreathingDao DAO for managing session breathing data.
 * @property sessionDao DAO for managing session data.
 * @property sessionInsightsDao DAO for managing session insights data.
 * @property sessionIntensityDao DAO for managing session stats data.
 * @property sleepInfluenceDao DAO for managing sleep influence data.
 */
abstract class BaseDatabaseRepository private constructor(
    val sqLiteOpenHelper: SQLiteOpenHelper,
    val audioSampleDao: AudioSampleDao,
    val audioDeletionDao: PendingDeletionDao,
    val chartPointsDao: ChartPointDao,
    val favouriteDao: FavoriteDao,
    val sessionBreathingDao: SessionBreathingDao,
    val sessionDao: SessionDao,
    val sessionInsightsDao: SessionInsightsDao,
    val sessionIntensityDao: SessionStatsDao,
    val sleepInfluenceDao: SleepInfluenceDao
) {

    /**
     * Secondary constructor for the BaseDatabaseRepository class. This constructor initializes
     * the data access objects (DAOs) using the provided SQLiteOpenHelper instance.
     *
     * @param sqLiteOpenHelper The database helper used to initialize the DAOs.
     */
    constructor(
        sqLiteOpenHelper: SQLiteOpenHelper
    ) : this(
        sqLiteOpenHelper = sqLiteOpenHelper,
        audioSampleDao = AudioSampleDao(sqLiteOpenHelper),
        audioDeletionDao = PendingDeletionDao(sqLiteOpenHelper),
        chartPointsDao = ChartPointDao(sqLiteOpenHelper),
        favouriteDao = FavoriteDao(sqLiteOpenHelper),
        sessionBreathingDao = SessionBreathingDao(sqLiteOpenHelper),
        sessionDao = SessionDao(sqLiteOpenHelper),
        sessionInsightsDao = SessionInsightsDao(sqLiteOpenHelper),
        sessionIntensityDao = SessionStatsDao(sqLiteOpenHelper),
        sleepInfluenceDao = SleepInfluenceDao(sqLiteOpenHelper)
    )
}
