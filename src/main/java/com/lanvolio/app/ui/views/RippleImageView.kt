/*
 * Image view whose background is a ripple drawable with per-corner rounding, configured from XML
 * attributes. The constructor reads a base radius, optional per-corner overrides, a background
 * colour and a ripple colour, then applies them once; the overridden setBackgroundColor reuses the
 * same corners and ripple colour for every later colour change.
 */
package com.lanvolio.app.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.lanvolio.app.util.setRippleBackground
import res.StyleableIds

class RippleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val radius: Float
    private val radii: FloatArray
    private val rippleColor: Int

    init {
        val attributes = context.theme.obtainStyledAttributes(
            attrs,
            StyleableIds.RippleImageView,
            0,
            0,
        )
        // try/finally recycles the TypedArray even if reading an attribute throws.
        try {
            radius = attributes.getDimension(StyleableIds.RippleImageView_radius, 0f)
            val topLeftRadius = attributes.getDimension(StyleableIds.RippleImageView_topLeftRadius, radius)
            val topRightRadius = attributes.getDimension(StyleableIds.RippleImageView_topRightRadius, radius)
            val bottomRightRadius = attributes.getDimension(StyleableIds.RippleImageView_bottomRightRadius, radius)
            val bottomLeftRadius = attributes.getDimension(StyleableIds.RippleImageView_bottomLeftRadius, radius)
            val backgroundColor = attributes.getColor(StyleableIds.RippleImageView_backgroundColor, 0)
            rippleColor = attributes.getColor(StyleableIds.RippleImageView_rippleColor, -1)
            // Two values per corner, clockwise from top-left; e.g. radius 8 with topLeftRadius 0
            // gives [0,0,8,8,8,8,8,8].
            radii = floatArrayOf(
                topLeftRadius,
                topLeftRadius,
                topRightRadius,
                topRightRadius,
                bottomRightRadius,
                bottomRightRadius,
                bottomLeftRadius,
                bottomLeftRadius,
            )
            // Must come last: the override reads radius, radii and rippleColor, which are only
            // assigned above.
            setBackgroundColor(backgroundColor)
        } finally {
            attributes.recycle()
        }
    }

    override fun setBackgroundColor(color: Int) {
        setRippleBackground(color, radius, radii = radii, rippleColor = rippleColor)
    }
}
