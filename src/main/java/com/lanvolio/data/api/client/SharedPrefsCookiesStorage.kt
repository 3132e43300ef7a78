/*
 * Persists Ktor client cookies in SharedPreferences as a JSON list, while an in-memory
 * AcceptAllCookiesStorage answers lookups. The first get or addCookie takes the mutex and replays
 * the stored list into the delegate, and this happens once per instance. Each addCookie then
 * updates the delegate and rewrites the stored list, replacing any entry with the same name,
 * domain and path. Stored entries hold an absolute expiry computed at save time, so a restored
 * cookie keeps its original deadline.
 */
package com.lanvolio.data.api.client

import android.content.SharedPreferences
import io.ktor.client.plugins.cookies.AcceptAllCookiesStorage
import io.ktor.client.plugins.cookies.CookiesStorage
import io.ktor.http.Cookie
import io.ktor.http.CookieEncoding
import io.ktor.http.Url
import io.ktor.util.date.GMTDate
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import com.lanvolio.service.Logger

class SharedPrefsCookiesStorage(
    private val prefs: SharedPreferences,
    private val json: Json,
) : CookiesStorage {

    /** In-memory store that serves lookups; persisted cookies are replayed into it. */
    private val delegate = AcceptAllCookiesStorage()

    private val mutex = Mutex()
    /**
     * Set before the replay runs and only changed under the mutex, so a replay that drops cookies
     * or fails partway is never retried by this instance.
     */
    private var restoreStarted = false

    /**
     * Reads the persisted cookie list.
     *
     * Any decode failure is treated as an empty jar: the key is removed and
     * an empty list returned.
     */
    private fun loadCookies(): List<StoredCookie> {
        val raw = prefs.getString(PREF_COOKIES, null) ?: return emptyList()
        return try {
            json.decodeFromString(ListSerializer(StoredCookie.serializer()), raw)
        } catch (t: Throwable) {
            Logger.warnException(t, "Unreadable cookie store, clearing '$PREF_COOKIES'")
            // Removing the key means the next addCookie rebuilds the list from empty, so the
            // unreadable data is discarded for good.
            prefs.edit().remove(PREF_COOKIES).apply()
            emptyList()
        }
    }

    /** Replays all persisted cookies into the in-memory delegate, once. */
    private suspend fun restoreLocked() {
        if (restoreStarted) return
        restoreStarted = true
        for (stored in loadCookies()) {
            try {
                delegate.addCookie(Url(stored.requestUrl), stored.toCookie())
            } catch (t: Throwable) {
                Logger.warnException(t, "Dropping unusable stored cookie ${stored.name}")
            }
        }
    }

    private fun persistCookies(all: List<StoredCookie>) {
        // If encoding fails, the previously persisted value is left as it was.
        val raw = try {
            json.encodeToString(ListSerializer(StoredCookie.serializer()), all)
        } catch (t: Throwable) {
            Logger.warnException(t, "Failed to persist cookies")
            return
        }
        prefs.edit().putString(PREF_COOKIES, raw).apply()
    }

    override suspend fun get(requestUrl: Url): List<Cookie> {
        mutex.withLock {
            restoreLocked()
        }
        // The lookup runs outside the lock and relies on the delegate for matching and expiry.
        return delegate.get(requestUrl)
    }

    override suspend fun addCookie(requestUrl: Url, cookie: Cookie) = mutex.withLock {
        restoreLocked()
        delegate.addCookie(requestUrl, cookie)

        val incoming = StoredCookie.fromCookie(requestUrl, cookie)
        // The list is rebuilt from preferences rather than from the delegate. For example, an
        // incoming ("sid", "a.com", "/") replaces a stored entry with that key, while a stored
        // ("sid", "a.com", "/x") is kept.
        val updated = loadCookies()
            .filterNot { it.identityKey() == incoming.identityKey() }
            .plus(incoming)
        persistCookies(updated)
    }

    /**
     * Only the in-memory delegate is closed, and persisted cookies stay in preferences.
     */
    override fun close() = delegate.close()

    companion object {
        private const val PREF_COOKIES = "cookies"
    }

    @Serializable
    data class StoredCookie(
        val requestUrl: String,
        val name: String,
        val value: String,
        val encoding: StoredEncoding,
        val maxAge: Int?,
        val expiresTimestamp: Long?,
        val domain: String?,
        val path: String?,
        val secure: Boolean,
        val httpOnly: Boolean,
        val extensions: Map<String, String?>,
    ) {
        fun identityKey(): Triple<String, String?, String?> = Triple(name, domain, path)

        fun toCookie(): Cookie = Cookie(
            name = name,
            value = value,
            encoding = encoding.ktor,
            maxAge = if (expiresTimestamp != null) null else maxAge,
            expires = expiresTimestamp?.let { GMTDate(it) },
            domain = domain,
            path = path,
            secure = secure,
            httpOnly = httpOnly,
            extensions = extensions,
        )

        companion object {
            fun fromCookie(requestUrl: Url, cookie: Cookie): StoredCookie = StoredCookie(
                requestUrl = requestUrl.protocol.name + "://" + requestUrl.host,
                name = cookie.name,
                value = cookie.value,
                encoding = StoredEncoding.fromCookieEncoding(cookie.encoding),
                maxAge = cookie.maxAge,
                expiresTimestamp = cookie.maxAge?.let { GMTDate().timestamp + it * 1000L } ?: cookie.expires?.timestamp,
                domain = cookie.domain ?: requestUrl.host,
                path = cookie.path ?: "/",
                secure = cookie.secure,
                httpOnly = cookie.httpOnly,
                extensions = cookie.extensions,
            )
        }
    }

    /** Mirrors Ktor's CookieEncoding but with @Serializable support. */
    @Serializable
    enum class StoredEncoding(val ktor: CookieEncoding) {
        RAW(CookieEncoding.RAW),
        DQUOTES(CookieEncoding.DQUOTES),
        URI_ENCODING(CookieEncoding.URI_ENCODING),
        BASE64_ENCODING(CookieEncoding.BASE64_ENCODING),
        ;

        companion object {
            /**
             * The when has no else branch, so every CookieEncoding constant must be mapped here
             * for this to compile.
             */
            fun fromCookieEncoding(encoding: CookieEncoding): StoredEncoding = when (encoding) {
                CookieEncoding.RAW -> RAW
                CookieEncoding.DQUOTES -> DQUOTES
                CookieEncoding.URI_ENCODING -> URI_ENCODING
                CookieEncoding.BASE64_ENCODING -> BASE64_ENCODING
            }
        }
    }
}
