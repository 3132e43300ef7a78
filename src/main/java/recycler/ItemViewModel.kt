package recycler

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lanvolio.app.R
import com.lanvolio.app.data.BaseIconEntity
import com.lanvolio.app.ui.views.TagView

/**
 * One item of an influence list: its tag (abbreviation or icon, on its colour or outline), its
 * title and whether it is selected. A tap calls [onClick]; a long press [onLongClick], where given.
 * [listStyle] lays the tag beside the title (list rows) instead of above it (grid tags).
 */
class ItemViewModel<T : BaseIconEntity>(
    val item: T,
    val isSelected: Boolean,
    val onClick: (T) -> Unit,
    val onLongClick: ((T) -> Unit)?,
    val listStyle: Boolean,
) {
    fun bind(view: View) {
        (view as LinearLayout).orientation = if (listStyle) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
        val tag = view.findViewById<TagView>(R.id.influenceItemTag)!!
        val abbreviation = item.iconAbbreviation
        if (abbreviation.isNullOrBlank()) tag.setIconDrawable(item.iconRes) else tag.setTagText(abbreviation)
        if (item.outlineBackgroundRes != 0) {
            tag.setBackgroundResource(item.outlineBackgroundRes)
        } else {
            tag.setBackgroundColor(ContextCompat.getColor(view.context, item.bgColorRes))
        }
        view.findViewById<TextView>(R.id.influenceItemTitle)!!.text = item.getTitle(view.context)
        view.findViewById<ImageView>(R.id.influenceItemSelected)!!.visibility = if (isSelected) View.VISIBLE else View.GONE
        view.setOnClickListener { onClick(item) }
        view.setOnLongClickListener {
            onLongClick?.invoke(item)
            onLongClick != null
        }
    }
}
