/*
 * Connects the card factory, click handler and analytics for the settings card list screen. Each
 * emitted card list is copied into a state holder that lives as long as the ViewModel. Taps become
 * navigation events, sent on a channel that the UI collects.
 */
package app.settings.cardlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.events.EventChannel
import app.events.EventChannels
import app.settings.SettingsAnalytics
import com.lanvolio.app.ui.more.settings.cards.SettingsCardItem

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SettingsCardListViewModel(
    cards: SettingsCardItemUiFactory,
    private val onSettingsCardClick: SettingsCardClickHandler,
    private val analytics: SettingsAnalytics
) : ViewModel(), SettingsCardListener {

    private val _cardList = SettingsCardListState()

    val cardList: SettingsCardListState
        get() = _cardList

    private val _events = EventChannels.create<SettingsNavEvent>()

    val events: EventChannel<SettingsNavEvent>
        get() = _events

    /**
     * Collection runs in viewModelScope, so it stops when the ViewModel is cleared.
     */
    init {
        cards.items
            .onEach { _cardList.cards = it }
            .launchIn(viewModelScope)
    }

    /**
     * The click without a card sends back navigation.
     */
    override fun onClick() {
        _events.send(SettingsNavEvent.Back)
    }

    override fun onClick(card: SettingsCardItem, index: Int) {
        // The position is logged one-based, so the first card (index 0) is reported as position 1.
        analytics.logCardTapped(
            card = card,
            cardPosition = index + 1,
            origin = "see_all"
        )
        onSettingsCardClick.handleCardClick(
            goToSocials = { _events.send(SettingsNavEvent.GoToSocials) },
            goToShopAlert = { _events.send(SettingsNavEvent.GoToShopAlert) },
            goToBreathFlowAlert = { _events.send(SettingsNavEvent.GoToBreathFlowAlert) },
            goToProfile = { _events.send(SettingsNavEvent.GoToUserProfile) },
            card = card,
        )
    }
}
