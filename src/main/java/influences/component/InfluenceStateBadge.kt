package influences.component

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.lanvolio.feature.influences.component.InfluenceItemUiState

/** The marker of an influence item's state: its icon, none in the default state. */
@Composable
fun InfluenceStateBadge(state: InfluenceItemUiState, modifier: Modifier = Modifier) {
    if (state == InfluenceItemUiState.Default) return
    Icon(imageVector = state.icon, contentDescription = null, modifier = modifier)
}
