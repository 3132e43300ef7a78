/*
 * Fetches an advertisement from a configured placement endpoint, and reports an ad impression,
 * through Ktor GET requests. Both methods follow one pattern: a success status yields the
 * deserialized body wrapped by content, a non-success status or ResponseException goes to
 * responseError, conversion failures become GeneralError and I/O failures NetworkError. They share
 * only the injected client and config.
 */
package app.cms

import app.result.Failure
import app.result.Result2
import app.result.content
import app.result.error
import com.lanvolio.data.api.client.responseError
import com.lanvolio.data.api.model.AdvertisementResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.get
import io.ktor.client.request.url
import io.ktor.http.isSuccess
import io.ktor.serialization.ContentConvertException
import media.MediaSource
import java.io.IOException

class EpomApiService(
    private val httpClient: HttpClient,
    private val config: PlacementConfig,
) {
    suspend fun getAdvertisement(): Result2<AdvertisementResponse, Failure> {
        // Only these three exception types become results; any other, coroutine cancellation
        // included, propagates to the caller.
        return try {
            val response = httpClient.get {
                url(config.placementEndpoint)
            }
            // The ResponseException catch below handles clients configured to throw on non-success
            // statuses instead of returning them here.
            if (response.status.isSuccess()) {
                content(response.`body`<AdvertisementResponse>())
            } else {
                responseError(response, null)
            }
        } catch (e: ResponseException) {
            responseError(e.response, e)
        } catch (e: ContentConvertException) {
            error(Failure.GeneralError(e))
        } catch (e: IOException) {
            error(Failure.NetworkError(e))
        }
    }

    suspend fun registerImpression(ad: MediaSource): Result2<Unit, Failure> {
        return try {
            val response = httpClient.get {
                url(ad.impressionUrl)
            }
            if (response.status.isSuccess()) {
                // The impression response is read as Unit, so only success or failure reaches the
                // caller.
                content(response.`body`<Unit>())
            } else {
                responseError(response, null)
            }
        } catch (e: ResponseException) {
            responseError(e.response, e)
        } catch (e: ContentConvertException) {
            error(Failure.GeneralError(e))
        } catch (e: IOException) {
            error(Failure.NetworkError(e))
        }
    }

    /**
     * The endpoint string is passed unchanged to url() for each advertisement request.
     */
    data class PlacementConfig(val placementEndpoint: String)
}
