/*
 * Shared spacing constant for laying out the settings cards.
 */
package app.settings.cardlist

import androidx.compose.ui.unit.dp

object CardDimens {
    val cardPadding = 10.dp
}
