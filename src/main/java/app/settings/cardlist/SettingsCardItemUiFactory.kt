/*
 * Builds the list of settings cards to show, as a Flow. The list is rebuilt whenever premium
 * status, the user profile or the debug show-all switch emits, and the install and locale checks
 * inside the builder run again each time. The remote flags and the gym-app install check are read
 * only once, when the factory is built. On every rebuild the regular cards are shuffled, and up to
 * three promoted cards are then placed in front of them.
 */
package app.settings.cardlist

import com.lanvolio.app.model.UserProfile
import com.lanvolio.app.remoteconfig.RemoteConfigRepository
import app.remoteconfig.SettingsProfileCardsRemoteConfig
import com.lanvolio.app.repository.UserDataRepository
import com.lanvolio.app.service.setting.Gender
import com.lanvolio.app.ui.more.settings.cards.SettingsCardItem
import com.lanvolio.app.usecase.MotionscapeAppLinker
import com.lanvolio.app.usecase.SleepwaveAppUseCase
import com.lanvolio.app.util.GymAppLauncher
import premium.PremiumStatusSource
import ui.shop.alert.NutraCheckEligibility
import ui.shop.alert.ShouldShowNutraCheckUseCase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class SettingsCardItemUiFactory(
    private val remoteConfigRepo: RemoteConfigRepository,
    private val premiumRepository: PremiumStatusSource,
    private val userDataRepository: UserDataRepository,
    private val motionscape: MotionscapeAppLinker,
    private val sleepwave: SleepwaveAppUseCase,
    private val galvoNiaHelper: GymAppLauncher,
    private val shouldShowShopUseCase: NutraCheckEligibility,
    private val shouldShowNutraCheck: ShouldShowNutraCheckUseCase,
) {
    private val remoteFlags: SettingsProfileCardsRemoteConfig = remoteConfigRepo.settingsProfileCardsRemoteConfig()
    private val galvoNiaEnabled = galvoNiaHelper.isGymAppInstalled()
    /**
     * Debug override: when true, every card condition passes, so all cards appear.
     */
    private val debugShowAll = MutableStateFlow(false)

    /**
     * combine emits only after all three sources have emitted at least once, so no list appears
     * until premium status and the profile arrive.
     */
    val items: Flow<List<SettingsCardItem>> = combine(
        premiumRepository.statusFlow.map { it.hasAnyPremium },
        userDataRepository.getUserProfileFlow(),
        debugShowAll,
    ) { isPremium, profile, showAll ->
        buildList {
            add(SettingsCardItem.USER_STORY)
            add(SettingsCardItem.RATE)
            add(SettingsCardItem.FOLLOW_US)

            if (shouldShowShopUseCase.isUsEnglishLocale || showAll) add(SettingsCardItem.SHOP)
            if (!motionscape.isMotionscapeAppInstalled() || showAll) add(SettingsCardItem.MOTIONSCAPE)
            if (!sleepwave.isSleepwaveInstalled() || showAll) add(SettingsCardItem.SLEEPWAVE)
            // With the gym app absent, premium status picks exactly one of the two gym cards. With
            // the app installed, neither card shows unless showAll is set.
            if ((!isPremium && !galvoNiaEnabled) || showAll) add(SettingsCardItem.GALVONIA_FREE)
            if ((isPremium && !galvoNiaEnabled) || showAll) add(SettingsCardItem.GALVONIA_PREMIUM)
            if (profile.sex != Gender.MALE || showAll) add(SettingsCardItem.MENOPAUSE)
            if (isPremium || showAll) add(SettingsCardItem.BREATHFLOW)
            if (profile.isProfileIncomplete() || showAll) add(SettingsCardItem.UPDATE_USER_PROFILE)
            // Regular cards come in random order; the remotely enabled ones are pinned at the top
            shuffle()
            // Each add(0) pushes earlier cards down, so with all three enabled the card from the
            // last line ends up first, then NUTRACHECK, then HOME_SLEEP_TEST.
            if (remoteFlags.homeSleepTestCardVisible || showAll) add(0, SettingsCardItem.HOME_SLEEP_TEST)
            if (shouldShowNutraCheck.isNutraCheckEnabled() || showAll) add(0, SettingsCardItem.NUTRACHECK)
            if (remoteFlags.eliLillyCardVisible || showAll) add(0, SettingsCardItem.ELI_LILLY)
        }
    }

    /**
     * The profile counts as incomplete if any of these eight fields is null, so a profile missing
     * only its weight still shows the update card.
     */
    private fun UserProfile.isProfileIncomplete(): Boolean = listOf(
        yearOfBirth,
        sex,
        height,
        weight,
        sleepingPosition,
        nasalBlockage,
        dryMouth,
        tiredness
    ).any { it == null }

    fun setDebugShowAll(showAll: Boolean) {
        debugShowAll.value = showAll
    }
}
