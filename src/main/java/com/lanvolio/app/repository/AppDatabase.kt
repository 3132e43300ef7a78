package com.lanvolio.app.repository

import android.database.sqlite.SQLiteOpenHelper

/** One sessions database with its DAOs: the user's own ([RealDatabase]) or the demo one ([DemoDatabase]). */
typealias AppDatabase = BaseDatabaseRepository

class RealDatabase(helper: SQLiteOpenHelper) : BaseDatabaseRepository(helper)

class DemoDatabase(helper: SQLiteOpenHelper) : BaseDatabaseRepository(helper)
