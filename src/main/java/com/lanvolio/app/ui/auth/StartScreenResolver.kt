/*
 * Chooses the first auth screen from a refreshed sign-in state and the merged profile's email
 * permission.
 */
package com.lanvolio.app.ui.auth

import com.lanvolio.app.repository.AuthStateRepository
import com.lanvolio.app.repository.UserDataRepository

class StartScreenResolver(
    private val signInStatus: AuthStateRepository,
    private val userDataRepository: UserDataRepository,
) {

    fun resolveStartScreen(): AuthScreen<*> {
        val authState = signInStatus.refreshUser()
        // Both repositories are queried before branching, even for anonymous users.
        val isUpgraded = userDataRepository.getMergedProfile().permissionEmail

        // Checked in order; a verified user with the permission falls through to Start.
        return when {
            authState.anonymous -> AuthScreen.Start
            !authState.emailVerified -> AuthScreen.Verify
            authState.emailVerified && !isUpgraded -> AuthScreen.StayInLoop
            else -> AuthScreen.Start
        }
    }
}
