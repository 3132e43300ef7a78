package com.lanvolio.feature.influences.component

import androidx.compose.material.icons.filled.Lock
import androidx.compose.ui.graphics.vector.ImageVector
import app.icons.Check
import app.icons.Icons
import com.lanvolio.domain.features.influences.entities.InfluenceState
import androidx.compose.material.icons.Icons as MaterialIcons

/**
 * The marker an influence item shows for its [InfluenceState]: none by default, a check when
 * selected, a lock when locked. Entries follow InfluenceState's order.
 */
enum class InfluenceItemUiState(val strokeVisible: Boolean, val icon: ImageVector) {
    Default(false, Icons.Check),
    Selected(true, Icons.Check),
    Locked(true, MaterialIcons.Filled.Lock),
    ;

    companion object {
        fun from(state: InfluenceState): InfluenceItemUiState = when (state) {
            InfluenceState.Default -> Default
            InfluenceState.Selected -> Selected
            InfluenceState.Locked -> Locked
        }

        fun toInfluenceState(state: InfluenceItemUiState): InfluenceState = when (state) {
            Default -> InfluenceState.Default
            Selected -> InfluenceState.Selected
            Locked -> InfluenceState.Locked
        }
    }
}
