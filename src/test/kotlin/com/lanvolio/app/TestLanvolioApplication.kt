package com.lanvolio.app

import android.app.Activity
import android.content.ComponentName
import android.accounts.Account
import android.accounts.AccountManager
import android.content.ContentProvider
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import android.net.Uri
import android.view.Choreographer
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import kotlinx.coroutines.awaitCancellation
import app.scope.AppScope
import cms.CmsServer
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.storage.FirebaseStorage
import com.lanvolio.app.usecase.SiteUrlProvider
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.TestLifecycleApplication
import org.robolectric.fakes.RoboIntentSender
import vending.InAppBillingService
import java.lang.reflect.Method
import kotlinx.coroutines.cancelChildren
import timber.log.Timber

/**
 * Robolectric runs this in place of the manifest's LanvolioApplication (its "Test" prefix): the same start, and Koin
 * stopped after each test, as each test's Application starts it again. As Android does before the Application's
 * onCreate, it first creates the manifest's content providers (Robolectric creates them only when first asked), so
 * firebase-common's start-up provider makes the default FirebaseApp. Each test is a new start of the app, as a new
 * process would be: androidx.startup's initializer and the process lifecycle, static singletons, forget the last
 * test's start and its activities; the start's loggers, crash
 * handler, process-lifecycle observers and AppScope work end with the test, as they end with a process. The CMS
 * stand-in (stubs/cms) answers for the hosts of SiteUrlProvider's addresses, up before the start's fetches
 * (InitAppUseCase, the last step of onCreate). The Play store stand-in (stubs/vending) is installed before the start.
 */
@OptIn(InternalComposeUiApi::class)
open class TestLanvolioApplication : LanvolioApplication(), TestLifecycleApplication {
    private val crashHandler = Thread.getDefaultUncaughtExceptionHandler()

    override fun onCreate() {
        // -Dapp.debuggable=true runs the debuggable build (android:debuggable, as a debug build's manifest has it).
        if (System.getProperty("app.debuggable").toBoolean()) applicationInfo.flags = applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        val process = ProcessLifecycleOwner.get()
        mapOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true, "registry" to LifecycleRegistry(process)).forEach { (name, value) ->
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(process, value)
        }
        (process.lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
            .sortedByDescending { it.initOrder }
            .forEach {
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
            }
        clearStandIns()
        installPlayStore()
        // The phone has one Google account; Robolectric's credential service never answers, so Credential Manager asks
        // the Play services provider that the manifest names (the sign-in stand-in), as on a phone without that service.
        shadowOf(this).setSystemService(CREDENTIAL_SERVICE, null)
        shadowOf(AccountManager.get(this)).addAccount(Account("sleeper@example.com", "com.google"))
        restartComposeDispatch()
        // Endless animations (spinners, pulses) wait, as in Compose's own test host: each of their frames would move
        // Robolectric's clock on, so the looper's idle, which every activity set-up runs, would never end.
        WindowRecomposerPolicy.setFactory { it.createLifecycleAwareWindowRecomposer(HeldInfiniteAnimations) }
        super.onCreate()
    }

    override fun initFirestore() {
        super.initFirestore()
        val site = GlobalContext.get().get<SiteUrlProvider>()
        CmsServer.start(java.io.File("stubs/cms/data"), listOf(site.getBaseUrl(), site.getBaseUrl(forceProd = true)).map { Uri.parse(it).host!! })
    }

    /**
     * The stand-ins keep their state in the process (auth's accounts, user and listeners; Firestore's documents and listeners; remote
     * config's fetched and active values; the consent status; storage's objects): a new process starts them empty.
     */
    private fun clearStandIns() {
        val auth = FirebaseAuth.getInstance()
        listOf("listeners", "passwords", "users", "googleUsers").forEach { field(auth, it).let { (it as? MutableCollection<*>)?.clear() ?: (it as MutableMap<*, *>).clear() } }
        auth.signOut()
        val store = FirebaseFirestore.getInstance()
        listOf("documents", "listeners", "queryListeners").forEach { (field(store, it) as MutableMap<*, *>).clear() }
        (field(FirebaseStorage.getInstance(), "objects") as MutableMap<*, *>).clear()
        remoteConfigValues().forEach { it.clear() }
        val consent = UserMessagingPlatform.getConsentInformation(this)
        mapOf("consentStatus" to ConsentInformation.ConsentStatus.UNKNOWN, "privacyOptionsRequirementStatus" to ConsentInformation.PrivacyOptionsRequirementStatus.UNKNOWN)
            .forEach { (name, value) -> consent.javaClass.getDeclaredField(name).apply { isAccessible = true }.set(consent, value) }
    }

