/*
 * Wraps Kotlin Random, repeatable when a seed is given and otherwise Random.Default.
 */
package random

import kotlin.random.Random

internal class SeededRandom(seed: Long? = null) : RandomSource {
    @JvmField
    val random: Random = seed?.let { Random(it) } ?: Random.Default

    fun nextUnit(): Float =
        random.nextFloat()

    fun nextInt(min: Int, max: Int): Int =
        random.nextInt(min, max)

    override fun nextFloat(min: Float, max: Float): Float {
        require(max >= min) { "Invalid values max:$max, min:$min" }
        // Scales a unit value, so min 2, max 6 and unit 0.5 give 4.
        return min + nextUnit() * (max-min)
    }

}
