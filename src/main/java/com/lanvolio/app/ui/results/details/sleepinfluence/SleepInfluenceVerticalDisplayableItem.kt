/*
 * Binds one sleep-influence entry into a recycled row view and tells a list differ when two
 * entries match. bindView sets every child's visibility, text, icon and background on each call,
 * so a recycled view keeps nothing from its previous entry. Taps go to the onClick callback,
 * tagged with where they landed.
 */
package com.lanvolio.app.ui.results.details.sleepinfluence

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lanvolio.app.data.SleepInfluence
import com.lanvolio.app.data.SleepInfluenceItem
import com.lanvolio.app.ui.adapters.ViewType
import com.lanvolio.app.ui.views.RippleRelativeLayout
import com.lanvolio.app.ui.views.TagView
import com.lanvolio.app.util.setVisibility
import displayable.DisplayableItem
import res.Colors
import res.Drawables
import res.Ids
import scores.ScoreItem

class SleepInfluenceVerticalDisplayableItem(val item: SleepInfluenceItem, val onClick: (influenceItem: SleepInfluenceItem, clickLocation: ClickLocation) -> Unit) :
    DisplayableItem {

    override fun areContentsTheSame(item: DisplayableItem): Boolean {
        if (item is SleepInfluenceVerticalDisplayableItem) {
            // iconRes is compared on its own, so a differing icon counts as changed content even
            // when the two items compare equal.
            if (this.item == item.item && this.item.iconRes == item.item.iconRes) {
                return true
            }
        }
        return false
    }

    override fun areItemsTheSame(item: DisplayableItem): Boolean {
        // Row identity rests only on item equality, so equal items are treated as the same row and
        // only re-checked for content.
        return item is SleepInfluenceVerticalDisplayableItem && this.item == item.item
    }

    override fun bindView(view: View) {
        val influenceIcon = view.findViewById<TagView>(Ids.influenceIcon)
        val scoreLayout = view.findViewById<RippleRelativeLayout>(Ids.scoreLayout)
        val scoreView = view.findViewById<TextView>(Ids.scoreValue)
        val scoreLabel = view.findViewById<TextView>(Ids.scoreLabel)
        val arcChart = view.findViewById<ImageView>(Ids.arcChart)
        val galvoNiaIndicator = view.findViewById<ImageView>(Ids.galvoNiaIndicator)
        val aiIndicator = view.findViewById<ImageView>(Ids.aiIndicator)
        val title = view.findViewById<TextView>(Ids.title)

        // Score items show their value in place of the tag icon
        val isScore = item is ScoreItem
        if (isScore) {
            // INVISIBLE rather than GONE keeps the icon's space, so the score layout sits where
            // the icon would.
            influenceIcon.visibility = View.INVISIBLE
            scoreLayout.visibility = View.VISIBLE

            val score = (item as ScoreItem).score.value
            // A null score shows an empty string instead of the text "null".
            scoreView.text = score?.toString() ?: ""
            scoreLabel.text = (item as ScoreItem).score.label
        } else {
            scoreLayout.visibility = View.INVISIBLE
            influenceIcon.visibility = View.VISIBLE
        }

        // The arc chart and the GalvoNia indicator exclude each other for a SleepInfluence, and
        // both stay hidden for any other item type.
        arcChart.setVisibility(item is SleepInfluence && !item.isGalvoNia)
        galvoNiaIndicator.setVisibility(item is SleepInfluence && item.isGalvoNia)
        aiIndicator.setVisibility(item is AiSleepInfluenceItem)

        val iconText = item.iconAbbreviation
        // A null or whitespace-only abbreviation such as "  " falls back to the drawable icon.
        if (iconText == null || iconText.isBlank()) {
            influenceIcon.setIconDrawable(this.item.iconRes)
        } else {
            influenceIcon.setIconText(iconText)
        }
        title.text = item.getTitle(view.context)

        // Background priority: a nonzero outline resource wins, then the default tag colour maps
        // to its drawable, else the colour id is resolved to a solid colour.
        if (item.outlineBackgroundRes != 0) {
            influenceIcon.setBackgroundResource(item.outlineBackgroundRes)
        } else if (item.bgColorRes == Colors.defaultTagBackground) {
            influenceIcon.setBackgroundResource(Drawables.defaultTagBackground)
        } else {
            influenceIcon.setBackgroundColor(ContextCompat.getColor(view.context, item.bgColorRes))
        }

        view.setOnClickListener(::notifyItemClicked)
        // With its own listener the arc chart takes its taps, so they are reported as ICON rather
        // than ITEM.
        arcChart.setOnClickListener(::notifyIconClicked)
    }

    override val viewType: ViewType
        get() = ViewType.SleepInfluenceVertical

    enum class ClickLocation { ITEM, ICON }

    /**
     * The unused view parameter lets this match the click-listener shape for the function
     * reference.
     */
    private fun notifyItemClicked(view: View) {
        onClick(item, ClickLocation.ITEM)
    }

    private fun notifyIconClicked(view: View) {
        onClick(item, ClickLocation.ICON)
    }
}
