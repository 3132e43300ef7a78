/*
 * Holds the fixed title, URL and analytics id, plus one observable loading flag.
 */
package app.webview

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/* =========================================================================================
 * UI State – held by PostDetailViewModel
 * ========================================================================================= */

class PostDetailUiState(
    val title: String,
    val contentUrl: String,
    val analyticsArticleId: String,
) {
    /**
     * Starts true; in the shown code only onLoadingFinished changes it, to false.
     */
    var isLoading by mutableStateOf(true)
}
