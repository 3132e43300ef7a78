/*
 * Bare holder that only wraps the row view, which items bind themselves.
 */
package ui.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class ItemViewHolder(
  itemView: View
) : RecyclerView.ViewHolder(itemView)
