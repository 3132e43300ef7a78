package com.lanvolio.app.usecase

/**
 * Sealed, so a when over AuthResult must name every variant or add an else branch.
 */
sealed interface AuthResult {

    /**
     * Every variant except Success is an AuthOutcome, so handling an AuthOutcome never has to
     * cover success.
     */
    sealed interface AuthOutcome : AuthResult

    /**
     * Happens when a particular user is not found for the provided credential
     */
    data object UserNotFound : AuthOutcome

    /**
     * Happens when an account already exists for the provided credential
     */
    data object UserAlreadyExists : AuthOutcome

    /**
     * When what was provided does not meet the security standards of the server
     */
    data object WeakPassword : AuthOutcome

    /**
     * For incorrect credentials
     */
    data object InvalidCredentials : AuthOutcome

    /**
     * user must respond to a verification email before he can continue
     */
    data object NeedsEmailVerification : AuthOutcome

    /**
     * the operation was cancelled
     */
    data object Cancelled : AuthOutcome

    /**
     * An unexpected error occurred while performing the operation
     */
    data class Error(
        val message: String,
        val exception: Throwable
    ) : AuthOutcome

    /**
     * The operation was successful
     */
    data class Success(
        val isNewUser: Boolean,
        val needsEmailVerification: Boolean,
        val provider: String,
    ) : AuthResult
}
