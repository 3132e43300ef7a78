/*
 * Builds a wrapping grid of sleep-influence or remedy icons in code, with optional header rows and
 * a wide "none" item. Callers set the current icon before adding icons, because addIcon reads it
 * only when each view is created. Click handlers look up the listener at click time, so the
 * listener may be set later. Tapping an icon reports it and gives it the selected background, and
 * updateIconBackgrounds returns every icon to the unselected look.
 */
package com.lanvolio.app.ui.record.sleepinfluence

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.lanvolio.app.data.SleepInfluenceIcon
import com.lanvolio.app.ui.DimensionUtils
import androidx.core.content.ContextCompat as ContextColors
import resources.ColorIds
import app.resources4.DimenIds
import app.resources4.DrawableIds
import app.resources4.StringIds

class SleepInfluenceIconList(context: Context, attrs: AttributeSet) :
    FlexboxLayout(context, attrs) {

    interface IconListListener {
        fun onTextClicked()
        fun onIconClicked(icon: SleepInfluenceIcon)
    }

    private var iconListListener: IconListListener? = null
    /**
     * Only addIcon reads this, and it matches by name, so changing it later does not restyle views
     * already added.
     */
    private var currentIcon: SleepInfluenceIcon? = null

    fun setCurrentIcon(currentIcon: SleepInfluenceIcon) {
        this.currentIcon = currentIcon
    }

    fun setOnIconListClickListener(listener: IconListListener) {
        this.iconListListener = listener
    }

    /**
     * Centers a fixed 165 by 30 dp text inside a LinearLayout, so the wrapper, not the text, takes
     * up the flex row.
     */
    fun addNoneItem() {
        val textView = TextView(context)
        textView.setBackgroundResource(DrawableIds.noneItemBackground)
        textView.setText(StringIds.noneItemText)
        textView.setTextColor(ContextColors.getColor(context, ColorIds.noneItemTextColor))
        textView.gravity = Gravity.CENTER
        textView.height = DimensionUtils.dpToPx(context, 30)
        textView.width = DimensionUtils.dpToPx(context, 165)
        textView.setOnClickListener { v ->
            if (iconListListener != null) {
                iconListListener!!.onTextClicked()
            }
        }

        val frameLayout = LinearLayout(context)
        frameLayout.addView(textView)
        frameLayout.gravity = Gravity.CENTER
        addView(frameLayout)

        // The cast works only after addView, which gives the child FlexboxLayout.LayoutParams;
        // before that the view has no layout params.
        val lp = frameLayout.layoutParams as FlexboxLayout.LayoutParams
        // Wrapping before the item starts a new row, and flexGrow 1 stretches the wrapper over the
        // free width so the centered text sits mid-row.
        lp.setWrapBefore(true)
        lp.flexGrow = 1.0f
        val marginPixels = DimensionUtils.dpToPx(context, 10)
        lp.setMargins(marginPixels, marginPixels, marginPixels, marginPixels)
    }

    fun addHeader(headerText: String) {
        val textView = TextView(context)
        textView.setText(headerText)
        textView.setTextColor(Color.WHITE)
        // The unit is raw pixels because getDimension already returns pixels; the default scaled
        // unit would convert the size a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(DimenIds.headerTextSize))
        val marginPixels = DimensionUtils.dpToPx(context, 10)
        textView.setPadding(marginPixels, marginPixels, marginPixels, marginPixels)
        addView(textView)

        val lp = textView.layoutParams as FlexboxLayout.LayoutParams
        lp.setWrapBefore(true)
    }

    fun addIcon(icon: SleepInfluenceIcon, wrapBefore: Boolean, isRemedy: Boolean) {
        val imageView = ImageView(context)
        imageView.setImageResource(icon.imageResId)
        imageView.setColorFilter(Color.WHITE)
        // The icon matching the current selection gets the highlighted background
        if (isRemedy) {
            // For example, with currentIcon named "X", the icon named "X" gets the selected
            // background and all others get the plain one; with no current icon, none is
            // highlighted.
            if (currentIcon != null && icon.name == currentIcon!!.name) {
                imageView.setBackgroundResource(DrawableIds.remedyIconSelectedBackground)
            } else {
                imageView.setBackgroundResource(DrawableIds.remedyIconBackground)
            }
        } else {
            if (currentIcon != null && icon.name == currentIcon!!.name) {
                imageView.setBackgroundResource(DrawableIds.influenceIconSelectedBackground)
            } else {
                imageView.setBackgroundResource(DrawableIds.influenceIconBackground)
            }
        }
        val paddingPixels = DimensionUtils.dpToPx(context, 10)
        imageView.setPadding(paddingPixels, paddingPixels, paddingPixels, paddingPixels)
        // The handler changes only the tapped view; other icons keep their backgrounds until
        // updateIconBackgrounds resets them.
        imageView.setOnClickListener { v ->
            if (iconListListener != null) {
                iconListListener!!.onIconClicked(icon)
            }
            if (isRemedy) {
                imageView.setBackgroundResource(DrawableIds.remedyIconSelectedBackground)
            } else {
                imageView.setBackgroundResource(DrawableIds.influenceIconSelectedBackground)
            }
        }

        addView(imageView)

        val lp = imageView.layoutParams as FlexboxLayout.LayoutParams
        if (wrapBefore) {
            lp.setWrapBefore(true)
        }
        // Each icon is a 65 dp square with a 1 dp margin on every side, so it takes 67 dp of row
        // width.
        val widthHeight = DimensionUtils.dpToPx(context, 65)
        lp.width = widthHeight
        lp.height = widthHeight
        val marginPixels = DimensionUtils.dpToPx(context, 1)
        lp.setMargins(marginPixels, marginPixels, marginPixels, marginPixels)
    }

    /**
     * Only the first icon wraps, so each call starts a new row and the rest flow after it; an
     * empty list adds nothing.
     */
    fun addIcons(icons: List<SleepInfluenceIcon>, isRemedy: Boolean) {
        var i = 0
        for (icon in icons) {
            if (i == 0) {
                addIcon(icon, true, isRemedy)
            } else {
                addIcon(icon, false, isRemedy)
            }
            i++
        }
    }

    fun clearIcons() {
        removeAllViews()
    }

    fun updateIconBackgrounds(isRemedy: Boolean) {
        val count = childCount
        for (i in 0 until count) {
            // Headers and the "none" wrapper are not ImageViews, so they keep their styling; every
            // icon is reset, whatever currentIcon holds.
            if (getChildAt(i) is ImageView) {
                val imageView = getChildAt(i) as ImageView
                if (isRemedy) {
                    imageView.setBackgroundResource(DrawableIds.remedyIconBackground)
                } else {
                    imageView.setBackgroundResource(DrawableIds.influenceIconBackground)
                }
            }
        }
    }
}
