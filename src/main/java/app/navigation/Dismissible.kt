package app.navigation

/**
 * One request on the tab bar's visibility; [onRemove] withdraws it. Compared by identity, so equal
 * requests stay separate entries.
 */
class Dismissible(val isVisible: Boolean, private val remove: (Dismissible) -> Unit) {
    fun onRemove() = remove(this)
}

/** Keeps the visibility requests; the newest one decides. */
interface DismissibleProvider {
    fun create2(visible: Boolean): Dismissible
}
