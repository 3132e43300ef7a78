package time2

import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Truncates toward zero, so 1999 ms gives 1 and -1999 ms gives -1.
 */
fun Date.toEpochSeconds() = TimeUnit.MILLISECONDS.toSeconds(this.time)
