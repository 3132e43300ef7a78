/*
 * Lets DiffUtil compare two AdapterItem lists by handing both checks to the items themselves.
 */
package ui.adapters

import androidx.recyclerview.widget.DiffUtil

class ItemDiffCallback(
  private val oldList: List<AdapterItem>,
  private val newList: List<AdapterItem>
) : DiffUtil.Callback() {

  override fun getOldListSize(): Int = oldList.size

  override fun getNewListSize(): Int = newList.size

  override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    val oldItem = oldList[oldItemPosition]
    val newItem = newList[newItemPosition]
    // The old item's method decides. DiffUtil compares contents only for pairs that return true
    // here.
    return oldItem.isSameItem(newItem)
  }

  override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    val oldItem = oldList[oldItemPosition]
    val newItem = newList[newItemPosition]
    // A false result makes DiffUtil report a change for that position.
    return oldItem.isContentSame(newItem)
  }
}
