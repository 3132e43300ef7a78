/*
 * Koin definition that builds a StartSessionNavigationDelegate from nine scope-resolved
 * dependencies: the session manager and controller, the pre-sleep checklist, analytics, the
 * start-session context, local and remote settings, and the ad-unlock and next-session-lock
 * checks, each looked up by constructor parameter type.
 */
package app.di2

import com.lanvolio.app.ui.StartSessionNavigationDelegate
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SessionServicesDefinition : Function2<Scope, ParametersHolder, StartSessionNavigationDelegate> {
    override fun invoke(p1: Scope, p2: ParametersHolder): StartSessionNavigationDelegate {
        return StartSessionNavigationDelegate(
            sessionManager = p1.get(),
            preSleepChecklist = p1.get(),
            analytics = p1.get(),
            getStartSessionContext = p1.get(),
            settings = p1.get(),
            remoteSettings = p1.get(),
            sessionController = p1.get(),
            shouldShowAdToUnlockSession = p1.get(),
            isNextSessionLocked = p1.get(),
        )
    }
}
