/*
 * Mirrors the Firebase sign-in state as a StateFlow of SignInStatus, seeded from the current user
 * at construction. Updates arrive through an auth listener once startListening is called, or on
 * demand from refreshUser, which also returns the new status.
 */
package com.lanvolio.app.repository

import app.sessiondetail.model.SignInStatus
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class AuthStateRepository(
    private val firebaseAuth: FirebaseAuth
) {

    private val stateFlow = MutableStateFlow<SignInStatus>(firebaseAuth.mapUser())
    val userStateFlow: StateFlow<SignInStatus> = stateFlow.asStateFlow()
    private val authListener = FirebaseAuth.AuthStateListener { auth -> stateFlow.update { auth.mapUser() } }

    fun startListening() {
        firebaseAuth.addAuthStateListener(authListener)
    }

    fun refreshUser(): SignInStatus {
        firebaseAuth.mapUser().apply {
            stateFlow.value = this
            return this
        }
    }

    /**
     * With no signed-in user every field is null and both flags are false.
     */
    fun FirebaseAuth.mapUser() = currentUser.run {
        SignInStatus(
            this?.uid,
            this?.email,
            this?.isAnonymous ?: false,
            this?.isEmailVerified ?: false,
            this?.providerId
        )
    }
}
