/*
 * Sets the checked flag of every item in the collection to one value.
 */
package selection

internal fun <T : Selectable> Collection<T>.setAllChecked(value: Boolean) {
    for (item in this) {
        item.isChecked = value
    }
}
