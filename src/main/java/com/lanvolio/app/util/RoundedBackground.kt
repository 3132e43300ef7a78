package com.lanvolio.app.util

import android.graphics.drawable.GradientDrawable
import android.view.View

/**
 * Sets a rounded background of [color]: the eight [cornerRadii] (x/y per corner) when given, else [radius] on every
 * corner, with a one-pixel-per-density border of [borderColor].
 */
fun View.setRoundedBackground(color: Int, radius: Float, cornerRadii: FloatArray = FloatArray(0), borderColor: Int = color) {
    background = GradientDrawable().apply {
        setColor(color)
        if (cornerRadii.size == 8) this.cornerRadii = cornerRadii else cornerRadius = radius
        setStroke(resources.displayMetrics.density.toInt().coerceAtLeast(1), borderColor)
    }
}
