package network2

/**
 * Parameters for an HTTP request.
 *
 * @param path The API path. Will be appended to the base endpoint.
 * @param headers Additional headers to include in the request.
 * @param body The request body, or null for requests without a body.
 */
data class HttpRequestParams(
	val path: String,
	val headers: Map<String, String>,
	val body: String?,
)
