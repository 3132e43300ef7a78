/*
 * Adds horizontal gaps between RecyclerView items. The first item gets the spacing on both sides
 * and every other item only on its right, so adjacent items are separated by exactly one spacing.
 */
package app.listitems

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(context: Context, @DimenRes itemOffsetId: Int) : RecyclerView.ItemDecoration() {

    private val itemSpacing = context.resources.getDimensionPixelSize(itemOffsetId)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val adapterPosition = parent.getChildAdapterPosition(view)
        if (adapterPosition == 0) {
            outRect.set(itemSpacing, 0, itemSpacing, 0)
        } else {
            outRect.set(0, 0, itemSpacing, 0)
        }
    }
}
