/*
 * Tracks which step of a fixed list of targets is shown, using an observable index where -1 means
 * none. A separate flag records finishing past the last step. setCurrentPage starts or jumps to a
 * step and clears that flag.
 */
package coachmark

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

class PagerState(
    private val path: List<CoachmarkTargetState>
) {

    val pageCount get() = path.size

    // -1 while no coachmark is shown
    private val currentIndex = mutableIntStateOf(-1)

    val currentPage get() = path.getOrNull(position)

    val position get() = currentIndex.intValue

    val page get() = position

    val isFirst get() = position <= 0

    val isLast get() = position == path.lastIndex

    fun isDismissed() = dismissed.value

    fun dismiss() {
        setCurrentIndex(-1)
    }

    fun next() {
        // While nothing is shown, next does nothing, so it cannot restart the sequence.
        if (position < 0) return
        if (isLast) {
            setDismissed(true)
            dismiss()
            return
        }
        setCurrentIndex(position + 1)
    }

    fun previous() {
        if (position <= 0) return
        setCurrentIndex(position - 1)
    }

    private fun setCurrentIndex(index: Int) {
        currentIndex.intValue = index
    }

    private val dismissed = mutableStateOf(false)

    fun setDismissed(dismissed: Boolean) {
        this.dismissed.value = dismissed
    }

    fun setCurrentPage(target: CoachmarkTargetState? = path.firstOrNull()) {
        setDismissed(false)
        // A target that is not in the path gives -1, which hides the pager.
        setCurrentIndex(target?.let { path.indexOf(it) } ?: -1)
    }

}
