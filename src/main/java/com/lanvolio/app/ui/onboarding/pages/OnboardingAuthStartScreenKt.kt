/*
 * Supplies an empty scaffold content slot and a themed preview of the auth start screen with no-op
 * callbacks.
 */
package com.lanvolio.app.ui.onboarding.pages

import androidx.compose.runtime.Composable
import app.theme4.AppTheme

internal val authStartScaffoldContent: @Composable m0.b0_2.() -> Unit = {}

internal val authStartPreview: @Composable () -> Unit = {
    AppTheme {
        OnboardingAuthStartScreen({}, {})
    }
}
