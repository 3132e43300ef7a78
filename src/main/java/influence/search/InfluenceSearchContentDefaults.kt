package influence.search

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import influences.component.AppDimens

data object InfluenceSearchContentDefaults {
    /**
     * One shared 96 dp padding value.
     */
    val defaultPadding = 96.dp

    /** The no-results icon: the influence screens' icon size. */
    val iconSize: Dp = AppDimens.iconSize
}
