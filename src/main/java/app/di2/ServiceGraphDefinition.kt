/*
 * Koin definition that returns the result of createAdsService typed as Any. The four network and
 * tracking dependencies must be registered, while the breath flow analyzer and heart rate monitor
 * become null when absent.
 */
package app.di2

import ads.createAdsService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ServiceGraphDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        return createAdsService(
            networkSettings = p1.get(),
            requestFactory = p1.get(),
            responseParser = p1.get(),
            trackingClient = p1.get(),
            breathFlowAnalyzer = p1.getOrNull(),
            heartRateMonitor = p1.getOrNull(),
        )
    }
}
