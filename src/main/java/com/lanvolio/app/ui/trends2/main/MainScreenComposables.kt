/*
 * Compose preview scaffolding for the main trends screen. hostContent wraps previewContent in
 * AppTheme, and previewContent renders TrendsMainContent with a default TrendsMainUiState and a
 * listener obtained through get().
 */
package com.lanvolio.app.ui.trends2.main

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import layout.WeightModifier
import preview.get
import app.theme4.AppTheme
import theme.spacingLocal

object MainScreenComposables {
    /**
     * Labels the transparent button with the text color from spacingLocal's current value.
     */
    val transparentButtonLambda: @Composable WeightModifier.() -> Unit = {
        transparentButtonContent()
    }

    val previewContentLambda: @Composable () -> Unit = {
        previewContent()
    }

    val hostContentLambda: @Composable () -> Unit = {
        hostContent()
    }

    @Composable
    fun hostContent() {
        AppTheme(
            content = previewContentLambda
        )
    }

    @Composable
    private fun WeightModifier.transparentButtonContent() {
        Text(
            text = stringResource(app.resources4.StringRes.transparent_button_text),
            color = spacingLocal.current.textColor,
        )
    }

    // Main trends content with the default state
    @Composable
    private fun previewContent() {
        // remember keeps one default state across recompositions instead of building a new one on
        // each pass.
        val state = remember { TrendsMainUiState() }
        val listener = TrendsMainListener::class.get()
        TrendsMainContent(state = state, listener = listener)
    }
}
