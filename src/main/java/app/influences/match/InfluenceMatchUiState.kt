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
) {
    companion object {
        /** Built under the main screen's names: the influence's category label is the match's reason text. */
        operator fun invoke(influence: InfluenceUiState, categoryLabel: TextRef, isStrongMatch: Boolean): InfluenceMatchUiState =
            InfluenceMatchUiState(influence = influence, reason = categoryLabel, strongMatch = isStrongMatch)
    }
}
