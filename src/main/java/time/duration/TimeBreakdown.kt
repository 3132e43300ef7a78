package time.duration

import g80.d_2
import org.threeten.bp.temporal.ChronoUnit
import org.threeten.bp.temporal.a_2
import primitives.LongUtils

class TimeBreakdown {

    fun breakdown(
        temporal1: a_2,
        temporal2: a_2,
        vararg units: ChronoUnit
    ): Map<ChronoUnit, Long> {
        var remainder = temporal1

        // Largest units come first, so each smaller unit measures only what the larger ones left
        // over.
        val sortedUnits = units
            .sortedWith(UnitComparator())

        // LinkedHashMap keeps the largest-to-smallest order; capacity is never below 16.
        return LinkedHashMap<ChronoUnit, Long>(
            sortedUnits.size
                .coerceAtLeast(16)
        ).apply {
            sortedUnits.forEach { unit ->
                val between = unit.between(remainder, temporal2)

                // The remainder advances by the counted whole units before the next, smaller unit
                // is measured.
                remainder = remainder.h(
                    d_2.m(unit.duration.x() * between)
                )

                put(unit, between)
            }
        }
    }

    class UnitComparator : Comparator<ChronoUnit> {
        override fun compare(o1: ChronoUnit, o2: ChronoUnit): Int {
            // Arguments are swapped to sort by descending duration.x().
            return LongUtils.compare(
                o2.duration.x(),
                o1.duration.x()
            )
        }
    }
}
