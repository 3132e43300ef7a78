/*
 * Extension and static helpers for views: inset padding, ripple backgrounds, visibility, click
 * binding, list setup and small conversions. The inset listener captures a view's starting padding
 * once. It then adds system-bar, keyboard and cutout insets to that padding on every dispatch.
 */
package com.lanvolio.app.util

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearLayoutManager
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.BackpressureStrategy
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

fun View.applyInsetPaddingListener() {
    // The padding is read once here, so each later insets pass adds to the original padding rather
    // than to padding already grown by earlier insets.
    val paddingTop = this.paddingTop
    val paddingBottom = this.paddingBottom
    val paddingStart = this.paddingStart
    val paddingEnd = this.paddingEnd
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        applyPaddingInsets(
            paddingStart,
            paddingTop,
            paddingEnd,
            paddingBottom,
            view,
            insets
        )
    }
}

fun applyPaddingInsets(
    paddingStart: Int,
    paddingTop: Int,
    paddingEnd: Int,
    paddingBottom: Int,
    view: View,
    insets: WindowInsetsCompat
): WindowInsetsCompat {
    val insetTypes = WindowInsetsCompat.Type.systemBars() or
            WindowInsetsCompat.Type.ime() or
            WindowInsetsCompat.Type.displayCutout()
    // Only the top and bottom gain insets, and the side padding stays as captured. The insets are
    // returned unconsumed, so child views still receive them.
    view.setPadding(
        paddingStart,
        paddingTop + insets.getInsets(insetTypes).top,
        paddingEnd,
        paddingBottom + insets.getInsets(insetTypes).bottom
    )
    return insets
}

fun RecyclerView.clearItemDecorations() {
    val itemDecorationCount = this.itemDecorationCount
    if (itemDecorationCount <= 0) return
    // Removes the last decoration on each pass, re-reading the live count, so the index stays
    // valid as the list shrinks.
    for (i in 0 until itemDecorationCount) removeItemDecorationAt(this.itemDecorationCount - 1)
}

// A rippleColor of Color.WHITE (-1) means the theme's colorControlHighlight is used.
fun View.setRippleBackground(
    backgroundColor: Int,
    radius: Float,
    isBorderless: Boolean = false,
    radii: FloatArray? = null,
    @ColorInt rippleColor: Int = Color.WHITE
) {
    val gradient = GradientDrawable()
    gradient.cornerRadius = radius
    if (radii != null) gradient.cornerRadii = radii
    // Two equal colors give a solid fill.
    gradient.setColors(intArrayOf(backgroundColor, backgroundColor))
    var rippleStateColor = rippleColor
    val controlHighlightTypedValue = TypedValue()
    // The theme's highlight color replaces the default white. If it can't be resolved, or the view
    // is drawn in the layout editor, the ripple is transparent.
    if (!isInEditMode && rippleStateColor == Color.WHITE) {
        if (context.theme.resolveAttribute(
                android.R.attr.colorControlHighlight,
                controlHighlightTypedValue, true
            )
        ) {
            rippleStateColor = controlHighlightTypedValue.data
        } else rippleStateColor = Color.TRANSPARENT
    } else if (isInEditMode) {
        rippleStateColor = Color.TRANSPARENT
    }
    // One empty state set matches every state, so the ripple color is constant.
    val rippleStateList =
        ColorStateList(arrayOf<IntArray>(intArrayOf()), intArrayOf(rippleStateColor))
    // Borderless passes no content, so only the ripple shows, clipped by the gradient used as the
    // mask. Otherwise the gradient is both the drawn background and the mask.
    background =
        if (isBorderless) RippleDrawable(rippleStateList, null, gradient) else RippleDrawable(
            rippleStateList,
            gradient,
            gradient
        )
}

fun View.setVisibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.setGone(gone: Boolean) = setVisibleOrGone(!gone)

/** Shows the view, or hides it while keeping its space. */
fun View.setVisible(visible: Boolean) = ViewUtils.setVisible(this, visible)

/** A horizontal list (the influence rows; SpacingItemDecoration spaces them sideways). */
fun RecyclerView.setupRecycler() {
    // reverseLayout false keeps the first item at the start edge.
    layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
}

fun View.bindClickAction(compositeDisposable: CompositeDisposable, action: () -> Unit) {
    // Clicks are bridged to a Flowable with the drop backpressure strategy. Errors are printed,
    // and disposing the composite ends the subscription.
    clicks()
        .toFlowable(BackpressureStrategy.DROP)
        .subscribe(
            { action() },
            Throwable::printStackTrace
        )
        .addTo(compositeDisposable)
}

/** The view helpers for Java callers and for callers that name the holder. */
object ViewUtils {
    @JvmStatic
    fun applyInsetPaddingListener(view: View) = view.applyInsetPaddingListener()

    @JvmStatic
    fun setVisibleOrGone(view: View, visible: Boolean) = view.setVisibleOrGone(visible)

    /** Shows the view, or hides it while keeping its space. */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /** That part (0 to 1) of the screen's width, in pixels. */
    @JvmStatic
    fun getScreenWidthPart(context: Context, part: Float): Int =
        (context.resources.displayMetrics.widthPixels * part).toInt()

    /**
     * Truncates, so 1999 ms gives 1 second.
     */
    @JvmStatic
    fun millisToSeconds(millis: Long): Long = TimeUnit.MILLISECONDS.toSeconds(millis)
}
