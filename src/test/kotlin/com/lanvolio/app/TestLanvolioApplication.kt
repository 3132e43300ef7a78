package com.lanvolio.app

import android.content.ContentProvider
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import android.net.Uri
import cms.CmsServer
import com.lanvolio.app.usecase.SiteUrlProvider
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.TestLifecycleApplication
import java.lang.reflect.Method

/**
 * Robolectric runs this in place of the manifest's LanvolioApplication (its "Test" prefix): the same start, and Koin
 * stopped after each test, as each test's Application starts it again. As Android does before the Application's
 * onCreate, it first creates the manifest's content providers (Robolectric creates them only when first asked), so
 * firebase-common's start-up provider makes the default FirebaseApp. Each test is a new start of the app, as a new
 * process would be: androidx.startup's initializer and the process lifecycle, static singletons, forget the last
 * test's start and its activities. The CMS stand-in (stubs/cms) answers for the hosts of SiteUrlProvider's addresses.
 */
class TestLanvolioApplication : LanvolioApplication(), TestLifecycleApplication {
    override fun onCreate() {
        // -Dapp.debuggable=true runs the debuggable build (android:debuggable, as a debug build's manifest has it).
        if (System.getProperty("app.debuggable").toBoolean()) applicationInfo.flags = applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        val process = ProcessLifecycleOwner.get()
        mapOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true).forEach { (name, value) ->
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(process, value)
        }
        (process.lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
            .sortedByDescending { it.initOrder }
            .forEach {
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
            }
        super.onCreate()
        val site = GlobalContext.get().get<SiteUrlProvider>()
        CmsServer.start(java.io.File("stubs/cms/data"), listOf(site.getBaseUrl(), site.getBaseUrl(forceProd = true)).map { Uri.parse(it).host!! })
    }

    override fun beforeTest(method: Method) = Unit

    override fun prepareTest(test: Any) = Unit

    override fun afterTest(method: Method) {
        stopKoin()
    }
}
