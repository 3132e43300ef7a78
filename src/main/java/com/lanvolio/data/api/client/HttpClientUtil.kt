/*
 * Turns a failed HTTP response into a Result2.Error that wraps a Failure.ApiError with the status
 * code and body text.
 */
package com.lanvolio.data.api.client

import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import app.result.Failure
import app.result.Result2
import io.ktor.client.plugins.ResponseException

suspend fun responseError(response: HttpResponse, throwable: Throwable?): Result2.Error<Failure> {
    // The body is read once here and reused for both the error and the fallback exception.
    val body = response.bodyAsText()
    // With no throwable passed in, a ResponseException built from the response and body is used
    // instead.
    val throwable = throwable ?: ResponseException(response, body)
    return Result2.Error(
        Failure.ApiError(
            code = response.status.value,
            responseBody = body,
            throwable = throwable,
        )
    )
}
