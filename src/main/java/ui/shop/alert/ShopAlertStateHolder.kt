package ui.shop.alert

/**
 * The alert's screen state: the alert shows fixed content, so it holds nothing yet.
 */
class ShopAlertStateHolder
