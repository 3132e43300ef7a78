/*
 * Declares two tap callbacks: one with the card and its index, one with no arguments.
 */
package app.settings.cardlist

import com.lanvolio.app.ui.more.settings.cards.SettingsCardItem

interface SettingsCardListener {

  fun onClick(card: SettingsCardItem, index: Int)

  fun onClick()
}
