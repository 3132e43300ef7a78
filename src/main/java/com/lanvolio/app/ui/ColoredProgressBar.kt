/*
 * A ProgressBar that tints its indeterminate drawable with a color from the styled attributes, or
 * with a default resource color, and can be recolored later. A bar that was visible at inflation
 * but is not visible on attach is shown 500 ms later by a posted runnable. When showBar runs, it
 * stamps mStartTime with the current uptime. Detaching cancels both posted runnables and resets
 * mStartTime to -1.
 */
package com.lanvolio.app.ui

import android.content.Context
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.SystemClock
import android.util.AttributeSet
import android.widget.ProgressBar
import resources.RealDatabase
import app.resources4.StringIds
import androidx.core.content.ContextCompat

class ColoredProgressBar : ProgressBar {
    private val showDelayMillis: Long = 500

    private val hideDelayMillis: Long = 500

    /**
     * Uptime in ms when showBar made the bar visible, or -1 when no shown period is tracked.
     */
    var mStartTime: Long = -1

    /**
     * Set only by the attribute constructors; the one-argument constructor leaves it false, so
     * attaching never schedules a show.
     */
    private var wasVisible = false
    private var progressColor = 0
    private var attached = false
    private val hideRunnable = Runnable { hideBar() }
    private val showRunnable = Runnable { showBar() }

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        wasVisible = visibility == VISIBLE
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        wasVisible = visibility == VISIBLE
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        val typedArray: TypedArray = context.theme.obtainStyledAttributes(attrs, RealDatabase.progressBarAttrs, 0, 0)
        try {
            progressColor = typedArray.getColor(RealDatabase.progressBarAttrsColor, ContextCompat.getColor(context, StringIds.defaultProgressColor))
        } finally {
            typedArray.recycle()
        }
        // SRC_IN keeps the drawable's shape but paints it entirely in progressColor.
        indeterminateDrawable.colorFilter = PorterDuffColorFilter(progressColor, PorterDuff.Mode.SRC_IN)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true

        // Delay showing a bar that was visible when inflated
        if (wasVisible && visibility != VISIBLE) {
            postDelayed(showRunnable, hideDelayMillis)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false

        removeCallbacks(hideRunnable)
        removeCallbacks(showRunnable)

        // Hides on detach only when the bar was not visible at inflation but a shown period is
        // still tracked.
        if (!wasVisible && mStartTime != -1L) {
            visibility = GONE
        }
        mStartTime = -1
    }

    private fun hideBar() {
        visibility = GONE
        mStartTime = -1
    }

    private fun showBar() {
        mStartTime = SystemClock.uptimeMillis()
        visibility = VISIBLE
    }

    fun setProgressColor(color: Int) {
        progressColor = color
        indeterminateDrawable.colorFilter = PorterDuffColorFilter(progressColor, PorterDuff.Mode.SRC_IN)
    }
}
