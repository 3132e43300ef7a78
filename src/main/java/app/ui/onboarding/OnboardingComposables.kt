/*
 * Provides a composable that emits nothing, for use as an empty BoxScope content slot.
 */
package app.ui.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.BoxScope

object OnboardingComposables {

    /** Empty content slot. */
    val defaultsComposable: @Composable BoxScope.() -> Unit = {
    }
}
