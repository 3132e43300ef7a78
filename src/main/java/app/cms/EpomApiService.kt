package app.cms

import app.result.Failure
import app.result.Result2
import app.result.ResultFactory
import com.lanvolio.data.api.client.responseError
import com.lanvolio.data.api.model.AdvertisementResponse
import e50.q_2
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.get
import io.ktor.client.request.url
import io.ktor.http.isSuccess
import media.MediaSource
import java.io.IOException

class EpomApiService(
    private val httpClient: HttpClient,
    private val config: Config,
) {
    suspend fun getAdvertisement(): Result2<AdvertisementResponse, Failure> {
        return try {
            val response = httpClient.get {
                url(config.placementUrl)
            }
            // A non-2xx status arrives here only when the client does not throw on it. Otherwise
            // it comes as ResponseException below, and both paths end in responseError.
            if (response.status.isSuccess()) {
                ResultFactory.content(response.`body`<AdvertisementResponse>())
            } else {
                responseError(response, null)
            }
        } catch (e: ResponseException) {
            // The thrown path passes the exception along, while the status-check path passes null.
            responseError(e.response, e)
        } catch (e: q_2) {
            ResultFactory.error(Failure.GeneralError(e))
        } catch (e: IOException) {
            // Exceptions of any other type are not caught and propagate to the caller.
            ResultFactory.error(Failure.NetworkError(e))
        }
    }

    suspend fun registerImpression(ad: MediaSource): Result2<Unit, Failure> {
        return try {
            val response = httpClient.get {
                url(ad.impressionUrl)
            }
            if (response.status.isSuccess()) {
                ResultFactory.content(response.`body`<Unit>())
            } else {
                responseError(response, null)
            }
        } catch (e: ResponseException) {
            responseError(e.response, e)
        } catch (e: q_2) {
            ResultFactory.error(Failure.GeneralError(e))
        } catch (e: IOException) {
            ResultFactory.error(Failure.NetworkError(e))
        }
    }

    data class Config(val placementUrl: String)
}
