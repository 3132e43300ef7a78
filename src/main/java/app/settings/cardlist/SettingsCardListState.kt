/*
 * Holds the screen's cards as Compose state, starting empty; giving cards a new list redraws the
 * list.
 */
package app.settings.cardlist

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.lanvolio.app.ui.more.settings.cards.SettingsCardItem

class SettingsCardListState {
    var cards: List<SettingsCardItem> by mutableStateOf(listOf())
}
