/*
 * Pairs an option's id with the label shown for it.
 */
package app.widget

data class MultiSelectFilterOption(
    val id: String,
    val displayLabel: String
)
