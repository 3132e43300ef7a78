/*
 * Random extensions offered through an interface, so any implementing class has them in scope.
 */
package com.lanvolio.app.util

import kotlin.random.Random
import kotlin.time.Duration
import time.Time

interface RandomHelpers {

    fun Random.randomFloatInRange(range: ClosedFloatingPointRange<Float>): Float =
        range.start + nextFloat() * (range.endInclusive - range.start)

    /**
     * Draws whole minutes from start up to but excluding end, then converts them to milliseconds;
     * for example, 10 to 20 minutes gives a multiple of 60000 from 600000 to 1140000.
     */
    fun Random.randomMillisInTimeRange(range: ClosedRange<Duration>): Long =
        60 * 1000L *
                nextInt(range.start.inWholeMinutes.toInt(), range.endInclusive.inWholeMinutes.toInt())

    fun Random.randomFloatBetween(min: Float, max: Float): Float {
        return min + (max - min) * nextFloat()
    }

    fun Random.randomIntInRange(range: IntRange): Int =
        nextInt(range.first, range.last + 1)

    fun Random.randomUpperLetters(count: Int): String =
        String(CharArray(count) { nextInt('A'.code, 'Z'.code + 1).toChar() })

    fun Random.pickRandomSubset(
        items: List<String>,
        bucket: Int
    ): HashSet<String> {
        if (bucket == 0 || items.isEmpty()) return hashSetOf()
        val n = items.size
        // The bucket sets the share of items picked; with 8 items, bucket 1 picks 1 to 2, bucket 2
        // picks 2 to 6, and any other bucket picks 6 to 8.
        val count = when (bucket) {
            1 -> nextInt(1, (n * 0.25f).toInt().coerceAtLeast(1) + 1)
            2 -> nextInt((n * 0.25f).toInt().coerceAtLeast(1), (n * 0.75f).toInt().coerceAtLeast(2) + 1)
            else -> nextInt((n * 0.75f).toInt().coerceAtLeast(1), n + 1)
        }
        return items.shuffled(this).take(count).toHashSet()
    }

    fun Random.randomMinutesBetween(from: Int, to: Int, crossesMidnight: Boolean): Int {
        val startMin = Time.hours(from) * 60 + Time.minutes(from)
        val endHours = Time.hours(to)
        // When the window crosses midnight the end hour gains 24, so the end still lies after the
        // start; the result can pass a day's minutes and never equals the end.
        val endMin = (if (crossesMidnight) endHours + 24 else endHours) * 60 + Time.minutes(to)
        return nextInt(startMin, endMin)
    }

}
