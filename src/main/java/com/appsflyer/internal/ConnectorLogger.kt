/*
 * Forwards debug, error and warning messages to AFLogger, all tagged LogTag.OTHER. The @JvmStatic
 * overloads let Java callers call them on the object directly, and the error overloads pass fixed
 * false flags except where printThrowable sets receivedErrorInExceptionPrinter.
 */
package com.appsflyer.internal

import com.appsflyer.AFLogger
import com.appsflyer.sdk_base.logger.LogTag

internal object ConnectorLogger {

    private val logTag = LogTag.OTHER

    @JvmStatic
    fun d(message: String) {
        // The one-argument debug overload always asks for remote debugging, while warnings and
        // errors never do.
        AFLogger.d(logTag = logTag, message = message, shouldRemoteDebug = true)
    }

    @JvmStatic
    fun e(message: String?, throwable: Throwable?) {
        // A null message becomes the text "null" and a null throwable becomes a new
        // NullPointerException, so AFLogger.e always gets non-null values.
        AFLogger.e(
            logTag = logTag,
            message = message ?: "null",
            throwable = throwable ?: NullPointerException("Invoked with null Throwable"),
            shouldRemoteDebug = false,
            receivedErrorInExceptionPrinter = false,
            networkRequest = false,
            sendEventBack = false
        )
    }

    @JvmStatic
    fun d(message: String, shouldRemoteDebug: Boolean) {
        AFLogger.d(logTag = logTag, message = message, shouldRemoteDebug = shouldRemoteDebug)
    }

    @JvmStatic
    fun e(message: String?, throwable: Throwable?, printThrowable: Boolean) {
        AFLogger.e(
            logTag = logTag,
            message = message ?: "null",
            throwable = throwable ?: NullPointerException("Invoked with null Throwable"),
            shouldRemoteDebug = false,
            receivedErrorInExceptionPrinter = printThrowable,
            networkRequest = false,
            sendEventBack = false
        )
    }

    @JvmStatic
    fun w(message: String) {
        AFLogger.w(logTag = logTag, message = message, shouldRemoteDebug = false)
    }
}
