/*
 * Wraps a Duration in a DurationUnit2 whose name defaults to Duration.toString(), for example
 * PT15M.
 */
package time.duration

import org.threeten.bp.Duration

fun Duration.newDurationUnit(
    name: String = toString()
): DurationUnit2 =
    DurationUnit2(name, this)
