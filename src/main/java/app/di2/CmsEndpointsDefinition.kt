/*
 * Koin definition that builds a CmsEndpointConfig from base-URL, locale and region providers
 * resolved from the scope; AppModule registers it as a factory bound to CmsConfig.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CmsEndpointsDefinition : Function2<Scope, ParametersHolder, CmsEndpointConfig> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CmsEndpointConfig {
        return CmsEndpointConfig(
            cmsBaseUrlUseCase = p1.get(),
            displayLocaleUseCase = p1.get(),
            getCmsRegion = p1.get(),
        )
    }
}
