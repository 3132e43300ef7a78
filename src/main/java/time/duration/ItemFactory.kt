/*
 * Produces a capped number of items spread over a normalized range, each carrying its planned
 * position (nIndex) and its actual position (nItemLocation). map changes the items but keeps both
 * positions. TimeItemFactory makes time-of-day ticks: it converts the start through defaultPolicy,
 * rounds the span to baseUnit, caps the tick count by maxCount, the available space and the span,
 * then interpolates each tick across normalizedBoundaries and rounds it to baseUnit. The time
 * values are held in seconds throughout.
 */
package time.duration

import app.time.units.TimeUnitConversions
import org.threeten.bp.LocalTime
import androidx.compose.ui.util.lerp
import util.ceilToInt
import util.f2 as formatTwoDecimals
import util.roundToMultiple
import util.roundToMultipleInt

interface ItemFactory<T : Any> {

    /**
     * This is an upper bound. createItems can return fewer items when the space or the span is
     * smaller.
     */
    val itemCount: Int

    fun createItems(
            availableSpaceCount: Int
    ): List<RangeFactoryItem<T>>


    fun <O : Any> map(
            block: (T) -> O
    ): ItemFactory<O> {
        // The count is read once, when map is called, while createItems still delegates to the
        // source on every call. block then runs once per item on each call.
        val count = itemCount
        val source: ItemFactory<T> = this

        return object : ItemFactory<O> {

            override val itemCount: Int
                get() = count

            override fun createItems(
                    availableSpaceCount: Int
            ): List<RangeFactoryItem<O>> =
                    source.createItems(availableSpaceCount)
                            .map { item ->
                                RangeFactoryItem(
                                        item = block(item.item),
                                        nIndex = item.nIndex,
                                        nItemLocation = item.nItemLocation
                                )
                            }
        }
    }

    /**
     * Pairs an item with two normalized positions: where it was planned to sit, and where it
     * actually landed.
     */
    class RangeFactoryItem<T : Any>(
            val item: T,
            val nIndex: Float,
            val nItemLocation: Float
    ) {
        init {
            // NaN or infinite positions throw IllegalArgumentException at construction.
            require(nIndex.isFinite() && nItemLocation.isFinite()) { "Invalid float values, $this" }
        }

        override fun toString(): String =
                "RangeFactoryItem(item=$item, nIndex=${nIndex.formatTwoDecimals()}, nItemLocation=${nItemLocation.formatTwoDecimals()})"
    }


    /**
     * Supplies the default 0..1 boundaries. It also brings into scope, through
     * TimeUnitConversions, the conversion createItems applies to the start time.
     */
    object BoundaryPolicy : TimeUnitConversions {

        val normalizedRange: ClosedFloatingPointRange<Float> = 0f..1f


    }

    class TimeItemFactory(
            private val from: LocalTime,
            private val duration: org.threeten.bp.Duration,
            private val baseUnit: org.threeten.bp.Duration = org.threeten.bp.Duration.ofMinutes(15),
            private val normalizedBoundaries: ClosedFloatingPointRange<Float> = defaultPolicy.normalizedRange,
            private val maxCount: Int = 16
    ) : ItemFactory<LocalTime> {

        init {
            // baseUnit.seconds is both a divisor for the tick count and the rounding multiple, so it
            // must be positive.
            require(baseUnit.seconds > 0) { "Invalid baseUnit:$baseUnit, must be > 0!" }
        }

        companion object {
            /**
             * This is the number of seconds in a day (86400), used to wrap ticks that run past
             * midnight back into a valid LocalTime.
             */
            val ONE_UNIT_COUNT = org.threeten.bp.Duration.ofDays(1).seconds.toInt()
            val ONE_MINUTE_COUNT = org.threeten.bp.Duration.ofMinutes(1).seconds.toInt()
        }

        /**
         * Reports maxCount regardless of the duration.
         */
        override val itemCount: Int
            get() = maxCount

        override fun createItems(
                availableSpaceCount: Int
        ): List<RangeFactoryItem<LocalTime>> {

            val maxItemCount = minOf(itemCount, availableSpaceCount)

            // Zero available space yields no items.
            if (maxItemCount == 0) return emptyList()

            // The start time is converted with baseUnit through the policy, then taken as seconds
            // since midnight.
            val startMinutes = with(defaultPolicy) { from.toLocalTime(
                    baseUnit
            ) }.toSecondOfDay()

            // The span in seconds is rounded to a multiple of baseUnit seconds, so that ticks fall
            // on unit steps.
            val maxDurationMinutes = duration.seconds
                    .roundToMultiple(
                            baseUnit.seconds
                    )

            // Example: 60 minutes over a 15-minute base is 3600 / 900 = 4 units, so 5 ticks. With
            // space for 10 and maxCount 16, the result stays 5.
            val maxTickCount = run {

                val rawTickUnitCount = maxDurationMinutes /
                        baseUnit.seconds + 1f // one more tick than units, to include both ends

                val tickUnitCount = rawTickUnitCount.ceilToInt()

                maxItemCount.coerceAtMost(
                        tickUnitCount
                )
            }

            // A single tick is placed midway, at from plus half the span. LocalTime.plusSeconds
            // wraps past midnight on its own. Reaching the multi-tick path implies a positive
            // span, so the nItemLocation division there stays finite.
            if (maxTickCount == 1) {
                return listOf(
                        RangeFactoryItem(
                                item = from.plusSeconds(maxDurationMinutes / 2),
                                nIndex = 0.5f,
                                nItemLocation = 0.5f
                        )
                )
            }

            // Tick i sits at i / (n - 1) between the boundaries; with n = 5 over 0..1 that is 0,
            // 0.25, 0.5, 0.75, 1. Rounding to baseUnit can move nItemLocation away from nIndex,
            // and the value is wrapped modulo ONE_UNIT_COUNT before LocalTime.ofSecondOfDay.
            val prepareTick: (Int) -> RangeFactoryItem<LocalTime> = { i ->
                val nScale = lerp(
                        normalizedBoundaries.start,
                        normalizedBoundaries.endInclusive,
                        i / (maxTickCount - 1f)
                )

                val tickMinutes = startMinutes + nScale * maxDurationMinutes.toFloat()

                val roundedTickMinutes = tickMinutes
                        .roundToMultipleInt(
                                baseUnit.seconds.toInt()
                        )

                val tickTime = LocalTime.ofSecondOfDay(
                        (roundedTickMinutes % ONE_UNIT_COUNT).toLong()
                )

                RangeFactoryItem(
                        item = tickTime,
                        nIndex = nScale,
                        nItemLocation = (roundedTickMinutes - startMinutes) / maxDurationMinutes.toFloat()
                )
            }

            // List calls prepareTick for i from 0 to maxTickCount - 1, so the first tick sits at
            // the lower boundary and the last at the upper one.
            return List(maxTickCount, prepareTick)
        }
    }

    companion object {
        /**
         * This is the default for normalizedBoundaries and the receiver for the start-time
         * conversion.
         */
        val defaultPolicy: BoundaryPolicy =
                BoundaryPolicy
    }
}
