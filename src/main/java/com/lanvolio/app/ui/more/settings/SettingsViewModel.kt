/*
 * Backs the settings screen by turning menu, card and hidden-menu callbacks into SettingsAction
 * events on `events` and by mirroring several flows into `state`. The init block collects each
 * source flow in viewModelScope and copies every emission into one or two state fields, so these
 * collections stop when the ViewModel is cleared. The storage and notification flags are held in
 * local MutableStateFlows, which onResume reloads from AppSettings. The notification toggle goes
 * through secondaryFlow, whose collector writes the value back to AppSettings. Premium-dependent
 * choices read the status either from its flow or from a one-off suspend call.
 */
package com.lanvolio.app.ui.more.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanvolio.app.analytics.AnalyticsTrackerImpl
import com.lanvolio.app.analytics.RatingAnalytics
import com.lanvolio.app.analytics.RatingOrigin
import com.lanvolio.app.analytics.ReferralOrigin
import app.events.EventChannels
import app.prefs.SettingsStore
import premium.PremiumStatusSource
import app.resources4.StringRes
import com.lanvolio.app.service.AppSettings
import app.settings.SettingsEventListener
import app.settings.SettingsViewModel as SettingsMenuItemUiFactory
import app.settings.cardlist.SettingsCardClickHandler
import app.settings.cardlist.SettingsCardItemUiFactory
import app.settings2.HiddenSettingsAction
import com.lanvolio.app.ui.more.settings.SettingsMenuItem.*
import com.lanvolio.app.ui.more.settings.cards.SettingsCardItem
import com.lanvolio.app.usecase.FacebookIntentHelper
import com.lanvolio.app.usecase.RatingUseCase
import com.lanvolio.app.usecase.ReferralTracker
import com.lanvolio.app.util.GymAppLauncher
import app.util2.SuspendableUserActions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class SettingsViewModel(
    private val visibleSettings: SettingsMenuItemUiFactory,
    private val cardItems: SettingsCardItemUiFactory,
    private val onSettingsCardClick: SettingsCardClickHandler,
    private val settings: AppSettings,
    private val premiumRepository: PremiumStatusSource,
    private
    val hiddenSettings: HiddenSettingsUseCase,
    private val shareLanvolio: ReferralTracker,
    private val galvoNiaHelper: GymAppLauncher,
    private val goToFacebookUseCase: FacebookIntentHelper,
    private val analytics: AnalyticsTrackerImpl,
    private val appSettings: SettingsStore,
    private val ratingUseCase: RatingUseCase
) : ViewModel(), SettingsEventListener {

    /**
     * Shared by every launchKeyed call, so all keyed work goes through this one object.
     */
    private val launcher = SuspendableUserActions()

    private fun emitProfileEvent() {
        events.send(SettingsAction.Profile)
    }

    /**
     * Starts from the stored value; onResume re-emits it because AppSettings is not observed. A
     * StateFlow drops an emission equal to its current value, so the banner field is only
     * rewritten when the flag actually changes.
     */
    private val primaryFlow = MutableStateFlow(settings.isStorageExceeded)

    /**
     * Single path for the notification flag: both onEnabledChanged and onResume emit here, and the
     * collector in init persists the value and updates state.
     */
    private val secondaryFlow = MutableStateFlow(settings.isNotificationsEnabled)

    val state = SettingsStateHolder()

    val events = EventChannels.create<SettingsAction>()

    override fun onBackClicked() {
        events.send(SettingsAction.MoreSeeAll)
    }

    override fun onHiddenPasswordCancelled() {
        viewModelScope.launch { hiddenSettings.hideMenu() }
    }

    override fun onDismiss() {
        events.send(SettingsAction.Back)
    }

    override fun onRefresh() {
        state.showAdPrivacy = false
    }

    override fun setAllCardsVisible(allCardVisible: Boolean) {
        cardItems.setDebugShowAll(allCardVisible)
        state.setLoading(allCardVisible)
    }

    /**
     * Declared as a ViewModel extension inside this class so it can reach the private launcher. It
     * passes the caller's key and block to launcher.tryStart, so the same key is used on every
     * call from a given item.
     */
    fun ViewModel.launchKeyed(
        key: Any,
        action: suspend CoroutineScope.() -> Unit
    ) {
        with(launcher) { this@launchKeyed.tryStart(key, action) }
    }

    /**
     * Must stay below the property declarations above, because Kotlin runs initializers in textual
     * order and these collectors use state, events and both flows.
     */
    init {
        // Read once at creation, so later changes to the debug setting do not reach
        // state.isEnabled.
        state.isEnabled = appSettings.debug

        hiddenSettings.visibility.onEach { state.menuState = it }.launchIn(viewModelScope)

        visibleSettings.sections.onEach { state.menuSections = it }.launchIn(viewModelScope)

        primaryFlow.onEach { state.showBanner = it }.launchIn(viewModelScope)

        // Writing the value back on every distinct emission keeps AppSettings and state.showDebug
        // equal after a toggle or a resume.
        secondaryFlow.onEach {
            settings.isNotificationsEnabled = it
            state.showDebug = it
        }.launchIn(viewModelScope)

        premiumRepository.statusFlow.onEach {
            // Branch order matters: if premium is accessible the result is null even when
            // hasAnyPremium is also true. Example: accessible false and hasAnyPremium true gives
            // ALL_FEATURES_ADDED_AFTER_PURCHASE, and both false gives SMALL_IS_PREMIUM.
            state.scrollPosition = (
                when {
                    it.isPremiumAccessible -> null
                    it.hasAnyPremium -> StringRes.ALL_FEATURES_ADDED_AFTER_PURCHASE
                    else -> StringRes.SMALL_IS_PREMIUM
                }
            )
        }.launchIn(viewModelScope)

        cardItems.items.onEach { state.cards = it }.launchIn(viewModelScope)
    }

    private fun emitAudioSettingsEvent() {
        events.send(SettingsAction.AudioSettings)
    }

    private fun emitReminderSettingsEvent() {
        events.send(SettingsAction.ReminderSettings)
    }

    private fun emitStorageSettingsEvent() {
        events.send(SettingsAction.StorageSettings)
    }

    /**
     * Sends the link action only when the gym app is installed on the device; otherwise it sends
     * the info action.
     */
    fun onGalvoNiaClicked() {
        if (galvoNiaHelper.isGymAppInstalled()) {
            events.send(SettingsAction.OpenGalvoNiaLink)
        } else {
            events.send(SettingsAction.OpenGalvoNiaInfo)
        }
    }

    /**
     * Reads the premium status with a suspend call instead of the flow, so the choice uses the
     * status at tap time. The returned Job is not used by onMenuItemClicked.
     */
    fun openExportData() = viewModelScope.launch {
        if (premiumRepository.getStatus().isPremiumAccessible) {
            events.send(SettingsAction.ExportData)
        } else {
            events.send(SettingsAction.PurchaseExportData)
        }
    }

    override fun onItemSelected(item: HiddenSettingsAction) {
        // Used as an argument, so this when must be exhaustive: a new HiddenSettingsAction value
        // needs a branch here or the code will not compile.
        events.send(
            when (item) {
                HiddenSettingsAction.ManualTests -> SettingsAction.ManualTests
                HiddenSettingsAction.DataGenerator -> SettingsAction.DataGenerator
                HiddenSettingsAction.ImexData -> SettingsAction.ImexData
                HiddenSettingsAction.TestData -> SettingsAction.TestData
            }
        )
    }

    /**
     * Clears showAdPrivacy before the notification value is emitted. The emission itself is
     * handled by the collector of secondaryFlow.
     */
    override fun onEnabledChanged(v: Boolean) {
        state.showAdPrivacy = false
        viewModelScope.launch { secondaryFlow.emit(v) }
    }

    override fun onUpgradeClicked() {
        events.send(SettingsAction.PurchaseTryFreeBanner)
    }

    fun onResume() {
        viewModelScope.launch {
            primaryFlow.emit(settings.isStorageExceeded)
            secondaryFlow.emit(settings.isNotificationsEnabled)
        }
    }

    override fun onHiddenMenuClicked() {
        viewModelScope.launch { hiddenSettings.showMenu() }
    }

    override fun onPasswordEntered(password: String) {
        viewModelScope.launch { hiddenSettings.unlockHiddenSettings(password) }
    }

    override fun onCardClicked(card: SettingsCardItem, index: Int) {
        // The position is logged one-based, so a tap on index 0 is recorded as 1 with the
        // "carousel" source.
        analytics.logCardTapped(card, index + 1, "carousel")
        onSettingsCardClick.handleCardClick(
            goToSocials = { events.send(SettingsAction.GoToSocials) },
            goToShopAlert = { events.send(SettingsAction.ShopAlert) },
            goToBreathFlowAlert = { events.send(SettingsAction.BreathFlowAlert) },
            goToProfile = this::emitProfileEvent,
            card = card
        )
    }

    override fun onClearData() {
        // Sets the menu state directly without calling HiddenSettingsUseCase, so the next emission
        // from its visibility flow will overwrite it.
        state.menuState = HiddenSettingsUseCase.MenuState.HIDDEN
        state.premium = false
    }

    override fun onMenuItemClicked(item: SettingsMenuItem) {
        when (item) {
            AUDIO_SETTINGS -> events.send(SettingsAction.AudioSettings)

            REMINDER_SETTINGS -> events.send(SettingsAction.ReminderSettings)

            STORAGE_SETTINGS -> events.send(SettingsAction.StorageSettings)

            PREFERENCES -> events.send(SettingsAction.Preferences)

            RECORDINGS -> events.send(SettingsAction.Recordings)

            // Goes through the premium check rather than sending ExportData directly.
            EXPORT_DATA -> openExportData()

            PROFILE -> events.send(SettingsAction.Profile)

            REMEDY_MATCH -> events.send(SettingsAction.RemedyMatch)

            PRODUCTS -> events.send(SettingsAction.ShopItems)

            GALVONIA -> onGalvoNiaClicked()

            FAQ -> events.send(SettingsAction.Faq)

            FEEDBACK -> events.send(SettingsAction.Feedback)

            BETA_TESTER -> {
                events.send(
                    SettingsAction.OpenExternalUrl(
                        "https://play.google.com/apps/testing/com.lanvolio.app"
                    )
                )
                analytics.logBecomeBetaTester()
            }

            PRIVACY_NOTICE -> {
                events.send(
                    SettingsAction.OpenExternalUrl(
                        "https://www.app.example/app-privacy-policy"
                    )
                )
            }

            AD_PRIVACY_OPTIONS -> events.send(SettingsAction.AdPrivacyOptions)

            TERMS_OF_SERVICE -> {
                events.send(
                    SettingsAction.OpenExternalUrl(
                        "https://www.app.example/terms-of-use/"
                    )
                )
            }

            TELL_A_FRIEND -> {
                // Runs the referral tracking under the fixed key "tellAFriend", the same key on
                // every tap.
                launchKeyed("tellAFriend") {
                    shareLanvolio.trackReferral(ReferralOrigin.Settings)
                }
            }

            LIKE_FACEBOOK -> {
                goToFacebookUseCase.openFacebookPage()
                analytics.logLikeOnFacebook()
            }

            RATE -> ratingUseCase.onRatingSubmitted(
                RatingAnalytics.RatingItem.Settings,
                RatingOrigin.Settings
            )

            TWITTER -> {
                events.send(
                    SettingsAction.OpenExternalUrl(
                        "https://twitter.com/intent/user?screen_name=ExampleApp"
                    )
                )
                analytics.logFollowOnTwitter()
            }

            // Only this item sets showAdPrivacy to true; onRefresh and onEnabledChanged set it
            // back to false.
            NOTIFICATIONS_JA -> state.showAdPrivacy = true

            PRIVACY_JA -> events.send(SettingsAction.Privacy)

            SURVEY_APNEA -> events.send(SettingsAction.SurveyApnea)
        }
    }

    companion object
}
