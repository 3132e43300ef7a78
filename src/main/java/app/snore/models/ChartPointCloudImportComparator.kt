/*
 * Decides whether a local and a remote chart point are equal during import. Session, exclusion,
 * timestamp, duration, tag, breath flow type and apnea end must match exactly. Intensity,
 * percentage and respiratory rate count as equal when compareWithPrecision returns 0 at a set
 * number of digits.
 */
package app.snore.models

import app.ext.compareWithPrecision
import com.lanvolio.app.data.ChartPoint

data class ChartPointCloudImportComparator(
    private val floatPrecision: Int = DEFAULT_FLOAT_PRECISION,
) : Function2<ChartPoint, ChartPoint, Boolean> {

    companion object {
        private const val DEFAULT_FLOAT_PRECISION = 2

        val default = ChartPointCloudImportComparator()
    }

    override fun invoke(local: ChartPoint, remote: ChartPoint): Boolean {
        // Percentage uses floatPrecision + 2, clamped to 3..5. With the default of 2 that gives 4,
        // precision 0 gives 3, and precision 5 gives 5.
        return (local.sessionId == remote.sessionId &&
                local.intensity.compareWithPrecision(
                    remote.intensity,
                    floatPrecision
                ) == 0 &&
                local.exclusion == remote.exclusion &&
                local.percentage.compareWithPrecision(
                    remote.percentage,
                    (floatPrecision + 2).coerceIn(3, 5)
                ) == 0 &&
                local.timestampSeconds == remote.timestampSeconds &&
                local.duration == remote.duration &&
                local.tag == remote.tag &&
                local.breathFlowTypeOrStable == remote.breathFlowTypeOrStable &&
                local.apneaEpochHasEnd == remote.apneaEpochHasEnd &&
                local.respiratoryRate.compareWithPrecision(
                    remote.respiratoryRate,
                    floatPrecision
                ) == 0)
    }
}
