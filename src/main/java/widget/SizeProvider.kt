package widget

/**
 * Provides a size through the [size] property.
 */
interface SizeProvider {
    /**
     * The interface fixes no unit or range for this value.
     */
    val size: Float
}
