package influence.search

import androidx.compose.ui.unit.dp

data object InfluenceSearchContentDefaults {
    /**
     * One shared 96 dp padding value.
     */
    val defaultPadding = 96.dp
}
