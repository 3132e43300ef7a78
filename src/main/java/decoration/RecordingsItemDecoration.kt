/*
 * Draws the dividers in the RecyclerView's onDraw pass, so they are painted beneath the item
 * views.
 */
package decoration

import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView

/** Draws the theme's list divider under every row of the adapter but its last. */
class RecordingsItemDecoration(private val adapter: RecyclerView.Adapter<*>) : RecyclerView.ItemDecoration() {

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // The divider is read from the theme on every draw; a theme without listDivider yields
        // null and nothing is drawn.
        val attrs = parent.context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider))
        val divider = attrs.getDrawable(0)
        attrs.recycle()
        if (divider == null) return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            // Skips views with no adapter position (such as rows being removed) and the last item:
            // with 5 items, positions 0 to 3 get a divider and position 4 none.
            if (position == RecyclerView.NO_POSITION || position >= adapter.itemCount - 1) continue
            // Adding translationY keeps the divider on the row's bottom edge while the row
            // animates.
            val top = child.bottom + child.translationY.toInt()
            // The divider spans the list width inside its left and right padding and is as tall as
            // the drawable's intrinsic height.
            divider.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + divider.intrinsicHeight)
            divider.draw(c)
        }
    }
}
