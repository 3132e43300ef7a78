/*
 * Koin definition that returns HomeUiTransformer.Impl typed as the HomeUiTransformer interface,
 * built from a scope-resolved session repository and ad-unlock check.
 */
package app.di2

import com.lanvolio.app.ui.home.HomeUiTransformer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class HomeViewModelDefinition : Function2<Scope, ParametersHolder, HomeUiTransformer> {
    override fun invoke(p1: Scope, p2: ParametersHolder): HomeUiTransformer {
        return HomeUiTransformer.Impl(
            sessionRepository = p1.get(),
            shouldShowAdToUnlockSession = p1.get(),
        )
    }
}
