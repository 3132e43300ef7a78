/*
 * Defines the two embedding configurations. Viridis has one band and rgb has three, and both use
 * downSample 22, dynamicRange -1 and three epochs.
 */
package app.breath2

sealed class EmbeddingType(
    val bandCount: Int,
    val downSample: Int,
    val dynamicRange: Float,
    val epochCount: Int,
) {
    data object ViridisType :
        EmbeddingType(bandCount = 1, downSample = 22, dynamicRange = -1f, epochCount = 3) {
        override fun toString(): String = "viridis"
    }

    data object RgbType :
        EmbeddingType(bandCount = 3, downSample = 22, dynamicRange = -1f, epochCount = 3) {
        override fun toString(): String = "rgb"
    }
}
