/*
 * Holds one immutable snapshot of the editor; the defaults describe a new, empty item with a
 * placeholder icon on the Icon tab.
 */
package app.cyrera

import androidx.compose.ui.graphics.vector.ImageVector
import app.icons.Icons
import app.icons.Placeholder
import com.lanvolio.feature.influences.custom.CustomInfluenceTab

data class CustomInfluenceUiData(
    val editing: Boolean = false,
    val label: String = "",
    val description: String = "",
    val icon: ImageVector = Icons.Placeholder,
    val tab: CustomInfluenceTab = CustomInfluenceTab.Icon,
)
