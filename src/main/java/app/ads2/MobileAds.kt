/*
 * Initializes the SDK and exposes its request configuration and version through a companion
 * object. initializeWithListener first checks that the context resolves to an Application. If the
 * global init state is not yet initialized, it starts WebView prewarming in the background. It
 * then runs the initializer block through initAndRun, stores the given request configuration and
 * blocks until the listener callback finishes. getRequestConfiguration reads the configuration
 * through AdsGlobals.runtime rather than through the components that initialization returns.
 */
package app.ads2

import ads_mobile_sdk.AdConstants
import ads_mobile_sdk.AdsGlobals
import ads_mobile_sdk.ExecutorDispatcher
import ads_mobile_sdk.InitCallback
import ads_mobile_sdk.InitializerBlock
import ads_mobile_sdk.ListenerNotifier
import ads_mobile_sdk.PrewarmAction
import ads_mobile_sdk.RequestConfigHolder
import ads_mobile_sdk.SdkComponents
import ads_mobile_sdk.SdkVersion
import ads_mobile_sdk.SdkVersions
import ads_mobile_sdk.WebViewThreadFactory
import app.messages.AdsRuntime
import android.app.Application
import android.content.Context
import com.google.android.libraries.ads.mobile.sdk.common.RequestConfiguration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import coroutines.CoroutineScope
import coroutines.asCoroutineDispatcher
import coroutines.launch
import coroutines.runBlocking
import version.VersionInfo
import initialization.InitializationConfig
import initialization.InitializationListener

/** Object capable of managing the AdMob mobile ads SDK. */
class MobileAds private constructor() {
  companion object {
    @Volatile private var initialized: Boolean = false

    /** Initializes the AdMob mobile ads SDK. */
    public fun initialize(context: Context, initializationConfig: InitializationConfig) =
      initializeWithListener(context, initializationConfig, null)

    /** Initializes the AdMob mobile ads SDK with an optional [listener]. */
    public fun initializeWithListener(
      context: Context,
      initializationConfig: InitializationConfig,
      listener: InitializationListener?,
    ) {
      // Throws before any global state is touched, so a rejected context leaves the SDK exactly as
      // it was.
      val application =
        context.applicationContext as? Application
          ?: throw IllegalArgumentException(
            "The provided application context is not an instance of Application. " +
              "The Google Mobile Ads SDK should not be used from contexts like " +
              "BroadcastReceivers, only Services and Activities.")
      val sdkContext = AdsGlobals.initState
      // Prewarming starts only on a call made while the init state is uninitialized; calls made
      // after that skip it.
      if (!sdkContext.isInitialized()) {
        // Prewarms the WebView on its own single-thread executor before the SDK is set up.
        val prewarmingExecutor =
          WebViewThreadFactory(null, "WebView")
            .let { webviewOptimizationFactory ->
              ThreadPoolExecutor(
                /* corePoolSize= */ 1,
                /* maximumPoolSize= */ 1,
                /* keepAliveTime= */ AdConstants.webViewPoolKeepAlive.inWholeSeconds,
                /* unit= */ TimeUnit.SECONDS,
                /* workQueue= */ LinkedBlockingQueue(),
                /* threadFactory= */ webviewOptimizationFactory,
              )
            }
            .let { ExecutorDispatcher(it) }
            .asCoroutineDispatcher()
        // The launch is fire-and-forget and the scope is not kept, so initialization goes on
        // without waiting for the prewarm.
        CoroutineScope(prewarmingExecutor).launch { PrewarmAction(application) }
      }
      // The result is cast with as, so it throws ClassCastException if initAndRun returns anything
      // other than SdkComponents. Each call then overwrites the holder's configuration, so a later
      // initialize replaces the earlier one.
      val adsComponent =
        sdkContext.initAndRun {
          InitializerBlock(context, application, initializationConfig)
        } as SdkComponents

      (adsComponent.requestConfigHolderProvider.get() as RequestConfigHolder).requestConfiguration =
        initializationConfig.requestConfiguration

      val listenerNotifier = adsComponent.listenerNotifierProvider.get() as ListenerNotifier
      // runBlocking holds the calling thread until InitCallback completes.
      runBlocking { InitCallback(listenerNotifier, listener) }
      // Set only after the callback returns, so it stays false if any earlier step throws.
      initialized = true
    }

    /** The current request configuration used when making ad requests. */
    public fun getRequestConfiguration(): RequestConfiguration {
      // Both casts throw if the runtime is not SdkComponents or the provider does not yield a
      // RequestConfigHolder.
      val environment: AdsRuntime = AdsGlobals.runtime.value
      return ((environment as SdkComponents).requestConfigHolderProvider.get() as RequestConfigHolder)
        .requestConfiguration
    }

    /** Returns the version of the AdMob SDK. */
    public fun getSdkVersion(): VersionInfo {
      val sdkVersion: SdkVersion = SdkVersions.current
      return VersionInfo(1, 0, 0)
    }
  }
}
