/*
 * Closed set of navigation actions the hidden settings menu sends, each one a singleton deep-link
 * handler.
 */
package app.settings2

import deeplink.DeepLinkHandler

sealed class HiddenSettingsAction : DeepLinkHandler {
    data object TestData : HiddenSettingsAction()
    data object ManualTests : HiddenSettingsAction()
    data object ImexData : HiddenSettingsAction()
    data object DataGenerator : HiddenSettingsAction()
}
