/*
 * Installs the app-wide Coil image loader. It fetches URIs through the injected OkHttp client and
 * caches images both in memory and in an image_cache folder under the app's cache directory.
 */
package com.lanvolio.app.usecase

import android.content.Context
import coil3.ImageLoader
import coil3.PlatformContext
import coil3.SingletonImageLoader
import coil3.Uri
import coil3.disk.DiskCache
import coil3.disk.directory
import coil3.memory.MemoryCache
import coil3.network.okhttp.OkHttpNetworkFetcherFactory
import okhttp3.OkHttpClient

class ImageLoaderSetup(
  private val context: Context,
  private val httpClient: OkHttpClient
) {

  fun registerImageLoader() {
    // setSafe registers a factory for the singleton loader but does not replace a loader that has
    // already been created.
    SingletonImageLoader.setSafe { ctx -> createImageLoader(ctx) }
  }

  private fun createImageLoader(context: PlatformContext): ImageLoader {
    // The builder uses the class's own context rather than the lambda's ctx, so cache sizing and
    // the cache directory come from that context.
    return ImageLoader.Builder(this.context)
      .components {
        val providers = OkHttpNetworkFetcherFactory(httpClient)
        add(providers, Uri::class)
      }
      .memoryCache {
        MemoryCache.Builder()
          .maxSizePercent(this.context, percent = 0.25)
          .build()
      }
      .diskCache {
        DiskCache.Builder()
          .directory(this.context.cacheDir.resolve("image_cache"))
          .maxSizePercent(0.02)
          .build()
      }
      .build()
  }
}
