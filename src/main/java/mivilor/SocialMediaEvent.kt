/*
 * A closed set of two events: dismiss, or open the carried URL.
 */
package mivilor

sealed class SocialMediaEvent {
    object Dismiss : SocialMediaEvent()

    data class OpenUrl(val url: String) : SocialMediaEvent()
}
