/*
 * Sends a POST request to a host read from settings and returns the response text wrapped in a
 * Result. send moves the blocking work onto the IO dispatcher and calls executeRequest, which
 * builds the URL, opens an instrumented connection, sets timeouts, User-Agent, Basic auth and
 * caller headers, writes any body, then reads the reply. I/O errors and non-2xx statuses become
 * Result.failure.
 */
package network2

import android.util.Base64
import c00.f_2
import c00.i_2
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import wz.d_2

/**
 * Implementation of HttpClient using Android's HttpURLConnection.
 */
class CustomerHttpClient : HttpClient {

	val connectTimeoutMs = 10_000
	val readTimeoutMs = 10_000

	/**
	 * The blocking I/O runs on the IO dispatcher, so a caller on the main thread is not blocked.
	 */
	override suspend fun send(params: HttpRequestParams): Result<String> = withContext(Dispatchers.IO) { executeRequest(params) }

	fun executeRequest(params: HttpRequestParams): Result<String> {
		// Without settings no connection is opened and the failure is returned at once.
		val settings = getSettings().c() ?: return Result.failure(IllegalStateException("Setting not available"))
		val host = settings.a()
		val apiKey = settings.b()
		val url = "https://${host}${if (params.path.startsWith("/")) params.path else "/${params.path}"}"

		val connection = try {
			FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection
		} catch (e: MalformedURLException) {
			return Result.failure(IOException("Malformed URL: $url", e))
		} catch (e: IOException) {
			return Result.failure(e)
		}

		return try {
			connection.connectTimeout = connectTimeoutMs
			connection.readTimeout = readTimeoutMs
			connection.requestMethod = "POST"
			connection.setRequestProperty("User-Agent", getUserAgent().toString())

			// Add Basic Auth
			val credentials = "$apiKey:"
			// The key is the user name with an empty password; NO_WRAP keeps the encoded value on
			// one header line.
			val encodedCredentials = Base64.encodeToString(
				credentials.toByteArray(Charsets.UTF_8),
				Base64.NO_WRAP
			)
			connection.setRequestProperty("Authorization", "Basic $encodedCredentials")

			// Add additional headers
			params.headers.forEach { (key, value) ->
				connection.setRequestProperty(key, value)
			}

			// Write body if present
			if (params.body != null) {
				connection.doOutput = true
				connection.outputStream.use { outputStream ->
					outputStream.write(params.body.toByteArray(Charsets.UTF_8))
				}
			}

			val responseCode = connection.responseCode
			// An error status makes inputStream throw, so the body is read from errorStream; if
			// that is null the body is empty, e.g. a 404 gives "HTTP 404: ".
			val responseBody = try {
				connection.inputStream
			} catch (_: IOException) {
				connection.errorStream
			}?.bufferedReader()?.use { it.readText() }.orEmpty()

			when (responseCode) {
				in 200..299 -> Result.success(responseBody)
				else -> Result.failure(IOException("HTTP $responseCode: $responseBody"))
			}
		} catch (e: IOException) {
			Result.failure(e)
		} finally {
			connection.disconnect()
		}
	}

	fun getUserAgent(): f_2 = d_2.c.c().d()

	fun getSettings(): i_2 = d_2.c.c().f()
}
