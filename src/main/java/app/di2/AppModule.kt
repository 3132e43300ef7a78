/*
 * Registers three factory definitions in a Koin module: database settings, the CMS endpoint
 * configuration built by CmsEndpointsDefinition, and the ad placement settings. appModule applies
 * them when the module is built.
 */
package app.di2

import app.cms.CmsConfig
import app.cms.EpomApiService
import app.database.DatabaseConfig
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module

private fun declareModule(module: Module) {

    // Because this is a factory, each request for DatabaseConfig builds a new instance with the
    // fixed file name.
    module.factory<DatabaseConfig> {
        provideDatabaseConfig()
    }

    // Registered under its own type and additionally bound to CmsConfig.
    module.factory(definition = CmsEndpointsDefinition()) bind CmsConfig::class

    module.factory<EpomApiService.PlacementConfig> {
        provideAdsConfig()
    }
}

private fun Scope.provideDatabaseConfig(): DatabaseConfig {
    return DatabaseConfig(
        databaseFileName = "lanvolio-room.db",
    )
}

private fun Scope.provideAdsConfig(): EpomApiService.PlacementConfig {
    return EpomApiService.PlacementConfig(
        placementEndpoint = "https://ads.caltevex.works/ads-api-native?key=YOUR_API_KEY&native_bs=1",
    )
}

val appModule = module {
    declareModule(this)
}
