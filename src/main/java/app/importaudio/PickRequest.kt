/*
 * Events the fragment handles; PickFile makes it open the file picker.
 */
package app.importaudio

import deeplink.DeepLinkHandler

sealed class PickRequest : DeepLinkHandler {
    data object PickFile : PickRequest()
}
