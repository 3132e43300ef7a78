/*
 * Shows a list of ItemViewModel in a RecyclerView. Every row inflates the same item_influence
 * layout, and each model binds itself onto its row's view. setItems replaces the whole list at
 * once.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanvolio.app.R
import recycler.ItemViewModel

/** A list of [ItemViewModel]s, each shown in an item_influence view. */
class ItemAdapter : RecyclerView.Adapter<ItemAdapter.Holder>() {
    /**
     * Starts empty, so the list shows no rows until setItems is called.
     */
    private var items: List<ItemViewModel<*>> = emptyList()

    class Holder(view: android.view.View) : RecyclerView.ViewHolder(view)

    /** Replaces the items and redraws the list. */
    fun setItems(items: List<ItemViewModel<*>>) {
        this.items = items
        // Rebinds every visible row, since no diff between the old and new lists is made.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_influence, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) = items[position].bind(holder.itemView)

    override fun getItemCount(): Int = items.size
}
