/*
 * Splits the span between two temporals into an amount per unit, largest unit first. Each unit
 * measures only what the larger units left over, and the result map keeps that order.
 */
package time.duration

import org.threeten.bp.temporal.ChronoUnit
import org.threeten.bp.temporal.Temporal
import com.google.common.primitives.Longs

class TimeBreakdown {

    fun breakdown(
        temporal1: Temporal,
        temporal2: Temporal,
        vararg units: ChronoUnit
    ): Map<ChronoUnit, Long> {
        var remainder = temporal1

        // Units are sorted from longest to shortest, so passing MINUTES and HOURS for 2h30m gives
        // HOURS=2 and MINUTES=30.
        val sortedUnits = units
            .sortedWith(UnitComparator())

        return LinkedHashMap<ChronoUnit, Long>(
            sortedUnits.size
                .coerceAtLeast(16)
        ).apply {
            sortedUnits.forEach { unit ->
                val between = unit.between(remainder, temporal2)

                // Advancing the remainder is what limits smaller units to the leftover part.
                // Without it, MINUTES would count the whole 150. A repeated unit measures 0 the
                // second time and overwrites its first entry.
                remainder = remainder.plus(between, unit)

                put(unit, between)
            }
        }
    }

    class UnitComparator : Comparator<ChronoUnit> {
        override fun compare(o1: ChronoUnit, o2: ChronoUnit): Int {
            // The arguments are swapped so that longer units sort first.
            return Longs.compare(
                o2.duration.toMillis(),
                o1.duration.toMillis()
            )
        }
    }
}
