package app.di2

import com.lanvolio.app.ui.StartSessionNavigationDelegate
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SessionServicesDefinition : Function2<Scope, ParametersHolder, StartSessionNavigationDelegate> {
    override fun invoke(p1: Scope, p2: ParametersHolder): StartSessionNavigationDelegate {
        // All nine collaborators are resolved from the scope on each call; if any one is
        // unregistered, resolution fails, so each needs its own registration.
        return StartSessionNavigationDelegate(
            sessionManager = p1.get(),
            notificationStatusUseCase = p1.get(),
            tracker = p1.get(),
            startSessionContextUseCase = p1.get(),
            appSettings = p1.get(),
            remoteSettingsStore = p1.get(),
            trackingController = p1.get(),
            adEligibility = p1.get(),
            paywallEligibilityChecker = p1.get(),
        )
    }
}
