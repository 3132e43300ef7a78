/*
 * Models three places a link can lead: an in-app deep link path, an external URL or a post detail
 * path, each with an optional analytics ID.
 */
package app.sessiondetail.model

import com.lanvolio.app.navigation.DeepLink

sealed class NavigationTarget {

    data class InApp(
        val deeplinkPath: String,
        val analyticsId: String? = null,
    ) : NavigationTarget() {

        /**
         * Looked up again on every access.
         */
        val deepLink get() = DeepLink.findByPath(deeplinkPath)
    }

    data class External(
        val url: String,
        val analyticsId: String? = null,
    ) : NavigationTarget()

    data class PostDetail(
        val title: String? = null,
        val path: String,
        val analyticsId: String? = null,
    ) : NavigationTarget()
}
