/*
 * Groups the fixed sizes and colors for an icon-stat item, plus theme-dependent background colors
 * that can only be read inside composition.
 */
package app.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme4.AppTheme
import theme.LocalColors

object IconStatsItemDefaults {
    val IconSize = 48.dp
    val IconPadding = 16.dp
    val titleColor = Color(0xFF8F9092)
    val iconColor = Color(0xFFDDDDDD)
    val labelColor = Color(0x808F9092)
    val accentColor = Color(0x80DDDDDD)
    val backgroundColor = Color(0xFF29ABE3)

    val iconBackground: Color
        @Composable
        get() = LocalColors.current.iconBackground

    // The names the icon-stat item reads.
    @get:JvmName("iconSizeAlias")
    val iconSize = IconSize
    /**
     * These aliases copy their sources when the object is created, which runs top to bottom, so
     * each must stay below the value it copies.
     */
    val smallIconSize = AppTheme.Sizes.space16
    val borderWidth = AppTheme.Sizes.borderMedium
    val selectedColor = backgroundColor
    val selectedLabelColor = titleColor
    val valueColor = iconColor
    val iconBackgroundColor: Color
        @Composable
        get() = iconBackground

    /**
     * Any IconStatsItemDefaults reference counts as equal, and the hash and text never change.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        return other is IconStatsItemDefaults
    }

    override fun hashCode() = 933564649

    override fun toString(): String = "IconStatsItemDefaults"
}
