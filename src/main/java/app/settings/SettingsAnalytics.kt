/*
 * Settings screen actions become named analytics events sent through the inherited logger. Each
 * default method sends one fixed event name. A card tap also attaches origin, card type and
 * position parameters, then reports the tap onward through onPostTapped.
 */
package app.settings

import android.os.Bundle
import com.lanvolio.app.analytics.EliLillyAnalytics
import com.lanvolio.app.ui.more.settings.cards.SettingsCardItem

interface SettingsAnalytics : EliLillyAnalytics {

    fun logExportData() {
        logger.logEventWithBundle("export_data")
    }

    fun logLikeOnFacebook() {
        logger.logEventWithBundle("like_on_facebook_clicked")
    }

    fun logFollowOnTwitter() {
        logger.logEventWithBundle("follow_on_twitter_clicked")
    }

    /**
     * The card event is logged first, and then the tap is passed on with the card's analyticsId
     * and a fixed profile-tab origin.
     */
    fun logCardTapped(card: SettingsCardItem, cardPosition: Int, origin: String) {
        logger.logEventWithBundle("profile_tab_card_tapped") {
            addCardEventParams(origin, card, cardPosition, this)
        }
        onPostTapped(card.analyticsId, EliLillyAnalytics.Origin.PROFILE_TAB_CARD_TAPPED)
    }

    fun logBecomeBetaTester() {
        logger.logEventWithBundle("become_beta_tester_clicked")
    }

    companion object {
        /**
         * For example, position 3 is stored as the string "3" under index, and a null board is
         * stored as a null origin.
         */
        private fun addCardEventParams(board: String?, card: SettingsCardItem, cardPosition: Int, params: Bundle) {
            params.run {
                putString("origin", board)
                putString("card_type", card.analyticsId)
                putString("index", cardPosition.toString())
            }
        }
    }
}
