/*
 * Declares the suspending account operations: reading the current user and token, checking
 * username availability, registering with a two-sided result, logging in and deleting an account.
 */
package com.lanvolio.app.usecase

import app.result.Result2

interface AccountUseCase {
    suspend fun getUser(): AuthResult?

    suspend fun getToken(): String?

    suspend fun isUsernameAvailable(username: String): Boolean?

    suspend fun register(
        username: String,
        password: String,
    ): Result2<AuthResult.Success, AuthResult.AuthOutcome>

    suspend fun login(
        username: String,
        password: String,
    ): AuthResult

    suspend fun deleteAccount(username: String)
}
