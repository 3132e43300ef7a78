/*
 * A settings-menu row built from MenuItemViewBinding, with a label, an optional icon, an
 * exclamation marker, top and bottom separators, a switch and an arrow. The XML constructors
 * inflate the layout first and then read the MenuItemView styleable attributes. That order matters
 * because applyAttributes writes into binding. The itemType attribute chooses arrow, switch or
 * profile styling. The public setters let callers change the label, icon, background curve and
 * switch state later, and listen for switch toggles.
 */
package com.lanvolio.app.ui.more

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.lanvolio.app.util.setVisibleOrGone
import com.lanvolio.app.R
import databinding.MenuItemViewBinding
import com.lanvolio.app.ui.more.settingsenums.SettingsMenuType as MenuType

class MenuItemView : LinearLayout {

    /**
     * Assigned by initBinding in every constructor. Any setter that touches it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: MenuItemViewBinding

    /**
     * This constructor reads no attributes, so the separators, background and item type stay as
     * the inflated layout leaves them.
     */
    constructor(context: Context) : super(context) {
        initBinding(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initBinding(context)
        applyAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initBinding(context)
        applyAttributes(context, attrs)
    }

    fun initBinding(context: Context) {
        orientation = VERTICAL
        binding = MenuItemViewBinding.inflate(LayoutInflater.from(context), this)
    }

    fun applyAttributes(context: Context, attrs: AttributeSet?) {
        // The defaults below are false for every flag except showIcon, which is true; icon and
        // itemType default to 0. The array is released by the recycle at the end.
        val typedArr: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.MenuItemView)

        setTopSeparatorVisible(typedArr.getBoolean(R.styleable.MenuItemView_topSeparator, false))
        setBottomSeparatorVisible(typedArr.getBoolean(R.styleable.MenuItemView_bottomSeparator, false))
        setCurveBackground(
            typedArr.getBoolean(R.styleable.MenuItemView_curveTop, false),
            typedArr.getBoolean(R.styleable.MenuItemView_curveBottom, false)
        )

        val labelText = typedArr.getString(R.styleable.MenuItemView_label)
        // The label attribute is required: getString returns null when it is absent, and the
        // non-null assertion then throws.
        setLabelText(labelText!!)
        val iconVisible = typedArr.getBoolean(R.styleable.MenuItemView_showIcon, true)
        binding.icon.setVisibleOrGone(iconVisible)
        val iconDrawableRes: Int = typedArr.getResourceId(R.styleable.MenuItemView_icon, 0)
        // A zero id means no icon attribute was given, so the layout's own image stays. showIcon
        // alone decides whether the icon is shown.
        if (iconDrawableRes > 0) {
            setIconDrawable(iconDrawableRes)
        }
        setExclamationVisible(typedArr.getBoolean(R.styleable.MenuItemView_exclamation, false))

        setSwitcherValue(typedArr.getBoolean(R.styleable.MenuItemView_switchChecked, false))

        // A missing itemType yields 0, which gives the styling of whichever MenuType has ordinal
        // 0.
        setMenuTypeValue(typedArr.getInteger(R.styleable.MenuItemView_itemType, 0))
        typedArr.recycle()
    }

    fun setOnSwitchCheckedListener(listener: CompoundButton.OnCheckedChangeListener?) {
        binding.switcher.setOnCheckedChangeListener(listener)
    }

    /**
     * For example, top=true and bottom=false selects bg_menu_item_top, while both false gives the
     * plain bg_menu_item.
     */
    fun setCurveBackground(top: Boolean, bottom: Boolean) {
        if (top && bottom) {
            setBackgroundResource(R.drawable.bg_menu_item_top_bottom)
        } else if (top) {
            setBackgroundResource(R.drawable.bg_menu_item_top)
        } else if (bottom) {
            setBackgroundResource(R.drawable.bg_menu_item_bottom)
        } else {
            setBackgroundResource(R.drawable.bg_menu_item)
        }
    }

    private fun setTopSeparatorVisible(visible: Boolean) {
        binding.topSeparator.visibility = if (visible) VISIBLE else GONE
    }

    private fun setBottomSeparatorVisible(visible: Boolean) {
        binding.bottomSeparator.visibility = if (visible) VISIBLE else GONE
    }

    fun setIconDrawable(@DrawableRes iconDrawableId: Int) {
        binding.icon.setImageResource(iconDrawableId)
    }

    fun setLabelText(text: String) {
        binding.label.text = text
    }

    fun setExclamationVisible(visible: Boolean) {
        binding.exclamation.visibility = if (visible) VISIBLE else GONE
    }

    fun setSwitcherValue(isOn: Boolean) {
        binding.switcher.isChecked = isOn
    }

    /**
     * The integer is matched against MenuType ordinals, so the attribute values follow the enum's
     * declaration order. Null or an unmatched value leaves all views unchanged.
     */
    private fun setMenuTypeValue(value: Int?) {
        when (value) {
            MenuType.Arrow.ordinal -> {
                binding.switcher.visibility = View.GONE
                binding.arrow.visibility = View.VISIBLE
            }
            MenuType.Switcher.ordinal -> {
                binding.switcher.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the arrow's space in the row while the switch
                // is shown.
                binding.arrow.visibility = View.INVISIBLE
            }
            MenuType.Profile.ordinal -> {
                binding.switcher.visibility = View.GONE
                binding.arrow.visibility = View.GONE
                // Profile styling also recolors the label and both separators. This is the only
                // branch that changes colors.
                binding.label.setTextColor(ContextCompat.getColor(context, R.color.profile_label_text))
                binding.topSeparator.setBackgroundColor(ContextCompat.getColor(context, R.color.profile_separator))
                binding.bottomSeparator.setBackgroundColor(ContextCompat.getColor(context, R.color.profile_separator))
            }
        }
    }
}
