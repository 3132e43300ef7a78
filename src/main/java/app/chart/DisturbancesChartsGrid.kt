/*
 * Describes the vertical grid of a disturbances chart: its value range, its step and its labels.
 * Each label is paired with a fraction measured down from the top, so 0 sits at 1.0. gridFor first
 * clamps the max through GradientStops.clampScaleMax. Up to 45 it gives labels every 15; above 45
 * it gives only 45 and 0.
 */
package app.chart

data class DisturbancesChartsGrid(
    val range: ClosedFloatingPointRange<Double>,
    val multiple: Double,
    val offset: Double,
    val labels: List<Pair<Float, String>>,
) {
    companion object {

        private fun regularLabels(regularMax: Double): List<Pair<Float, String>> {
            // until leaves out regularMax itself. For 45 this gives 15, 30 and then 0, at
            // fractions 0.667, 0.333 and 1.0.
            val labels = ((15 until regularMax.toInt() step 15) + 0)
                .map { value ->
                    (1.0 - value / regularMax).toFloat() to value.toString()
                }
            return labels
        }

        val DEFAULT: DisturbancesChartsGrid = DisturbancesChartsGrid(
            range = 0.0..45.0,
            multiple = 15.0,
            offset = 0.0,
            labels = regularLabels(45.0)
        )

        fun gridFor(maxValue: Double): DisturbancesChartsGrid = GradientStops.clampScaleMax(maxValue).let { scaleMax ->
            val labels = if (scaleMax > 45.0) effectiveLabels(scaleMax) else regularLabels(scaleMax)

            DisturbancesChartsGrid(
                range = 0.0..scaleMax,
                multiple = 15.0,
                offset = 0.0,
                labels = labels
            )
        }

        private fun effectiveLabels(effectiveMax: Double): List<Pair<Float, String>> {
            // For a max of 90, 45 sits at fraction 0.5 and 0 sits at 1.
            return listOf(
                45.let { fixedLabel ->
                    (1.0 - fixedLabel / effectiveMax).toFloat() to fixedLabel.toString()

                },
                0.let { fixedLabel ->
                    1f.toFloat() to fixedLabel.toString()
                }
            )
        }
    }
}
