/*
 * Binds one FAQ question into a recycled row view: the header shows only for the first row, the
 * question text comes from the Faq's string resource, and a tap on the container passes the Faq to
 * onClick. For diffing, two rows are the same item when textRes and answerHtml match, but their
 * content counts as the same only when both hold the identical Faq instance, so an equal but new
 * Faq object is rebound.
 */
package app.more.faq

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources4.ViewIds
import com.lanvolio.app.ui.adapters.ViewType
import com.lanvolio.app.ui.more.faq.Faq
import com.lanvolio.app.util.ViewUtils
import ui.adapters.AdapterItem

class FaqItemRow(private val item: Faq, private val isFirst: Boolean, private val onClick: (Faq) -> Unit) :
    AdapterItem {

    override fun bind(root: View) {
        // The `!!` calls throw if the row layout lacks any of these views.
        val setupHeader = root.findViewById<View>(ViewIds.faq_item_header)!!
        ViewUtils.setVisibleOrGone(view = setupHeader, visible = isFirst)

        val textView = root.findViewById<TextView>(ViewIds.faq_item_text)!!
        val textRes = item.textRes
        textView.setText(textRes)

        val faqItemContainer = root.findViewById<LinearLayout>(ViewIds.faq_item_container)!!
        faqItemContainer.setOnClickListener {
            onClick(item)
        }
    }

    override fun isSameItem(other: AdapterItem): Boolean =
        when (other) {
            is FaqItemRow ->
                other.item.textRes == item.textRes
                    && other.item.answerHtml == item.answerHtml
            else -> false
        }

    override fun isContentSame(other: AdapterItem): Boolean =
        when (other) {
            is FaqItemRow -> item === other.item
            else -> false
        }

    override val viewType: ViewType get() = ViewType.FaqItem

    override fun onRecycled(holder: RecyclerView.ViewHolder) {
        super.onRecycled(holder)
    }

}
