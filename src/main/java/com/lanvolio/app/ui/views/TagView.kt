/*
 * Builds a tag that shows either an icon or a text label over a rounded, bordered background. Each
 * constructor inflates the child views first, and those given attributes then read padding,
 * content, corner radii and colors from them. The radii and border color are kept in fields so
 * that later calls to setBackgroundColor reuse them. The text and icon setters can change the
 * content afterwards, and each one hides the other child.
 */
package com.lanvolio.app.ui.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanvolio.app.util.setRoundedBackground
import databinding.TagBinding
import resources.DrawableIds
import resources.StyleableIds

class TagView : ConstraintLayout {
    private lateinit var binding: TagBinding

    // Styled attributes
    private var radius = 0f
    /**
     * Eight values, an x and a y radius for each corner, in the order top-left, top-right,
     * bottom-right, bottom-left; it stays empty until applyAttributes runs.
     */
    private var cornerRadii = FloatArray(0)
    private var borderColor = 0

    constructor(context: Context) : super(context) {
        inflateBinding(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateBinding(context)
        applyAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        inflateBinding(context)
        applyAttributes(context, attrs)
    }

    private fun inflateBinding(context: Context) {
        binding = TagBinding.inflate(LayoutInflater.from(context), this)
    }

    fun applyAttributes(context: Context, attrs: AttributeSet?) {
        // Uses no default style attribute or resource, so values come from the XML attributes and
        // the theme.
        val themedAttr = context.theme.obtainStyledAttributes(attrs, StyleableIds.TagView, 0, 0)

        // Padding defaults to 10 pixels when unset, and toInt truncates each value, so 12.7 px
        // becomes 12 on all four sides.
        try {
            // Get boolean value for 'hasIcon'.
            val hasIcon = themedAttr.getBoolean(StyleableIds.TagView_hasIcon, false)
            // Get padding value for 'paddingIcon'.
            var tagPadding = themedAttr.getDimension(StyleableIds.TagView_paddingIcon, 10f)
            // Set padding to icon.
            binding.icon.setPadding(tagPadding.toInt(), tagPadding.toInt(), tagPadding.toInt(), tagPadding.toInt())
            // Get padding value for 'paddingText'.
            tagPadding = themedAttr.getDimension(StyleableIds.TagView_paddingText, 10f)
            // Set padding to text.
            binding.text.setPadding(tagPadding.toInt(), tagPadding.toInt(), tagPadding.toInt(), tagPadding.toInt())

            // Display icon or text accordingly.
            if (hasIcon) {
                // Falls back to the default tag icon when hasIcon is true but no icon attribute is
                // set.
                binding.icon.setImageResource(
                    themedAttr.getResourceId(StyleableIds.TagView_icon, DrawableIds.tag_default_icon)
                )
                binding.icon.visibility = VISIBLE
                binding.text.visibility = GONE
            } else {
                binding.text.text = themedAttr.getString(StyleableIds.TagView_text)
                binding.text.visibility = VISIBLE
                binding.icon.visibility = GONE
            }

            // Get corner radius value for 'cornerRadius'.
            radius = themedAttr.getDimension(StyleableIds.TagView_cornerRadius, 0f)

            // Get corner radius values for each corner or default to cornerRadius if not found.
            val topLeftCornerRadius = themedAttr.getDimension(StyleableIds.TagView_cornerRadiusTopLeft, radius)
            // Each corner falls back to the shared cornerRadius, so cornerRadius 8dp with only
            // cornerRadiusTopLeft 0 gives a square top-left corner and 8dp corners elsewhere.
            val topRightCornerRadius = themedAttr.getDimension(StyleableIds.TagView_cornerRadiusTopRight, radius)
            val bottomRightCornerRadius = themedAttr.getDimension(StyleableIds.TagView_cornerRadiusBottomRight, radius)
            val bottomLeftCornerRadius = themedAttr.getDimension(StyleableIds.TagView_cornerRadiusBottomLeft, radius)

            // Fill defaults to transparent and the border to white.
            val fillColor = themedAttr.getColor(StyleableIds.TagView_fillColor, Color.TRANSPARENT)
            borderColor = themedAttr.getColor(StyleableIds.TagView_borderColor, Color.WHITE)
            // Each radius is written twice because the array holds an x and a y radius for each
            // corner.
            cornerRadii = floatArrayOf(
                topLeftCornerRadius,
                topLeftCornerRadius,
                topRightCornerRadius,
                topRightCornerRadius,
                bottomRightCornerRadius,
                bottomRightCornerRadius,
                bottomLeftCornerRadius,
                bottomLeftCornerRadius
            )

            // Apply generated backgrounds to the view.
            setBackgroundColor(fillColor)
        } finally {
            // Recycled in finally, so the typed array is released even if reading an attribute
            // throws.
            themedAttr.recycle()
        }
    }

    /**
     * A null text leaves the current content and visibility unchanged.
     */
    fun setTagText(text: String?) =
        text?.let {
            binding.text.text = it
            binding.text.visibility = VISIBLE
            binding.icon.visibility = GONE
        }

    /**
     * Sends every fill color change to setRoundedBackground along with the stored radius, corner
     * radii and border color, so the shape values read by applyAttributes carry over.
     */
    override fun setBackgroundColor(color: Int) {
        setRoundedBackground(
            color,
            radius,
            cornerRadii = cornerRadii,
            borderColor = borderColor
        )
    }

    fun setIconDrawable(@DrawableRes iconId: Int) {
        binding.icon.setImageResource(iconId)
        binding.icon.visibility = VISIBLE
        binding.text.visibility = GONE
    }

    /** Shows the influence's abbreviation as the tag's text. */
    fun setAbbreviation(abbreviation: String?) = setTagText(abbreviation)

    fun setIconPadding(paddingAll: Int) {
        binding.icon.setPadding(paddingAll, paddingAll, paddingAll, paddingAll)
    }

    fun setTextPadding(paddingAll: Int) {
        binding.text.setPadding(paddingAll, paddingAll, paddingAll, paddingAll)
    }
}
