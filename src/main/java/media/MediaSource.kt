/*
 * Closed set of media kinds, image or video. Each has a url, an impression URL and an optional
 * click URL and analytics id.
 */
package media

sealed interface MediaSource {
    val impressionUrl: String
    val clickUrl: String?
    val analyticsId: String?

    data class Image(
        val url: String,
        override val impressionUrl: String,
        override val clickUrl: String?,
        override val analyticsId: String?,
    ) : MediaSource

    data class Video(
        val url: String,
        override val impressionUrl: String,
        override val clickUrl: String?,
        override val analyticsId: String?,
    ) : MediaSource
}
