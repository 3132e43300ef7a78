/*
 * Subclasses IllegalStateException, adding nothing beyond passing its message to the parent.
 */
package com.lanvolio.app.usecase

class UseCaseStateException(message: String) : IllegalStateException(message)
