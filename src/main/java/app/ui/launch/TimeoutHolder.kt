package app.ui.launch

import d4.v_2

object TimeoutHolder {
    /**
     * Evaluated once, on first access to TimeoutHolder, then shared by every reader.
     */
    val timeout: Long = v_2.i(42)
}
