package app.widget

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs [block] on the IO dispatcher (the database refuses the main thread) with [dialogState] showing a
 * ProgressBox's progress (expanded, clicks blocked), and resets the state when the block ends, by result or by
 * exception.
 */
suspend fun <T> runWithProgress(dialogState: BooleanState, block: suspend () -> T): T {
    dialogState.isExpanded = true
    dialogState.isVisible = false
    try {
        return withContext(Dispatchers.IO) { block() }
    } finally {
        dialogState.reset()
    }
}
