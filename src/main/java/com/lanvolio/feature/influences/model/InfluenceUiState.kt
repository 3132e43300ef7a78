package com.lanvolio.feature.influences.model

import androidx.compose.ui.graphics.vector.ImageVector
import app.text.ref.TextRef

/**
 * Description defaults to empty plain text rather than null; state defaults to Default.
 */
data class InfluenceUiState(
    val id: String,
    val title: TextRef,
    val icon: ImageVector,
    val categories: Set<InfluenceCategory>,
    val state: State = State.Default,
    val description: TextRef = TextRef.String(""),
) {
    enum class State {
        Added, Default, GalvoNiaDownload, GalvoNiaSync
    }
}
