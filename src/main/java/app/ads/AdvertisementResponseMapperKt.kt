/*
 * Turns an ad response into a MediaSource result, or into an error when it has no impression
 * beacon or no creative. The public toResult delegates to a private extension, which checks the
 * impression first and then takes the first video, else the first image, carrying the click URL
 * and the customization's analytics id.
 */
package app.ads

import app.result.Failure
import app.result.Result2
import com.lanvolio.data.api.model.AdvertisementResponse
import com.lanvolio.data.api.model.impressionUrl
import media.MediaSource

fun toResult(response: AdvertisementResponse): Result2<MediaSource, Failure> {
    return response.mapResponse()
}

private fun errorResult(reason: String): Result2<MediaSource, Failure> = Result2.Error(
    Failure.GeneralError(IllegalStateException("Malformed Epom ad response: $reason")),
)

// A video creative takes precedence over an image creative.
private fun AdvertisementResponse.mapResponse(): Result2<MediaSource, Failure> {
    // The impression is checked before any creative, so a response with creatives but no beacon
    // still fails.
    val impression = impressionUrl() ?: return errorResult("no impression beacon in response $this")
    // Null when the response has no customization; the media source then carries no report id.
    val report = customization?.analyticsId
    val videoSource = videos.firstOrNull()
    if (videoSource != null) {
        return Result2.Content(MediaSource.Video(videoSource.url, impression, clickUrl, report))
    }

    val imageSource = images.firstOrNull()
    if (imageSource != null) {
        return Result2.Content(MediaSource.Image(imageSource.url, impression, clickUrl, report))
    }

    return errorResult("no video or image creative in response $this")
}
