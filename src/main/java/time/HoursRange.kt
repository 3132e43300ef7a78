/*
 * Holds an hour span and turns it into an IntRange shifted by an offset, carrying spans that wrap
 * midnight past 24.
 */
package time

class HoursRange {
    var start = 0
    var end = 0

    fun toIntRange(offsetHours: Int): IntRange {
        val s = start + offsetHours
        // A range ending before it starts wraps past midnight
        val times = if (end < start) end + HOURS_PER_DAY else end
        // Example: start 22, end 2, offset 1 gives s 23, times 26 and e 27, so the range is
        // 23..27.
        val e = s + (times - start)
        return IntRange(s, e)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HoursRange) return false
        if (start != other.start) return false
        return end == other.end
    }

    override fun hashCode(): Int {
        return start.hashCode() * 31 + end.hashCode()
    }

    override fun toString(): String {
        return "HoursRange(start=$start, end=$end)"
    }

    companion object
}
