/*
 * Computes the positions of unit-aligned ticks across a span, as fractions of its duration. The
 * first tick can be negative and the last can exceed 1.
 */
package time.duration

import util.safeDivide

fun tickFractions(
        startMillis: Long,
        durationMillis: Long,
        unitMillis: Long
): List<Float> {
    if (durationMillis <= 0 || unitMillis <= 0) return emptyList()
    // This is minus the start's offset into its unit. Example: start 90, unit 60 gives (90 - 30 -
    // 90) / 60 = -0.5.
    val baseOffset = (startMillis - startMillis % unitMillis - startMillis).toFloat() / unitMillis.toFloat()
    val unitStep = 1f.safeDivide(durationMillis / unitMillis.toFloat(), 1f)

    // Continuing the example with duration 300: the step is 0.2, so the ticks are -0.1, 0.1, 0.3,
    // 0.5, 0.7 and 0.9, plus 1.1 appended at the end.
    var tick = baseOffset * unitStep
    val ticks = mutableListOf<Float>()

    do {
        ticks += tick
        tick += unitStep
    } while (tick < 1f)

    if (ticks.last() != 1f) ticks += tick

    return ticks
}
