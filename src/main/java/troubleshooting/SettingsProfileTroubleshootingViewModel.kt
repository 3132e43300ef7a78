/*
 * Runs a billing troubleshooting panel: clicks become navigation targets on an event channel, and
 * billing status text collects in the shared UI state. From creation, each billing status except
 * subscription details is appended to the message. The first expand with an empty message triggers
 * a reload. A reload works only for a PlayStoreBillingDataSource and retries once after a restart.
 */
package troubleshooting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import billing.BillingDataSource
import billing.BillingState
import billing.Logger2
import billing.PlayStoreBillingDataSource
import app.events.EventChannels
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.launch
import com.lanvolio.service.Logger

class SettingsProfileTroubleshootingViewModel(
        private val playStoreBillingDataSource: BillingDataSource
): ViewModel(), TroubleshootingListener {

    val state = TroubleshootingUiState()

    val events = EventChannels.create<SettingsTarget>()

    init {
        // Collection lasts as long as viewModelScope, and nothing is collected if
        // purchaseEventsFlow is null.
        viewModelScope.launch {
            // Append every billing status except loaded subscription details
            playStoreBillingDataSource.purchaseEventsFlow
                    ?.filterNot { it is BillingState.SubscriptionDetails }
                    ?.collect { status ->
                        state.message += "\n$status"
                    }
        }
    }

    override fun onOpenPlayStoreSettingsClicked() {
        events.send(SettingsTarget.PlayStoreSettings)
    }

    override fun onOpenPlayServiceSettingsClicked() {
        events.send(SettingsTarget.PlayServicesSettings)
    }

    override fun onTroubleshootExpandClicked() {
        state.expanded = !state.expanded

        // Enable the billing logger
        Logger2.setEnabled(true)

        // Reloads only when opening with no text yet, so reopening keeps the existing message.
        if (state.expanded && state.message.isEmpty()) {
            onReloadBillingClicked()
        }
    }

    override fun onReloadBillingClicked() {
        // Any other BillingDataSource makes the reload a no-op.
        val billingAccess = playStoreBillingDataSource as? PlayStoreBillingDataSource ?: return

        viewModelScope.launch {
            // Clearing first leaves only statuses from this reload, or the error text.
            state.message = ""


            try {
                billingAccess.reloadCurrentConnection()

            } catch (ex1: Throwable) {

                Logger.tag("SettingsProfileViewModel").d(ex1, "onReloadBillingClicked => restart + retry")

                // A single retry: a second failure ends here with no further attempts.
                try {
                    billingAccess.restart()
                    billingAccess.reloadCurrentConnection()
                } catch (ex2: Throwable) {

                    // Falls back to toString when the exception has no message, so some text is
                    // still shown.
                    state.message = ex2.message ?: ex2.toString()
                    Logger.tag("SettingsProfileViewModel").d(ex2, "onReloadBillingClicked")
                }
            }

        }
    }

    override fun onOpenPlayServiceUpdateClicked() {
        events.send(SettingsTarget.PlayServicesUpdate)
    }


    companion object

}
