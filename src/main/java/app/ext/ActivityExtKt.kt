/*
 * Activity extensions that wake the device and show an activity above the lock screen, fetch the
 * navigation controller from the main activity's navigation host fragment, and route deep links by
 * relaunching the main activity with a view intent that carries only the request's URI.
 */
@file:JvmName("ActivityExtKt")

package app.ext

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.WindowManager
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.fragment.NavHostFragment
import com.lanvolio.app.R
import com.lanvolio.app.navigation.DeepLink
import com.lanvolio.app.navigation.toViewIntent
import com.lanvolio.app.ui.main.MainActivity

/**
 * Activity extension function to show this activity over lock screen and turn the screen on
 */
fun Activity.showOverLockScreen() {
    // API 27 and later use these activity calls in place of the window flags, and then ask the
    // keyguard to dismiss itself with no callback.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
        setShowWhenLocked(true)
        setTurnScreenOn(true)
        val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        keyguardManager.requestDismissKeyguard(this, null)
    } else {
        window.addFlags(
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON,
        )
    }
}

val Activity.navController: NavController
    get() {
        // Any other activity fails with IllegalArgumentException before the fragment lookup,
        // because only the main activity hosts the navigation fragment.
        require(this is MainActivity) { "Nav framework is defined in MainActivity only, current activity:$this" }

        return supportFragmentManager.findFragmentById(R.id.activity_navigation_fragment)
            .let { it as NavHostFragment }
            .navController
    }

fun Activity.navigateToDeepLink(deepLink: DeepLink) {
    launchRequest(toViewIntent(deepLink))
}

fun Activity.launchRequest(request: NavDeepLinkRequest) {
    startActivity(Intent(Intent.ACTION_VIEW, request.uri, this, MainActivity::class.java))
}
