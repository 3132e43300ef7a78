package util

import kotlin.math.pow as powerOf

/** [x] raised to the whole power [n]; for example pow(2f, 3) is 8f. */
fun pow(x: Float, n: Int): Float = x.powerOf(n)

/** The lower edge of a frequency band; for example 80f for 80f..1500f. */
fun lowerBound(band: ClosedFloatingPointRange<Float>): Float = band.start
