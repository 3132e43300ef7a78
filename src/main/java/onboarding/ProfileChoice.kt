/*
 * Two singleton choices for the profile step, each also a DeepLinkHandler.
 */
package onboarding

import deeplink.DeepLinkHandler

sealed class ProfileChoice : DeepLinkHandler {

    data object GoUpdateProfile : ProfileChoice()

    data object Skip : ProfileChoice()

}
