/*
 * Wraps onboarding auth screens in a full-screen box with a vertical gradient background and
 * fading edges sized to the system bars. The caller's content fills the box first. An optional
 * back button is then drawn over it at the top start, pushed below the status bar.
 */
package app.ui.onboarding2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import app.modifier.fadingEdgeSpan
import app.ui.onboarding.OnboardingDefaults
import app.ui.onboarding.OnboardingDefaults2

object OnboardingAuthDefaults {
    @Composable
    fun OnboardingAuthTemplate(
        onBackClick: (() -> Unit)? = null,
        content: @Composable () -> Unit
    ) {
        // Fade lengths come from the top and bottom system-bar insets, read on each composition.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(colors = OnboardingDefaults2.colors),
                )
                .fadingEdgeSpan(
                    start = WindowInsets.systemBars.asPaddingValues().calculateTopPadding(),
                    end = WindowInsets.systemBars.asPaddingValues().calculateBottomPadding()
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // Drawn before the back button, so the button sits on top of the content.
            content()
            // The back button is only shown when a back action is given
            if (onBackClick != null) {
                OnboardingDefaults.OnboardingBackButton(
                    onClick = onBackClick,
                    modifier = Modifier
                        .align(alignment = Alignment.TopStart)
                        .padding(top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding())
                )
            }
        }
    }
}
