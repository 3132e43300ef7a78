package app.influences.match

import app.text.ref.TextRef
import com.lanvolio.feature.influences.model.InfluenceUiState

/**
 * One influence offered as a match, with text giving the reason.
 */
public data class InfluenceMatchUiState(
    val influence: InfluenceUiState,
    val reason: TextRef,
    val strongMatch: Boolean,
)
