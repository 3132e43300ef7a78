/*
 * Koin definition that builds an AppDataReporter, resolving its context, session manager and
 * storage helper from the scope by parameter type; the definition parameters are ignored.
 */
package app.di2

import com.lanvolio.app.util.AppDataReporter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AudioStorageHelperDefinition : Function2<Scope, ParametersHolder, AppDataReporter> {
    override fun invoke(p1: Scope, p2: ParametersHolder): AppDataReporter {
        return AppDataReporter(
            context = p1.get(),
            sessionManager = p1.get(),
            storageHelper = p1.get(),
        )
    }
}
