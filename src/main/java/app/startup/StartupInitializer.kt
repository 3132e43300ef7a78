package app.startup

import android.content.Context
import com.jakewharton.threetenabp.AndroidThreeTen

/** The start-up work that previews need without the application: the time-zone data. */
object StartupInitializer {
    fun init(context: Context) = AndroidThreeTen.init(context)
}
