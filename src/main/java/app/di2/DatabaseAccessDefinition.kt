/*
 * Koin definition that assembles a TrendsDataSource from eight scope-resolved dependencies: the
 * database container, settings, four repositories, and the chart and stats transformers.
 * Resolution fails if any of them is unregistered, and the definition parameters are unused.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.trends.TrendsDataSource

class DatabaseAccessDefinition : Function2<Scope, ParametersHolder, TrendsDataSource> {
    override fun invoke(p1: Scope, p2: ParametersHolder): TrendsDataSource {
        return TrendsDataSource(
            dbsContainer = p1.get(),
            sessionRepository = p1.get(),
            settings = p1.get(),
            userDataRepository = p1.get(),
            sleepInfluenceRepository = p1.get(),
            sessionBreathingRepository = p1.get(),
            transformTrendsChartData = p1.get(),
            transformTrendsStatsData = p1.get(),
        )
    }
}
