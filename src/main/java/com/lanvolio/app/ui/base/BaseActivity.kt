package com.lanvolio.app.ui.base

import analytics.ScreenName
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import app.analytics.ScreenAnalytics
import app.analytics.ScreenTrackable
import com.lanvolio.app.service.AppLogger
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * The base of the app's activities: colours the status bar when created, reports the screen each time it resumes,
 * and goes back from the toolbar's home button.
 */
abstract class BaseActivity : AppCompatActivity(), ScreenTrackable {

    /** The screen reported: screens name it by one of these three, or override [screen]. */
    open val screenName: ScreenName? get() = null
    open val analyticsScreen: ScreenAnalytics? get() = null
    open val trackingScreen: ScreenAnalytics? get() = null

    override val screen: ScreenAnalytics? get() = screenName ?: analyticsScreen ?: trackingScreen ?: getScreenTag()

    /** The screen reported, for screens that name it by a tag; none by default. */
    open fun getScreenTag(): ScreenAnalytics? = null

    /** Shows the message [messageRes] to the user. */
    open fun showErrorMessage(@StringRes messageRes: Int) {
        Toast.makeText(this, messageRes, Toast.LENGTH_LONG).show()
    }

    /** The subscriptions of the activity's lifetime, disposed when it is destroyed. */
    protected val compositeDisposable = CompositeDisposable()

    /** The screen that hosts this activity's content, for screens shown inside another; none by default. */
    open fun getActivityHost(): ScreenName? = null

    /** Leaves a breadcrumb for crash reports that the user navigated from this screen. */
    protected fun logNavigation() = AppLogger.logBreadcrumb(javaClass.simpleName, "navigation")

    override fun onDestroy() {
        compositeDisposable.dispose()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyStatusBarColor()
    }

    override fun onResume() {
        super.onResume()
        trackCurrentScreen()
    }

    /** Runs in onCreate; by default it calls [setStatusBarColor]. */
    protected open fun applyStatusBarColor() = setStatusBarColor()

    /** Colours the status bar with the theme's status bar colour, where the theme names a colour resource. */
    protected open fun setStatusBarColor() {
        val value = TypedValue()
        theme.resolveAttribute(android.R.attr.statusBarColor, value, true)
        applyTheme(value.resourceId)
    }

    /** Colours the screen for its theme: [themeId] is the theme's status bar colour resource, 0 where it names none. */
    open fun applyTheme(themeId: Int) {
        if (themeId != 0) applyStatusBarColor(themeId)
    }

    protected open fun applyStatusBarColor(@ColorRes color: Int) = setStatusBarColor(color)

    protected open fun setStatusBarColor(@ColorRes color: Int) = StatusBarHelper.setStatusBarColor(this, color)

    /** Colours the status bar and the window behind the content. */
    protected fun setScreenColor(@ColorRes color: Int) {
        setStatusBarColor(color)
        window.decorView.setBackgroundResource(color)
    }

    protected fun applyNavigationBarColor(@ColorRes color: Int) {
        window.navigationBarColor = ContextCompat.getColor(this, color)
    }

    /** Lays the content out under a transparent status bar. */
    protected fun makeStatusBarTransparent() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
    }

    protected fun setupToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    protected open fun hideKeyboard() {
        val focused = currentFocus ?: return
        getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(focused.windowToken, 0)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
