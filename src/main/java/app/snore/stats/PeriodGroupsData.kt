/*
 * Pairs a list of trend periods with summary snore statistics that default to zero; the secondary
 * constructor fills them from an AverageSessionValues.
 */
package app.snore.stats

data class PeriodGroupsData constructor(
        val sessionsGroups: List<TrendsPeriod>,
        val averageSnoreScore: Float = 0f,
        val averageAllSnoring: Float = 0f,
        val averageMildSnoring: Float = 0f,
        val averageLoudSnoring: Float = 0f,
        val averageEpicSnoring: Float = 0f,
        val averageTimeInBed: Float = 0f,
        val maxSnoreScore: Float = 0f
) {
        /**
         * Copies the averages field by field, but maxSnoreScore comes from the separate argument,
         * so averageValues.maxSnoreScore is unused: max 80 with argument 95 stores 95.
         */
        constructor(sessionsGroups: List<TrendsPeriod>,
                    averageValues: AverageSessionValues,
                    maxSnoreScore: Float) : this(
                sessionsGroups,
                averageValues.averageSnoreScore,
                averageValues.averageAllSnoring,
                averageValues.averageMildSnoring,
                averageValues.averageLoudSnoring,
                averageValues.averageEpicSnoring,
                averageValues.averageTimeInBed,
                maxSnoreScore)
}