    /** The Play store stand-in of this start: a test's own purchases go to it (addPurchase). */
    lateinit var playStore: InAppBillingService

    /**
     * The Play store stand-in, as Android would reach the store: the billing library's bind intent resolves to the
     * store's billing service, whose Binder the bind hands over; the purchase sheet that a buy intent opens (started
     * by the library's ProxyBillingActivity for a result) is left by the user, and its result goes back to that activity.
     */
    private fun installPlayStore() {
        val store = InAppBillingService(this, java.io.File("stubs/vending/data/catalogue.json")).also { playStore = it }
        val service = ComponentName(InAppBillingService.PACKAGE, "com.android.vending.billing.InAppBillingService")
        shadowOf(packageManager).addServiceIfNotPresent(service)
        shadowOf(packageManager).addIntentFilterForService(service, IntentFilter(InAppBillingService.ACTION_BIND))
        val bind = Intent(InAppBillingService.ACTION_BIND).setPackage(InAppBillingService.PACKAGE).setComponent(service)
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(bind, service, store)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                val request = shadowOf(activity).lastIntentSenderRequest ?: return
                val sheet = (request.intentSender as? RoboIntentSender)?.pendingIntent?.let { shadowOf(it).savedIntent }
                if (sheet?.action != InAppBillingService.ACTION_PURCHASE || activity.isFinishing) return
                val (resultCode, data) = store.leaveSheet()
                Handler(mainLooper).post { if (!activity.isFinishing) shadowOf(activity).callOnActivityResult(request.requestCode, resultCode, data) }
            }
            override fun onActivityCreated(activity: Activity, state: Bundle?) = Unit
            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
    }

    /**
     * The main thread's Choreographer, Compose's main-thread dispatchers and its snapshot notifier are process-wide: where the last test's looper was
     * reset with their dispatch still queued, they wait for it for ever and no state change recomposes a screen again.
     * A new process starts them idle.
     */
    private fun restartComposeDispatch() {
        // The main thread's Choreographer, kept from test to test, waits for the frame its dropped message asked for.
        Choreographer::class.java.getDeclaredField("mFrameScheduled").apply { isAccessible = true }.setBoolean(Choreographer.getInstance(), false)
        val type = AndroidUiDispatcher::class.java
        (type.getDeclaredField("currentThread").apply { isAccessible = true }.get(null) as ThreadLocal<*>).remove()
        val main = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch").forEach { type.getDeclaredField(it).apply { isAccessible = true }.setBoolean(main, false) }
        (Class.forName("androidx.compose.ui.platform.GlobalSnapshotManager").getDeclaredField("sent").apply { isAccessible = true }.get(null) as AtomicBoolean).set(false)
        // Runs what the dropped dispatch left queued (the snapshot notifier's wait among it).
        main.dispatch(EmptyCoroutineContext, Runnable {})
    }

    private object HeldInfiniteAnimations : InfiniteAnimationPolicy {
        override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = awaitCancellation()
    }

    /** The config server's answer for [key] in this process, as the remote config stand-in holds it fetched and active. */
    fun answerRemoteConfig(key: String, value: String) = remoteConfigValues().forEach { it[key] = value }

    @Suppress("UNCHECKED_CAST")
    private fun remoteConfigValues() = listOf("fetched", "active").map { field(FirebaseRemoteConfig.getInstance(), it) as MutableMap<String, String> }

    private fun field(owner: Any, name: String): Any = owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)

    override fun beforeTest(method: Method) = Unit

    override fun prepareTest(test: Any) = Unit

    override fun afterTest(method: Method) {
        AppScope.scope.coroutineContext.cancelChildren()
        Timber.uprootAll()
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
        stopKoin()
    }
}

/** The next service that [app] started: Robolectric lists each bind among the started services, so the billing library's bind to the store is passed over. */
fun appServiceStarted(app: android.app.Application): Intent? =
    generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.`package` != InAppBillingService.PACKAGE && it.component?.packageName != InAppBillingService.PACKAGE }
