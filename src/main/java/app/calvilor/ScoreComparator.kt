/*
 * Sorts (name, score) pairs by score, highest first, ignoring the name.
 */
package app.calvilor

internal class ScoreComparator : Comparator<Pair<String, Int>> {
    override fun compare(o1: Pair<String, Int>, o2: Pair<String, Int>): Int {
        return o2.second.compareTo(o1.second)
    }
}
