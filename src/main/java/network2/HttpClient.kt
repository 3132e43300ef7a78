package network2

/**
 * Interface for making HTTP requests.
 */
interface HttpClient {
	/**
	 * Send an HTTP POST request with the provided parameters.
	 *
	 * @param params The request parameters.
	 * @return Result containing the response body as a string on success, or an exception on failure.
	 */
	suspend fun send(params: HttpRequestParams): Result<String>
}
