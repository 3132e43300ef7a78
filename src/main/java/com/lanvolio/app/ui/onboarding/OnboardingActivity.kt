/*
 * Hosts the Compose onboarding screen inside AppTheme and turns its three callbacks into Android
 * navigation. Finishing onboarding closes this activity and starts MainActivity with the action
 * "ACTION_OPEN_UPGRADE". Exiting moves the whole task to the background. A URL request launches a
 * view intent built by UriIntents.
 */
package com.lanvolio.app.ui.onboarding

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.lanvolio.app.ui.main.MainActivity
import com.lanvolio.app.util.UriIntents
import app.theme4.AppTheme

class OnboardingActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Both system bars get the dark style with a transparent colour, so the Compose content is
        // drawn behind them.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.dark(Color.TRANSPARENT)
        )

        super.onCreate(savedInstanceState)

        setContent {
            AppTheme {
                OnboardingScreen(
                    onboardingComplete = { openMainWithAction("ACTION_OPEN_UPGRADE") },
                    exitOnboarding = { moveTaskToBack(true) },
                    goToUrl = { startActivity(UriIntents.createViewIntentForUrl(it)) }
                )
            }
        }
    }

    fun openMainWithAction(action: String) {
        // The activity is finished before MainActivity starts, so it leaves the back stack and
        // back from MainActivity does not return to onboarding.
        finish()
        val intent =
            Intent(this, MainActivity::class.java).apply { this.action = action }
        startActivity(intent)
    }
}
