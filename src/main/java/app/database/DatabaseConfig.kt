package app.database

/**
 * DatabaseConfig
 *
 * Data class for configuring the database initialization.
 */
data class DatabaseConfig(
    val databaseFileName: String
)
