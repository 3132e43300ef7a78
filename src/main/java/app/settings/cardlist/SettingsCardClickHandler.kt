/*
 * Turns a tapped settings card into its action. Cards that lead to in-app screens call one of the
 * navigation lambdas passed in by the caller, store-page cards go to the app launchers, and link
 * cards build a view intent and start it from the held Context. The handler keeps no state of its
 * own, so the caller decides what each lambda does.
 */
package app.settings.cardlist

import android.content.Context
import android.content.Intent

import com.lanvolio.app.ui.more.settings.cards.SettingsCardItem
import com.lanvolio.app.usecase.MotionscapeAppLinker
import com.lanvolio.app.usecase.SleepwaveAppUseCase
import com.lanvolio.app.util.GymAppLauncher
import com.lanvolio.app.util.IntentFactory
import com.lanvolio.app.util.UriIntents

class SettingsCardClickHandler(
    private val motionscape: MotionscapeAppLinker,
    private val sleepwave: SleepwaveAppUseCase,
    private val galvoNia: GymAppLauncher,
    private val intentFactory: IntentFactory,
    private val context: Context,
) {

    fun handleCardClick(
        goToSocials: () -> Unit,
        goToShopAlert: () -> Unit,
        goToBreathFlowAlert: () -> Unit,
        goToProfile: () -> Unit,
        card: SettingsCardItem,
    ) {
        when (card) {
            SettingsCardItem.FOLLOW_US -> goToSocials()
            SettingsCardItem.SHOP -> goToShopAlert()
            SettingsCardItem.MOTIONSCAPE -> motionscape.openStorePage()
            SettingsCardItem.SLEEPWAVE -> sleepwave.openSleepwavePlayStore()
            // Both gym-app variants share one branch, so the premium split only decides which card
            // is listed, not where it leads.
            SettingsCardItem.GALVONIA_FREE, SettingsCardItem.GALVONIA_PREMIUM -> galvoNia.openStorePage()
            SettingsCardItem.MENOPAUSE -> openUrl("https://forms.example/menopause")
            SettingsCardItem.RATE -> intentFactory.openStoreListing()
            SettingsCardItem.ELI_LILLY -> openUrl("https://pharma-partner.example/osa")
            SettingsCardItem.HOME_SLEEP_TEST -> openUrl("https://home-test-partner.example/offer")
            SettingsCardItem.USER_STORY -> openUrl("https://forms.example/user-story")
            SettingsCardItem.NUTRACHECK -> openUrl("https://nutrition-partner.example/app")
            SettingsCardItem.BREATHFLOW -> goToBreathFlowAlert()
            SettingsCardItem.UPDATE_USER_PROFILE -> goToProfile()
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the held Context may not be an Activity, and
     * starting an activity from a non-Activity context without it throws.
     */
    private fun openUrl(url: String) {
        val intent = UriIntents.createViewIntentForUrl(url)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
