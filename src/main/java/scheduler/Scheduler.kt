package scheduler

import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Builds the app's remote service clients. They share one HTTP client; nothing is sent until a
 * service call is made.
 */
class Scheduler {
    private val client = OkHttpClient()

    fun <T> createService(baseUrl: String, service: Class<T>): T {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .build()
            .create(service)
    }
}
