/*
 * Text view with a rounded ripple background whose corners, background colour and ripple colour
 * come from XML. Construction reads the attributes, builds the eight-value corner array and
 * applies the background; afterwards any call to setBackgroundColor goes through
 * setRippleBackground with those stored corners and ripple colour instead of painting a flat
 * colour.
 */
package com.lanvolio.app.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.lanvolio.app.util.setRippleBackground
import res.StyleableIds

class RippleTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val radius: Float
    private val rippleColor: Int
    private val radii: FloatArray

    init {
        val attributes =
            context.theme.obtainStyledAttributes(attrs, StyleableIds.RippleTextView, 0, 0)
        try {
            // Example: radius 12 with only bottomLeftRadius set to 0 yields corners 12, 12, 12 and
            // 0.
            radius = attributes.getDimension(StyleableIds.RippleTextView_radius, 0f)
            val topLeftRadius = attributes.getDimension(StyleableIds.RippleTextView_topLeftRadius, radius)
            val topRightRadius = attributes.getDimension(StyleableIds.RippleTextView_topRightRadius, radius)
            val bottomRightRadius = attributes.getDimension(StyleableIds.RippleTextView_bottomRightRadius, radius)
            val bottomLeftRadius = attributes.getDimension(StyleableIds.RippleTextView_bottomLeftRadius, radius)
            val backgroundColor = attributes.getColor(StyleableIds.RippleTextView_backgroundColor, 0)
            rippleColor = attributes.getColor(StyleableIds.RippleTextView_rippleColor, -1)
            radii = floatArrayOf(
                topLeftRadius,
                topLeftRadius,
                topRightRadius,
                topRightRadius,
                bottomRightRadius,
                bottomRightRadius,
                bottomLeftRadius,
                bottomLeftRadius
            )
            // Placed after all fields are assigned, because the override reads them; any earlier
            // it would see them unset.
            setBackgroundColor(backgroundColor)
        } finally {
            attributes.recycle()
        }
    }

    override fun setBackgroundColor(color: Int) {
        setRippleBackground(color, radius, radii = radii, rippleColor = rippleColor)
    }
}
