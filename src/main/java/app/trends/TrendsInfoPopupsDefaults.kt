/*
 * Holds the fixed width for the trends info popups.
 */
package app.trends

import androidx.compose.ui.unit.dp

data object TrendsInfoPopupsDefaults : TrendsDefaults {
  val popupWidth = 120.dp
}
