/*
 * One list row: its view type, the identity and content checks used for diffing, and hooks to bind
 * and release its view.
 */
package ui.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lanvolio.app.ui.adapters.ViewType

interface AdapterItem {

  val viewType: ViewType

  fun isSameItem(other: AdapterItem): Boolean

  fun isContentSame(other: AdapterItem): Boolean

  fun bind(itemView: View)

  fun onRecycled(holder: RecyclerView.ViewHolder) {}
}
