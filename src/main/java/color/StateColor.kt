package color

import androidx.compose.ui.graphics.Color

/**
 * A control's colour when selected and when not.
 */
data class StateColor(val selected: Color, val unselected: Color)

fun StateColor.withState(selected: Boolean): Color = if (selected) this.selected else unselected
