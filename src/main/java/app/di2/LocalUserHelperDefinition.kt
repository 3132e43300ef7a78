/*
 * Koin definition that builds a FeedbackIntentHelper, whose single dependency,
 * createSupportArchive, is resolved from the scope by its parameter type.
 */
package app.di2

import com.lanvolio.app.util.FeedbackIntentHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LocalUserHelperDefinition : Function2<Scope, ParametersHolder, FeedbackIntentHelper> {
    override fun invoke(p1: Scope, p2: ParametersHolder): FeedbackIntentHelper {
        return FeedbackIntentHelper(
            createSupportArchive = p1.get(),
        )
    }
}
