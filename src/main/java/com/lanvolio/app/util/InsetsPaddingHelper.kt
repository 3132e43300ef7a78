package com.lanvolio.app.util

import android.view.View

/**
 * This Singleton contains a method to add android:fitsSystemWindows padding to views with legacy layout XMLs
 */
object InsetsPaddingHelper {

    /**
     * Adds padding for the system bars, the ime keyboard and display cutouts.
     * Use this method instead of android:fitsSystemWindows="true" in your views!
     */
    @JvmStatic
    fun applyInsetPadding(view: View) = view.applyInsetPaddingListener()
}
