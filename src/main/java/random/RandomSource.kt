/*
 * Supplies random floats drawn between a given minimum and maximum.
 */
package random

internal interface RandomSource {
    fun nextFloat(min: Float, max: Float): Float
}
