/*
 * Orders periods by ascending weight value, and a period with no weight counts as 0F.
 */
package callback

import app.snore.stats.TrendsPeriod

internal class WeightComparator : Comparator<TrendsPeriod> {
    override fun compare(o1: TrendsPeriod, o2: TrendsPeriod): Int {
        val weight1 = o1.weight?.value ?: 0F
        val weight2 = o2.weight?.value ?: 0F
        return compareValues(weight1, weight2)
    }
}
