/*
 * Drives a promo alert screen. On creation it marks the overlay as dismissed and logs a screen
 * view for a variant chosen from the premium state. Each button handler logs a CTA tap, then sends
 * Unit on its own event channel for the UI to act on. Clearing the view model logs the alert
 * dismissal.
 */
package galvonia.promo

import androidx.lifecycle.ViewModel
import app.analytics.ScreenAlertAnalytics
import app.analytics.ScreenAnalytics
import app.events.EventChannels
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.repository.AppStateRepository
import com.lanvolio.app.usecase.GalvoNiaOverlayUseCase

class GalvoNiaPromoViewModel(
    private val args: AppNavToken.GalvoNiaReminder,
    private val galvoNiaOverlayUseCase: GalvoNiaOverlayUseCase,
    private val appStateRepository: AppStateRepository,
    private val analytics: ScreenAlertAnalytics,
) : ViewModel() {

    val goPremiumEvent = EventChannels.create<Unit>()
    val tryNowEvent = EventChannels.create<Unit>()
    val moreInfoEvent = EventChannels.create<Unit>()
    val dismissEvent = EventChannels.create<Unit>()

    /**
     * lazy reads premium state once, so every log uses the same variant.
     */
    private val promoVariant = lazy { resolvePromoVariant() }

    init {
        // The overlay counts as dismissed as soon as this view model is created.
        galvoNiaOverlayUseCase.setOverlayDismissed()
        analytics.logScreen(promoVariant.value)
    }

    private fun resolvePromoVariant(): ScreenAnalytics {
        val premiumState = appStateRepository.premiumState
        // legacyPremium is checked first, so a legacy user who also counts as isAnyPremium gets
        // the legacy variant.
        return when {
            premiumState.legacyPremium -> ScreenAnalytics("promo_galvonia_legacy_users")
            premiumState.isAnyPremium -> ScreenAnalytics("promo_galvonia_premium_users")
            else -> ScreenAnalytics("promo_galvonia_free_users")
        }
    }

    override fun onCleared() {
        analytics.logAlertDismissed(promoVariant.value.screenName)
        super.onCleared()
    }

    /**
     * Only emits the event. The dismissal log comes from onCleared.
     */
    fun dismiss() {
        dismissEvent.send(Unit)
    }

    fun onGoPremiumClicked() {
        // Unlike the other CTA labels, this one has no variant prefix.
        analytics.logAlertCtaTapped("go_premium")
        goPremiumEvent.send(Unit)
    }

    fun onMoreInfoClicked() {
        analytics.logAlertCtaTapped("${promoVariant.value.screenName}_more_info")
        moreInfoEvent.send(Unit)
    }

    fun onTryNowClicked() {
        analytics.logAlertCtaTapped("${promoVariant.value.screenName}_try_now")
        tryNowEvent.send(Unit)
    }
}
