/*
 * Wraps HttpClient instances as ApiClient through ClientAdapter, and builds
 * ClientProvider.Provider values that produce such clients.
 */
package app.network

import network.ApiClient
import network.ClientProvider
import networkclient.ClientAdapter
import httpclient.HttpClient
import httpclient.HttpClientFactory

fun defaultClient(): ApiClient = HttpClientFactory.create().toAdapter()

fun clientOf(httpClient: HttpClient): ApiClient = httpClient.toAdapter()

fun HttpClient.toAdapter(): ApiClient =
    ClientAdapter.toApiClient(ClientAdapter.fromHttpClient(this))

/**
 * The function reference is passed uncalled, so no HttpClient is created until the provider
 * invokes it.
 */
fun defaultProvider(): ClientProvider.Provider =
    ClientProvider.Provider(::defaultClient)

/**
 * Every client this provider makes wraps the same httpClient instance.
 */
fun providerFor(httpClient: HttpClient): ClientProvider.Provider =
    ClientProvider.Provider { clientOf(httpClient) }
