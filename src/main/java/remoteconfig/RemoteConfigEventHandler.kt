/*
 * Callbacks the remote config screen sends for tab taps and reload taps.
 */
package remoteconfig

interface RemoteConfigEventHandler {
    fun selectTab(index: Int)
    fun onReloadClicked()
}
