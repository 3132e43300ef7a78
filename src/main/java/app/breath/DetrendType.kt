/*
 * Detector settings; the default uses threshold 0 and one-way differencing, and the detector never
 * reads detrendInterval.
 */
package app.breath

sealed class DetrendType(val detrendInterval: Double, val threshold: Float, val detrendBothWays: Boolean) {
    class DefaultDetrendType : DetrendType(2.0, 0f, false) {
        companion object {
            val defaultType = DefaultDetrendType()
        }
    }
}
