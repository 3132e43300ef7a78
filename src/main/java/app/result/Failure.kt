/*
 * Failure types carried in Result2.Error. Each variant exposes the throwable that getOrThrow and
 * throwIfError rethrow. ApiError's message defaults to its response body.
 */
package app.result

sealed interface Failure {
    val throwable: Throwable

    data class NetworkError(
        override val throwable: Throwable,
        val message: String = ""
    ) : Failure

    data class GeneralError(
        override val throwable: Throwable,
        val message: String = ""
    ) : Failure

    data class ApiError(
        val code: Int,
        val responseBody: String,
        override val throwable: Throwable,
        val message: String = responseBody
    ) : Failure
}
