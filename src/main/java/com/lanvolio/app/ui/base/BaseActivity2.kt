package com.lanvolio.app.ui.base

import android.os.Bundle
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import base.BaseDisposableActivity

/** An activity that sets its content from [layoutId] when created. */
abstract class BaseActivity2 : BaseDisposableActivity() {

    @get:LayoutRes
    open val layoutId: Int get() = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (layoutId != 0) setContentView(layoutId)
    }

    protected fun setStatusBarColorRes(@ColorRes color: Int) = setStatusBarColor(color)
    protected fun setStatusBarColorResource(@ColorRes color: Int) = setStatusBarColor(color)
    protected fun applyThemeColor(@ColorRes color: Int) = setStatusBarColor(color)

    protected fun applyBackgroundColor(@ColorRes color: Int) = setScreenColor(color)

    /** Runs before the screen goes back from its close button. */
    protected open fun closeScreen() = hideKeyboard()
    protected open fun handleCloseClick() = closeScreen()
    protected open fun navigateUp() = closeScreen()
}
