/*
 * A logo row for the FAQ list with nothing to bind. Any two FaqLogoRow instances count as the same
 * item with the same content, so the diff treats the logo row as unchanged across updates.
 */
package app.more.faq

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lanvolio.app.ui.adapters.ViewType
import ui.adapters.AdapterItem

class FaqLogoRow() :
    AdapterItem {

    override fun bind(root: View) {}

    override fun isSameItem(other: AdapterItem): Boolean =
        when (other) {
            is FaqLogoRow -> true
            else -> false
        }

    override fun isContentSame(other: AdapterItem): Boolean =
        when (other) {
            is FaqLogoRow -> true
            else -> false
        }

    override val viewType: ViewType get() = ViewType.FaqLogo

    override fun onRecycled(holder: RecyclerView.ViewHolder) {
        super.onRecycled(holder)
    }
}
