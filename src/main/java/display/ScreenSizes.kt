package display

import android.app.Activity
import android.graphics.Point

/** The screen's size in dp (x: width, y: height), from the activity's configuration. */
object ScreenSizes {
    fun of(activity: Activity): Point =
        activity.resources.configuration.let { Point(it.screenWidthDp, it.screenHeightDp) }
}
