/*
 * Defines the one-shot events the algorithm-update view model sends to its host.
 */
package app.algorithm

import deeplink.DeepLinkHandler

sealed class AlgorithmUpdateEvent : DeepLinkHandler {
    data object Back : AlgorithmUpdateEvent()
}
