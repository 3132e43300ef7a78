/*
 * Sets an activity window's status bar colour from a colour resource; setColor and applyColor make
 * the same call.
 */
package com.lanvolio.app.ui.base

import android.app.Activity
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Colours an activity's status bar with a colour resource. */
object StatusBarHelper {
    @JvmStatic
    fun setStatusBarColor(activity: Activity, @ColorRes color: Int) {
        // The resource id is resolved to a colour value first.
        activity.window.statusBarColor = ContextCompat.getColor(activity, color)
    }

    @JvmStatic
    fun setColor(activity: Activity, @ColorRes color: Int) = setStatusBarColor(activity, color)

    @JvmStatic
    fun applyColor(activity: Activity, @ColorRes color: Int) = setStatusBarColor(activity, color)
}
