package troubleshooting

/**
 * Screen callbacks; ComposableSingletons resolves the implementation through ServiceLocator by
 * this interface's class.
 */
interface TroubleshootingListener {
    fun onRunDiagnostics()
    fun onOpenPlayServicesSettings()
    fun onOpenPlayStoreSettings()
    fun onOpenPlayServicesUpdate()
    fun onBackPressed()
}
