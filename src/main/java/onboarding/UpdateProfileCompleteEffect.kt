/*
 * A single completion effect, also a DeepLinkHandler, sent by the view model.
 */
package onboarding

import deeplink.DeepLinkHandler

sealed class UpdateProfileCompleteEffect : DeepLinkHandler {
    data object Complete : UpdateProfileCompleteEffect()
}
