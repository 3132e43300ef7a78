/*
 * A switch row for one rest rating in the trends filter. It inflates SwitchRowBinding into itself,
 * shows the rating's text, icon and background circle (or a fixed no-rating text and background
 * when the rating is null) and puts a count in the title. Switch changes go to the single listener
 * the caller sets. Every constructor inflates first, because binding is lateinit and each setter
 * reads it.
 */
package com.lanvolio.app.ui.trends.filter.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.FrameLayout
import com.lanvolio.app.ui.results.details.sleepinfluence.RestRating
import app.ui.binding.SwitchRowBinding
import app.resources4.DrawableIds
import app.resources4.StringRes

class RestRatingFilterView : FrameLayout {

    constructor(context: Context) : super(context) {
        inflate(context)
    }

    /**
     * Inflation must come before setRestRating, which writes into the bound views.
     */
    constructor(context: Context, restRating: RestRating?) : super(context) {
        inflate(context)
        setRestRating(restRating)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        inflate(context)
    }

    lateinit var binding: SwitchRowBinding

    /**
     * Passes this view as the parent, so the row's views are built under this FrameLayout.
     */
    fun inflate(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = SwitchRowBinding.inflate(inflater, this)
    }

    fun setCheckChangedListener(checkChangeListener: CompoundButton.OnCheckedChangeListener) {
        binding.switchView.setOnCheckedChangeListener(checkChangeListener)
    }

    /**
     * Replaces the whole title text with the count in brackets, e.g. 12 is shown as "(12)".
     */
    fun setCount(count: Int) {
        binding.titleText.text = "($count)"
    }

    /**
     * Writes only when the value differs from the switch's current state.
     */
    fun setEnabledState(enabled: Boolean) {
        if (enabled != binding.switchView.isChecked) {
            binding.switchView.isChecked = enabled
        }
    }

    fun setRestRating(restRating: RestRating?) {
        // With no rating, a fixed string and background are used and the image resource of
        // iconView is left as it was.
        if (restRating == null) {
            binding.subtitleText.text = resources.getString(StringRes.noRestRatingTitle)
            binding.iconView.setBackgroundResource(DrawableIds.noRestRatingBackground)
        } else {
            binding.subtitleText.text = resources.getString(restRating.titleRes)
            binding.iconView.setImageResource(restRating.iconRes)
            binding.iconView.setBackgroundResource(restRating.bgCircleRes)
        }
    }
}
