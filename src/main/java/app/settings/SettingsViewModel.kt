/*
 * Builds the settings menu as a flow that recomputes the visible entries each time the premium
 * status flow emits, then groups them into titled sections. The Galvonia, products and beta flags
 * are read once when the view model is created. Notification settings, Japanese privacy, ad
 * consent and social region are read again on every emission. The sections flow is derived from
 * the item set, so collecting it drives the whole chain.
 */
package app.settings

import com.lanvolio.app.AppConfig
import com.lanvolio.app.service.SessionManager
import com.lanvolio.app.ui.more.settings.SettingsMenuItem
import app.ads3.AdConsentRepository
import app.resources4.StringRes
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import premium.PremiumStatusSource
import ui.shop.alert.NutraCheckEligibility

class SettingsViewModel(
    private val adConsent: AdConsentRepository,
    private val premiumRepository: PremiumStatusSource,
    private val sessionManager: SessionManager,
    private val shouldShowShop: NutraCheckEligibility
) {
    /**
     * Read only once at construction, so a later change to this config flag shows only in a newly
     * created view model.
     */
    private val galvoNiaVisible = AppConfig.isGalvoNiaEnabled
    private val productsVisible: Boolean = shouldShowShop.isUsEnglishLocale

    /**
     * Both conditions are evaluated once, at construction, not on each emission.
     */
    private val betaTester = (AppConfig.isBetaBuild &&
            sessionManager.sessionCount >= 0)

    /**
     * The status is first reduced to whether any premium is held, and each emission rebuilds the
     * whole item set.
     */
    private val settingsItems: Flow<Set<SettingsMenuItem>> = premiumRepository.statusFlow.map { it.hasAnyPremium }.map {
        val buildInfo = AppConfig
        // RATE needs both rate support in the config and some premium: a premium user on a build
        // without rate support gets no RATE entry.
        val showRate = buildInfo.isRateSupported && it

        buildSet {
            // These twelve entries are present in every emission, whatever the flags below say.
            addAll(
                setOf(
                    SettingsMenuItem.AUDIO_SETTINGS,
                    SettingsMenuItem.EXPORT_DATA,
                    SettingsMenuItem.FAQ,
                    SettingsMenuItem.PREFERENCES,
                    SettingsMenuItem.PRIVACY_NOTICE,
                    SettingsMenuItem.PROFILE,
                    SettingsMenuItem.RECORDINGS,
                    SettingsMenuItem.REMEDY_MATCH,
                    SettingsMenuItem.REMINDER_SETTINGS,
                    SettingsMenuItem.STORAGE_SETTINGS,
                    SettingsMenuItem.SURVEY_APNEA,
                    SettingsMenuItem.TERMS_OF_SERVICE,
                )
            )
            if (showRate) {
                add(SettingsMenuItem.RATE)
            }
            if (betaTester) {
                add(SettingsMenuItem.BETA_TESTER)
            }
            if (productsVisible) {
                add(SettingsMenuItem.PRODUCTS)
            }
            if (galvoNiaVisible) {
                add(SettingsMenuItem.GALVONIA)
            }
            // Checked on every emission, so a change here shows up the next time the premium
            // status emits.
            if (buildInfo.getNotificationSettings().isNotificationsEnabled) {
                add(SettingsMenuItem.NOTIFICATIONS_JA)
            }
            if (buildInfo.isJapanesePrivacy) {
                add(SettingsMenuItem.PRIVACY_JA)
            }
            if (adConsent.isPrivacyOptionsRequired) {
                add(SettingsMenuItem.AD_PRIVACY_OPTIONS)
            }
            if (buildInfo.isSocialRegion) {
                // RATE may already have been added above, and adding it again to a set leaves a
                // single entry.
                if (showRate) {
                    add(SettingsMenuItem.RATE)
                }
                // FEEDBACK is added only here, so outside social regions the LEGAL section never
                // lists it.
                add(SettingsMenuItem.TELL_A_FRIEND)
                add(SettingsMenuItem.LIKE_FACEBOOK)
                add(SettingsMenuItem.TWITTER)
                add(SettingsMenuItem.FEEDBACK)
            }
        }
    }

    /**
     * Section order and item order come from this fixed list, not from the set's order. For
     * example, outside a social region with no premium, no Japanese notification settings and no
     * Japanese privacy, the SOCIAL list is empty and the section is dropped. TRAINING likewise
     * appears only when Galvonia is enabled.
     */
    val sections = settingsItems.map { items ->
        // group the visible items under their section titles, dropping empty sections
        listOf(
            StringRes.PREFS to listOfNotNull(
                SettingsMenuItem.AUDIO_SETTINGS.takeIf { items.contains(it) },
                SettingsMenuItem.REMINDER_SETTINGS.takeIf { items.contains(it) },
                SettingsMenuItem.STORAGE_SETTINGS.takeIf { items.contains(it) },
                SettingsMenuItem.PREFERENCES.takeIf { items.contains(it) },
            ),
            StringRes.MY_DATA to listOfNotNull(
                SettingsMenuItem.RECORDINGS.takeIf { items.contains(it) },
                SettingsMenuItem.EXPORT_DATA.takeIf { items.contains(it) },
                SettingsMenuItem.PROFILE.takeIf { items.contains(it) },
            ),
            StringRes.FEATURED to listOfNotNull(
                SettingsMenuItem.REMEDY_MATCH.takeIf { items.contains(it) },
                SettingsMenuItem.SURVEY_APNEA.takeIf { items.contains(it) },
                SettingsMenuItem.PRODUCTS.takeIf { items.contains(it) },
            ),
            StringRes.TRAINING to listOfNotNull(
                SettingsMenuItem.GALVONIA.takeIf { items.contains(it) },
            ),
            StringRes.LEGAL to listOfNotNull(
                SettingsMenuItem.FAQ.takeIf { items.contains(it) },
                SettingsMenuItem.FEEDBACK.takeIf { items.contains(it) },
                SettingsMenuItem.BETA_TESTER.takeIf { items.contains(it) },
                SettingsMenuItem.PRIVACY_NOTICE.takeIf { items.contains(it) },
                SettingsMenuItem.TERMS_OF_SERVICE.takeIf { items.contains(it) },
                SettingsMenuItem.AD_PRIVACY_OPTIONS.takeIf { items.contains(it) },
            ),
            StringRes.SOCIAL to listOfNotNull(
                SettingsMenuItem.TELL_A_FRIEND.takeIf { items.contains(it) },
                SettingsMenuItem.LIKE_FACEBOOK.takeIf { items.contains(it) },
                SettingsMenuItem.RATE.takeIf { items.contains(it) },
                SettingsMenuItem.TWITTER.takeIf { items.contains(it) },
                SettingsMenuItem.NOTIFICATIONS_JA.takeIf { items.contains(it) },
                SettingsMenuItem.PRIVACY_JA.takeIf { items.contains(it) },
            )
        ).filter { it.second.isNotEmpty() }
    }

    companion object
}
