/*
 * Callbacks the troubleshooting screen raises on user actions, located through ServiceLocator.
 */
package troubleshooting

interface TroubleshootingListener {
    fun onOpenPlayStoreSettingsClicked()
    fun onOpenPlayServiceSettingsClicked()
    fun onTroubleshootExpandClicked()
    fun onReloadBillingClicked()
    fun onOpenPlayServiceUpdateClicked()
}
