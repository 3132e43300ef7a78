/*
 * Converts epoch milliseconds to a LocalDateTime in the zone zoneOf picks, and a LocalDateTime
 * back to epoch milliseconds. Both directions default to the system zone.
 */
package app.time.zone

import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset

internal fun Long.ofInstant2(
    offset: Double = Double.NaN,
): LocalDateTime {
    val instant = Instant.ofEpochMilli(
        this
    )
    return LocalDateTime.ofInstant(
        instant,
        zoneOf(offset)
    )
}

/**
 * A local time in a DST gap is moved forward, and one in an overlap takes the earlier offset, as
 * atZone resolves them.
 */
internal fun LocalDateTime.toEpochMillis(
    zoneId: ZoneId = ZoneId.systemDefault(),
): Long {
    return atZone(zoneId).toInstant().toEpochMilli()
}

/**
 * NaN picks ZoneId.systemDefault(); other offsets are truncated by toInt, e.g. 5.9 becomes 5.
 */
internal fun zoneOf(offset: Double) = when {
    offset.isNaN() -> ZoneId.systemDefault()
    else -> ZoneOffset.ofTotalSeconds(
        offset.toInt()
    )
}
