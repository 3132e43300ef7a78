/*
 * Sets each row's bottom gap in a RecyclerView, using a different gap for the final row.
 */
package app.reminders

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Account for extra space below the last item of the RecyclerView */
class SpacingItemDecoration(val spacing: Int, val extraSpacing: Int) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // Without an adapter, itemCount is 0, so positions are compared with -1.
        val itemCount = parent.adapter?.itemCount ?: 0

        // Only the bottom inset is set; with 5 items, position 4 gets extraSpacing and positions 0
        // to 3 get spacing.
        if (position == itemCount - 1)
            outRect.bottom = extraSpacing
        else
            outRect.bottom = spacing
    }
}
