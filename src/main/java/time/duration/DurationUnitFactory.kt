package time.duration

import g80.d_2

/**
 * The unit's name defaults to the duration's own toString().
 */
fun d_2.newDurationUnit(
    name: String = toString()
): DurationUnit2 =
    DurationUnit2(name, this)
