package app.widget

/**
 * Runs [block] with [dialogState] showing a ProgressBox's progress (expanded, clicks blocked), and
 * resets the state when the block ends, by result or by exception.
 */
suspend fun <T> runWithProgress(dialogState: BooleanState, block: suspend () -> T): T {
    dialogState.isExpanded = true
    dialogState.isVisible = false
    try {
        return block()
    } finally {
        dialogState.reset()
    }
}
