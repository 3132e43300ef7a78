/*
 * A row for one sleep influence with two checkboxes that exclude each other: checkBox2 stands for
 * include and checkBox for exclude. When either box becomes checked, its listener unchecks the
 * other and then calls updateState. updateState derives the state from both boxes, notifies the
 * SelectionStateListener unless suppressCallback is set, and refreshes the subtitle.
 * setFilterEnabledState drives the boxes from code with notifications suppressed. setSessionCount
 * dims and disables the row when the count is zero and nothing is selected.
 */
package com.lanvolio.app.ui.trends.filter.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.lanvolio.app.data.SleepInfluence
import com.lanvolio.app.ui.trends2.FilterEnabledState
import app.ui.binding.TagRowBinding
import app.resources4.StringIds
import app.resources4.StringRes

class SleepInfuenceFilterView : FrameLayout {
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initView(context)
    }

    lateinit var binding: TagRowBinding

    /**
     * Cached result of the last updateState; it starts as OFF to match two unchecked boxes.
     */
    private var enabledState = FilterEnabledState.OFF
    private var selectionStateListener: SelectionStateListener? = null
    /**
     * While true, updateState still recomputes the state and label but does not call the listener.
     */
    var suppressCallback: Boolean = false

    fun initView(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = TagRowBinding.inflate(inflater,this)
        // Going from exclude to include unchecks checkBox first, whose listener runs updateState,
        // and then updateState runs again here, so the listener can receive INCLUDE twice for one
        // tap.
        binding.checkBox2.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) binding.checkBox.isChecked = false
            updateState()
        }
        binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) binding.checkBox2.isChecked = false
            updateState()
        }
    }

    /**
     * checkBox2 is tested first, so both boxes checked reads as INCLUDE, and neither checked reads
     * as OFF.
     */
    fun updateState() {
        enabledState =
            if (binding.checkBox2.isChecked) FilterEnabledState.INCLUDE
            else if (binding.checkBox.isChecked) FilterEnabledState.EXCLUDE
            else FilterEnabledState.OFF

        if (!suppressCallback) selectionStateListener?.onFilterStateChanged(enabledState)

        updateLabel()
    }

    /**
     * Each box that was checked fires its listener, which runs updateState and may notify, before
     * the label is refreshed here.
     */
    fun clearSelection() {
        binding.checkBox2.isChecked = false
        binding.checkBox.isChecked = false
        updateLabel()
    }

    /**
     * An icon takes priority over the abbreviation; 0 is passed if the icon or its image id reads
     * null, and the setter's result is returned.
     */
    fun bindSleepInfluence(sleepInfluence: SleepInfluence): Unit? {
        binding.titleText.text = sleepInfluence.getTitle(context)

        return if (sleepInfluence.icon != null) {
            binding.title.setIconDrawable(sleepInfluence.icon?.imageResId ?: 0)
        } else {
            binding.title.setTagText(sleepInfluence.abbreviation)
        }
    }

    /**
     * OFF empties the text but keeps the last color, since a color is set only for INCLUDE and
     * EXCLUDE.
     */
    fun updateLabel() {
        when (enabledState) {
            FilterEnabledState.OFF -> {
                binding.subtitleText.text = ""
            }
            FilterEnabledState.INCLUDE -> {
                binding.subtitleText.text = resources.getString(StringRes.includedLabel)
                binding.subtitleText.setTextColor(
                    ContextCompat.getColor(context, StringIds.includedColor)
                )
            }
            FilterEnabledState.EXCLUDE -> {
                binding.subtitleText.text = resources.getString(StringRes.excludedLabel)
                binding.subtitleText.setTextColor(
                    ContextCompat.getColor(context, StringIds.excludedColor)
                )
            }
        }
    }

    /**
     * Nothing happens when the request equals the cached state; the box listeners run inside the
     * setters, so enabledState and the label still update.
     */
    fun setFilterEnabledState(filterEnabledState: FilterEnabledState) {
        if (filterEnabledState != enabledState) {
            // Set from code: the state updates this triggers do not notify the listener
            suppressCallback = true
            binding.checkBox2.isChecked = filterEnabledState == FilterEnabledState.INCLUDE
            binding.checkBox.isChecked = filterEnabledState == FilterEnabledState.EXCLUDE
            suppressCallback = false
        }
    }

    fun setSelectionStateListener(selectionStateListener: SelectionStateListener) {
        this.selectionStateListener = selectionStateListener
    }

    /**
     * The boxes stay usable while either is checked, so a selection can still be cleared at zero,
     * e.g. count 0 with nothing checked gives alpha 0.3 and disabled boxes, while count 3 shows
     * "(3)" at full alpha.
     */
    fun setSessionCount(count: Int) {
        binding.countText.text = "($count)"
        val enabled = count > 0 || binding.checkBox2.isChecked || binding.checkBox.isChecked
        alpha = if (enabled) 1f else 0.3f
        binding.checkBox2.isEnabled = enabled
        binding.checkBox.isEnabled = enabled
    }

    /**
     * Receives the state after each box change, except changes made while suppressCallback is
     * true.
     */
    interface SelectionStateListener {
        fun onFilterStateChanged(filterState: FilterEnabledState)
    }
}
