package app.time.zone

import g80.e_2
import g80.g_2
import g80.p_2
import g80.q_2

internal fun Long.ofInstant2(
    offset: Double = Double.NaN,
): g_2 {
    val instant = e_2.A(
        this
    )
    return g_2.Z(
        instant,
        zoneOf(offset)
    )
}

internal fun g_2.toEpochMillis(
    zoneId: p_2 = p_2.u(),
): Long {
    return o(zoneId).x().N()
}

/**
 * NaN picks p_2.u(); other offsets are truncated by toInt, e.g. 5.9 becomes 5.
 */
internal fun zoneOf(offset: Double) = when {
    offset.isNaN() -> p_2.u()
    else -> q_2.C(
        offset.toInt()
    )
}
