/*
 * Immutable snapshot of the sleep-notes editor: both catalogues, the ids selected in each, the
 * rating, notes and weight settings. The no-argument constructor gives the unloaded state.
 */
package ixlario

import com.lanvolio.app.data.SleepInfluence
import com.lanvolio.app.service.setting.Weight

data class SleepNotesEditorUiData(
    val remedies: List<SleepInfluence> = emptyList(),
    val factors: List<SleepInfluence> = emptyList(),
    val selectedRemedyIds: Set<String> = emptySet(),
    val selectedFactorIds: Set<String> = emptySet(),
    val selectedRating: Int? = null,
    val notes: String = "",
    val weight: Weight? = null,
    val weightEnabled: Boolean = true,
    val weightPickerVisible: Boolean = false,
    val sessionDate: String = "",
) {
    companion object {
        /**
         * The holder compares against this instance by identity, so only this object, and not an
         * equal copy, means "not loaded".
         */
        val EMPTY = SleepNotesEditorUiData()
    }
}
