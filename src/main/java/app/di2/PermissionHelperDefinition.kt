/*
 * Koin definition that builds a SettingsLauncher from a context and an intent factory, both
 * resolved from the scope; the definition parameters are ignored.
 */
package app.di2

import com.lanvolio.app.util.SettingsLauncher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PermissionHelperDefinition : Function2<Scope, ParametersHolder, SettingsLauncher> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SettingsLauncher {
        return SettingsLauncher(
            context = p1.get(),
            intentFactory = p1.get(),
        )
    }
}
