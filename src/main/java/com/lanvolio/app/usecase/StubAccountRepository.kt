/*
 * Account use case that never signs anyone in. Both sign-in calls, getUser and register report
 * cancellation, register as an error. getToken returns null, deleteAccount does nothing, and every
 * username is reported unavailable.
 */
package com.lanvolio.app.usecase

import app.result.Result2

object StubAccountRepository : AccountUseCase {
  override suspend fun getUser(): AuthResult = AuthResult.Cancelled

  override suspend fun getToken(): String? = null

  override suspend fun register(
    username: String,
    password: String,
  ): Result2<AuthResult.Success, AuthResult.AuthOutcome> {
    return Result2.Error(AuthResult.Cancelled)
  }

  override suspend fun login(username: String, password: String): AuthResult {
    return AuthResult.Cancelled
  }

  override suspend fun deleteAccount(username: String) {}

  override suspend fun isUsernameAvailable(username: String): Boolean = false
}
