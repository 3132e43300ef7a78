/*
 * Declares the actions the account screen reports; AccountFragment passes its view model to
 * AccountScreen as the implementation.
 */
package account.ui

interface AccountCallbacks {
    fun onBackClicked()
    fun onReminderToggled(checked: Boolean)
    fun onDataSharingToggled(checked: Boolean)
    fun onUpgradeClicked()
    fun onLogoutClicked()
    fun onSignInClicked()
    fun onDeleteAccountClicked()
    fun onPrivacyClicked()
    fun onTokenReceived(token: Any)
    fun onSubscriptionClicked()
    fun onDialogDismissed()
}
