/*
 * Koin definition that ignores its scope and parameters and returns a new ResultsSharedState on
 * each invocation.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.results.ResultsSharedState

class SessionRepositoryDefinition : Function2<Scope, ParametersHolder, ResultsSharedState> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ResultsSharedState {
        return ResultsSharedState()
    }
}
