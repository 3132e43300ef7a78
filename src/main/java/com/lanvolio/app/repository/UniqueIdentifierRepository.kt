/*
 * Declares a single suspend operation that saves a unique identifier string.
 */
package com.lanvolio.app.repository

interface UniqueIdentifierRepository {

    suspend fun saveUniqueIdentifier(uniqueIdentifier: String)
}
