/*
 * RelativeLayout that draws its background as a rounded ripple configured from XML: base radius,
 * per-corner overrides, background colour and ripple colour. The values are read once in the
 * constructor and kept in fields so the setBackgroundColor override can rebuild the same shape for
 * any new colour.
 */
package com.lanvolio.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.lanvolio.app.util.setRippleBackground
import res.StyleableIds

class RippleRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val radius: Float
    private val rippleColor: Int
    private val radii: FloatArray

    init {
        val attributes =
            context.theme.obtainStyledAttributes(attrs, StyleableIds.RippleRelativeLayout, 0, 0)
        try {
            // An unset corner attribute takes this base radius, itself 0 when absent, so corners
            // stay square by default.
            radius = attributes.getDimension(StyleableIds.RippleRelativeLayout_radius, 0f)
            val topLeftRadius = attributes.getDimension(StyleableIds.RippleRelativeLayout_topLeftRadius, radius)
            val topRightRadius = attributes.getDimension(StyleableIds.RippleRelativeLayout_topRightRadius, radius)
            val bottomRightRadius = attributes.getDimension(StyleableIds.RippleRelativeLayout_bottomRightRadius, radius)
            val bottomLeftRadius = attributes.getDimension(StyleableIds.RippleRelativeLayout_bottomLeftRadius, radius)
            val backgroundColor = attributes.getColor(StyleableIds.RippleRelativeLayout_backgroundColor, 0)
            rippleColor = attributes.getColor(StyleableIds.RippleRelativeLayout_rippleColor, -1)
            // Corners are stored as pairs in clockwise order from top-left, each pair holding the
            // same value twice.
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
            setBackgroundColor(backgroundColor)
        } finally {
            // Recycling in finally returns the TypedArray even when a read fails.
            attributes.recycle()
        }
    }

    override fun setBackgroundColor(color: Int) {
        setRippleBackground(color, radius, radii = radii, rippleColor = rippleColor)
    }
}
