/*
 * Entry activity that shows the splash, renders the launch screen from the view model's progress
 * state, and routes once the view model emits a destination. onCreate installs the splash, draws
 * transparent edge-to-edge bars, sets the Compose content and then collects navigation for the
 * activity's lifecycle. Either destination starts its activity and finishes this one, so Back does
 * not return here.
 */
package com.lanvolio.app.ui.launch

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composable
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.lanvolio.app.ui.main.MainActivity
import com.lanvolio.app.ui.onboarding.OnboardingActivity
import app.ui.launch.LaunchScreen
import org.koin.androidx.viewmodel.ext.android.viewModel
import theme.AppThemeView

class LaunchActivity : ComponentActivity() {

    /**
     * The view model is obtained through Koin and scoped to this activity.
     */
    private val viewModel by viewModel<LaunchViewModel>()

    @Composable
    private fun setContentRoot() {
        AppThemeView {
            setContentScreen()
        }
    }

    @Composable
    private fun setContentScreen() {
        // The same view model supplies the progress state and receives the screen's events.
        LaunchScreen(
            uiState = viewModel.progressBar,
            eventHandler = viewModel,
        )
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // The androidx splash screen has to be installed before super.onCreate.
        installSplashScreen()

        super.onCreate(savedInstanceState)

        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.dark(Color.TRANSPARENT)
        )

        setContent { setContentRoot() }

        // Captures the launching intent here, because inside the Main branch a local val named
        // intent shadows the activity property.
        val deepLinkIntent = intent

        viewModel.navigation.collectInLifecycle(this) { destination ->
            when (destination) {
                LaunchDestination.Main -> {
                    // Passing zero for both animations makes the switch to the main screen appear
                    // without a transition.
                    overridePendingTransition(0, 0)
                    // Forward the launching intent's deep link data to the main screen.
                    val intent = Intent(this, MainActivity::class.java).apply {
                        data = deepLinkIntent.data
                        action = deepLinkIntent.action
                        putExtras(deepLinkIntent)
                    }
                    startActivity(intent)
                    finish()
                }

                // Unlike Main, onboarding gets a plain intent with no forwarded data, action or
                // extras.
                LaunchDestination.Onboarding -> {
                    val intent = Intent(this, OnboardingActivity::class.java)
                    startActivity(intent)
                    finish()
                }
            }
        }
    }
}
