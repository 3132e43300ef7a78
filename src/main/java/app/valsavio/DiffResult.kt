/*
 * Pairs items to upsert with items to delete; hasChanges() is true when either is non-empty.
 */
package app.valsavio

data class DiffResult<T>(
    val upsert: List<T>,
    val delete: Collection<T> = emptyList()
) {
    fun hasChanges() = upsert.isNotEmpty() || delete.isNotEmpty()
}
