/*
 * Binds one BaseIconEntity to a sleep-influence row. The tag shows either a text abbreviation or
 * an icon, the title comes from the entity, and the background is the outline drawable or a solid
 * color. SleepInfluence items flagged isGalvoNia get a fixed background and never show the
 * selection ripple. They show the link image only when galvoNiaLinkEnabled. Clicks and long clicks
 * hand the same entity back to the caller's lambdas, and the list diff compares rows through
 * isSameItem and isContentSame, both keyed on entity equality.
 */
package app.listitems

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanvolio.app.data.BaseIconEntity
import com.lanvolio.app.data.SleepInfluence
import com.lanvolio.app.ui.adapters.ViewType
import com.lanvolio.app.ui.results.details.sleepinfluence.RestRating
import com.lanvolio.app.ui.views.RippleImageView
import com.lanvolio.app.ui.views.TagView
import com.lanvolio.app.util.setVisibleOrGone

import ui.adapters.AdapterItem
import androidx.core.content.ContextCompat as ContextColors
import app.resources4.StringIds
import app.resources4.ViewIds

/**
 * The type parameter T lets callers receive their own entity type in onClick and onLongClick
 * without casts.
 */
class SleepInfluenceItem<T : BaseIconEntity>(
    val item: T,
    val isItemSelected: Boolean,
    val onClick: (T) -> Unit,
    val onLongClick: ((T) -> Unit)?,
    val galvoNiaLinkEnabled: Boolean,
) : AdapterItem {

    override fun bind(view: View) {
        val tagView = view.findViewById<TagView>(ViewIds.influenceTag)
        val titleView = view.findViewById<TextView>(ViewIds.influenceTitle)
        val rippleView = view.findViewById<RippleImageView>(ViewIds.influenceSelected)
        val imageView = view.findViewById<ImageView>(ViewIds.galvoNiaLink)

        val iconAbbreviation: String? = item.iconAbbreviation
        // A blank abbreviation such as "  " counts as absent, so the icon drawable is used
        // instead.
        if (iconAbbreviation != null && iconAbbreviation.isNotBlank()) {
            tagView.setIconAbbreviation(item.iconAbbreviation!!)
        } else {
            tagView.setIconDrawable(item.iconRes)
        }
        titleView.text = item.getTitle(view.context)

        if (item.outlineBackgroundRes != 0) {
            tagView.setBackgroundResource(item.outlineBackgroundRes)
        } else {
            tagView.setBackgroundColor(ContextColors.getColor(view.context, item.bgColorRes))
        }

        // This runs after the background step, so for these items its color replaces whatever
        // outline or color was set above.
        if ((item is SleepInfluence) && item.isGalvoNia) {
            // Handle the Snore Gym special case
            tagView.setBackgroundColor(ContextColors.getColor(view.context, StringIds.galvoNiaBackground))
            rippleView.setVisibleOrGone(false)
            imageView.setVisibleOrGone(galvoNiaLinkEnabled)
        } else {
            // For all other items, handle normally
            if (item.outlineBackgroundRes == 0) tagView.setBackgroundColor(ContextColors.getColor(view.context, item.bgColorRes))
            rippleView.setVisibleOrGone(isItemSelected)
            imageView.setVisibleOrGone(false)
        }

        view.setOnClickListener { onClick(item) }
        // Returning true consumes the long press even when onLongClick is null, so the click
        // listener does not also fire.
        view.setOnLongClickListener {
            onLongClick?.invoke(item)
            true
        }
    }

    override val viewType: ViewType
        get() = ViewType.SleepInfluence

    override fun onRecycled(holder: RecyclerView.ViewHolder) {
        super.onRecycled(holder)
    }

    override fun isContentSame(other: AdapterItem): Boolean {
        if (other !is SleepInfluenceItem<*>) return false
        return this.item == other.item
    }

    /**
     * This requires equal entities, icons and selection state, and then also a matching image
     * (both SleepInfluence) or rating (both RestRating). Any other entity type yields false even
     * when everything else matches.
     */
    override fun isSameItem(other: AdapterItem): Boolean {
        return when {
            other !is SleepInfluenceItem<*> -> false
            item != other.item -> false
            item.iconRes != other.item.iconRes -> false
            isItemSelected != other.isItemSelected -> false
            hasSameImage(other) || hasSameKind(other) -> true
            else -> false
        }
    }

    private fun hasSameKind(other: SleepInfluenceItem<*>): Boolean {
        return item is RestRating &&
                other.item is RestRating &&
                item.rating == other.item.rating
    }

    private fun hasSameImage(other: SleepInfluenceItem<*>): Boolean {
        return item is SleepInfluence &&
                other.item is SleepInfluence &&
                item.imageResId == other.item.imageResId
    }
}
