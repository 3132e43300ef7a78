/*
 * LinearLayout counterpart of the other ripple views: it reads a base radius, per-corner overrides
 * and a background colour from XML and draws its background as a rounded ripple. Unlike the image,
 * relative-layout and text variants, it reads no ripple colour, so setRippleBackground's own
 * default for that argument applies.
 */
package com.lanvolio.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.lanvolio.app.util.setRippleBackground
import res.StyleableIds

class RippleLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val radius: Float
    private val radii: FloatArray

    init {
        val attributes =
            context.theme.obtainStyledAttributes(attrs, StyleableIds.RippleLinearLayout, 0, 0)
        try {
            // radius defaults to 0 and also serves as the fallback for every unset corner.
            radius = attributes.getDimension(StyleableIds.RippleLinearLayout_radius, 0f)
            val topLeftRadius = attributes.getDimension(StyleableIds.RippleLinearLayout_topLeftRadius, radius)
            val topRightRadius = attributes.getDimension(StyleableIds.RippleLinearLayout_topRightRadius, radius)
            val bottomRightRadius = attributes.getDimension(StyleableIds.RippleLinearLayout_bottomRightRadius, radius)
            val bottomLeftRadius = attributes.getDimension(StyleableIds.RippleLinearLayout_bottomLeftRadius, radius)
            val backgroundColor = attributes.getColor(StyleableIds.RippleLinearLayout_backgroundColor, 0)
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
            // Called only after radii is built, since the override below passes it on.
            setBackgroundColor(backgroundColor)
        } finally {
            attributes.recycle()
        }
    }

    /**
     * Every later background colour change keeps the same corner shape.
     */
    override fun setBackgroundColor(color: Int) {
        setRippleBackground(color, radius, radii = radii)
    }
}
