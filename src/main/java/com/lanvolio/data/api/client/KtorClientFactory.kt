/*
 * Builds a Ktor HttpClient on the OkHttp engine with optional cookie storage, logging sent to
 * Timber at the caller's level, and JSON content negotiation using the caller's Json. createClient
 * hands its arguments to configureClient, which gives each plugin's settings to a small private
 * extension.
 */
package com.lanvolio.data.api.client

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.client.plugins.cookies.CookiesStorage
import io.ktor.client.plugins.cookies.HttpCookies
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.logging.LoggingConfig
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import timber.log.Timber
import io.ktor.client.engine.okhttp.OkHttp

object KtorClientFactory {
    fun createClient(
        json: Json,
        logLevel: LogLevel,
        cookiesStorage: CookiesStorage? = null,
    ): HttpClient = HttpClient(OkHttp) {
        configureClient(cookiesStorage, logLevel, json)
    }

    private fun HttpClientConfig<*>.configureClient(
        cookiesStorage: CookiesStorage?,
        logLevel: LogLevel,
        json: Json,
    ) {
        // With a null storage, HttpCookies is not installed at all, so the client keeps no
        // cookies.
        cookiesStorage?.let { install(HttpCookies) { installCookies(cookiesStorage) } }
        // Logging { } is Ktor's shortcut that installs the Logging plugin with this configuration.
        Logging { configureLogging(logLevel) }
        install(ContentNegotiation) { configureContentNegotiation(json) }
    }

    private fun HttpCookies.Config.installCookies(cookiesStorage: CookiesStorage) {
        storage = cookiesStorage
    }

    private fun LoggingConfig.configureLogging(logLevel: LogLevel) {
        level = logLevel
        this.logger = KtorLogger()
    }

    private fun ContentNegotiationConfig.configureContentNegotiation(json: Json) {
        json(json)
    }

    class KtorLogger : Logger {
        override fun log(message: String) {
            // LogLevel decides what gets logged, but Timber always receives it at info priority
            // under one fixed tag.
            Timber.tag("Ktor Client").i(message)
        }
    }
}
