package banner

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.ui.Modifier

/** Defaults of the overlays drawn over a screen. */
object OverlayDefaults {
    /** [modifier] kept clear of the navigation bar. */
    fun safeNavBarPadding(modifier: Modifier): Modifier = modifier.navigationBarsPadding()
}
