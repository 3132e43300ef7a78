/*
 * Carries what is shown for one influence and derives a category label from its categories.
 */
package com.lanvolio.feature.influences.model

import androidx.compose.ui.graphics.vector.ImageVector
import app.text.ref.TextRef

/**
 * State defaults to Default and description to empty text; which category counts as first follows
 * the set's iteration order.
 */
data class InfluenceUiState(
    val id: String,
    val title: TextRef,
    val icon: ImageVector,
    val categories: Set<InfluenceCategory>,
    val state: State = State.Default,
    val description: TextRef = TextRef.String(""),
) {
    /** The label of the influence's first category; empty when it has none. */
    val categoryLabel: TextRef
        get() = categories.firstOrNull()?.let { TextRef.StringRes(it.textResId) } ?: TextRef.String("")

    enum class State {
        Added, Default, GalvoNiaDownload, GalvoNiaSync
    }
}
