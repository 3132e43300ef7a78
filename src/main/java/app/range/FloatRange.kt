package app.range

/** A closed range of floating-point values, such as a chart's zoom band. */
typealias FloatRange<T> = ClosedFloatingPointRange<T>

/** The closed range start..end. */
fun floatRange(start: Float, end: Float): FloatRange<Float> = start..end
