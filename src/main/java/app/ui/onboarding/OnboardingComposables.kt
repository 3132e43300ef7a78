package app.ui.onboarding

import androidx.compose.runtime.Composable
import m0.s_2

/**
 * A shared no-op content lambda for callers that must pass a slot but draw nothing.
 */
object OnboardingComposables {

    /** Empty content slot. */
    val defaultsComposable: @Composable s_2.() -> Unit = {
    }
}
