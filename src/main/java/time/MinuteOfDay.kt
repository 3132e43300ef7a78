package time

const val MINUTES_PER_DAY = 24 * 60

/** Wraps a minute of day into 0 until 1440, so -1 becomes 1439 and 1440 becomes 0. */
fun Int.normalizeMinuteOfDay(): Int = Math.floorMod(this, MINUTES_PER_DAY)
