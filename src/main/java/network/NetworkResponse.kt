/*
 * Response value defaulting to code 200, empty headers, no body, and zero times.
 */
package network

data class NetworkResponse(
    val code: Int = 200,
    val requestMillis: Long = 0L,
    val responseMillis: Long = 0L,
    val headers: Headers = Headers.EMPTY,
    val body: ResponseBody? = null,
    val delegate: Any? = null,
)
