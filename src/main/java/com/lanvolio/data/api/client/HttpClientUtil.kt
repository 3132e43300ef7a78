package com.lanvolio.data.api.client

import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import app.result.Failure
import app.result.Result2
import app.result.ResultFactory
import z00.t0_2

suspend fun responseError(response: HttpResponse, throwable: Throwable?): Result2.Error<Failure> {
    // The body is read once and serves as the message and as input for the fallback throwable.
    val body = response.bodyAsText()
    // Without a cause, one is built from the response and its body.
    val throwable = throwable ?: t0_2(response, body)
    return ResultFactory.error(
        Failure.ApiError(
            statusCode = response.status.value,
            message = body,
            throwable = throwable,
        )
    )
}
