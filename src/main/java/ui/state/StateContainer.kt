/*
 * Holds one value per UI state, with any state left unset falling back to default, and picks one
 * from the enabled, selected and even flags.
 */
package ui.state

data class StateContainer<T>(
    val default: T,
    val disabled: T = default,
    val selected: T = default,
    val default2: T = default,
) {

    /**
     * Disabled wins over selected; an enabled, unselected item gets default when even and default2
     * otherwise.
     */
    fun resolve(enabled: Boolean = true, selected: Boolean = false, even: Boolean = false): T {
        return when {
            enabled && !selected && even -> default
            enabled && !selected && !even -> default2
            enabled && selected -> this.selected
            !enabled -> disabled
            else -> default
        }
    }

    /**
     * Computed once at construction; with every state left at default it is 1.
     */
    val distinctCount: Int = setOf(default, disabled, selected, default2).size
}
