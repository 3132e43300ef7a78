/*
 * Handles the alert's clicks: each records an analytics event, then sends a ShopAlertAction on the
 * events channel. Close and later both track a dismissal and send Back; explore tracks a click and
 * sends Shop.
 */
package ui.shop.alert

import androidx.lifecycle.ViewModel
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.ui.shop.alert.ShopAlertAnalytics
import ui.shop.alert.ShopAlertEventHandler
import ui.shop.alert.ShopAlertAction
import ui.shop.alert.ShopAlertStateHolder
import app.events.EventChannel
import app.events.EventChannels

internal class ShopAlertViewModel(private val settings: AppSettings, private val analytics: ShopAlertAnalytics) :
    ViewModel(),
    ShopAlertEventHandler {
    val stateHolder: ShopAlertStateHolder =
        ShopAlertStateHolder()

    val events: EventChannel<ShopAlertAction> = EventChannels.create()

    /**
     * Set at construction, so the alert counts as shown even if no button is pressed.
     */
    init {
        // Remember that the alert has been shown
        settings.hasShownShopAlert = true
    }

    override fun onCloseClick() {
        analytics.trackScreenDismissed()
        events.send(ShopAlertAction.Back)
    }

    override fun onExploreClick() {
        analytics.trackScreenClicked()
        events.send(ShopAlertAction.Shop)
    }

    override fun onMaybeLaterClick() {
        analytics.trackScreenDismissed()
        events.send(ShopAlertAction.Back)
    }
}
