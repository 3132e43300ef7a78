package app.webview

import android.net.Uri

// Event handler – implemented by ViewModel
interface PostDetailEvents {
    fun onBackClicked()
    /**
     * Implemented by clearing the loading flag, which hides the progress indicator.
     */
    fun onLoadingFinished()

    /** Returns null if the URI was consumed, or a clean Uri for WebView to load */
    fun handleUrl(uri: Uri): Uri?
}
