/*
 * Orders periods ascending by 5 minus sessionNumber, with 0 kept as 0, so sessionNumber 4 (weight
 * 1) sorts before 1 (weight 4).
 */
package callback

import app.snore.stats.TrendsPeriod

internal class RestRatingComparator : Comparator<TrendsPeriod> {
    override fun compare(o1: TrendsPeriod, o2: TrendsPeriod): Int {
        val weight1 = if (o1.sessionNumber == 0) 0 else 5 - o1.sessionNumber
        val weight2 = if (o2.sessionNumber == 0) 0 else 5 - o2.sessionNumber
        return compareValues(weight1, weight2)
    }
}
