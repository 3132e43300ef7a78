/*
 * Defines the two navigation events this flow sends: leaving it, or finishing it.
 */
package com.lanvolio.app.ui.onboarding.updateprofile

import deeplink.DeepLinkHandler

sealed class UpdateProfileAction : DeepLinkHandler {
    data object Exit : UpdateProfileAction()
    data object UpdateProfileComplete : UpdateProfileAction()
}
