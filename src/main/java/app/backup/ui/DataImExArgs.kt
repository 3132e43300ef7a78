/*
 * Holds the list of path strings passed in as arguments.
 */
package app.backup.ui

data class DataImExArgs(
    val paths: List<String>,
)
