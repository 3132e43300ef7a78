/*
 * Destinations the troubleshooting flow can open, as a closed set.
 */
package troubleshooting

sealed class SettingsTarget {
    data object PlayServicesSettings : SettingsTarget()
    data object PlayStoreSettings : SettingsTarget()
    data object PlayServicesUpdate : SettingsTarget()
}
