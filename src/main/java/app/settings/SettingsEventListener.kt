/*
 * Declares the callbacks a settings screen sends to its handler: back, dismiss, refresh and data
 * clearing, toggles, menu and card taps with the card's index, upgrade, and the hidden menu's
 * password, cancel and action selection.
 */
package app.settings

import app.settings2.HiddenSettingsAction
import com.lanvolio.app.ui.more.settings.SettingsMenuItem
import com.lanvolio.app.ui.more.settings.cards.SettingsCardItem

interface SettingsEventListener {
    fun onRefresh()
    fun onBackClicked()
    fun onDismiss()
    fun onClearData()
    fun onEnabledChanged(enabled: Boolean)
    fun setAllCardsVisible(allCardVisible: Boolean)
    fun onMenuItemClicked(item: SettingsMenuItem)
    fun onCardClicked(card: SettingsCardItem, index: Int)
    fun onUpgradeClicked()
    fun onPasswordEntered(password: String)
    fun onHiddenMenuClicked()
    fun onHiddenPasswordCancelled()
    fun onItemSelected(item: HiddenSettingsAction)
}
