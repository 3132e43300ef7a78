/*
 * Callbacks the shop alert screen invokes for close, explore and later taps.
 */
package ui.shop.alert

interface ShopAlertEventHandler {
    fun onCloseClick()
    fun onExploreClick()
    fun onMaybeLaterClick()
}
