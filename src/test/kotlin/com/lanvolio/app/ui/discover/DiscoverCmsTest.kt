package com.lanvolio.app.ui.discover

import android.Manifest
import android.os.Looper
import android.os.PowerManager
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.prefs.SettingsStore
import app.ui.discover.ContentStateHolder.PostsUiState.PostListState
import app.ui.discover.ContentStateHolder.ShopUiState.ShopItemsState
import app.ui.discover.DiscoverFragment
import app.ui.discover.DiscoverViewModel
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** J32: the Discover tab shows the posts and shop items of the CMS (answered by the stand-in in stubs/cms). */
@RunWith(RobolectricTestRunner::class)
class DiscoverCmsTest {

    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(true)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun MainActivity.node(text: String) = nodes(window.decorView).firstOrNull { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
    }

    /** Runs the main looper, 200 ms of its clock at a time, until [done] or for at most 15 s. */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
    }

    @Test
    fun discoverShowsTheCmsPostsAndShopItems() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        GlobalContext.get().get<SettingsStore>().isFirstRun = false
        GlobalContext.get().get<AppSettings>().setShowPlacementFragment(false)
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        if (main.navController.currentDestination?.route != AppNavToken.Home::class.qualifiedName) {
            main.onBackPressedDispatcher.onBackPressed()
            shadowOf(Looper.getMainLooper()).idle()
        }

        // The user taps the Discover tab.
        idleUntil { main.node("Discover") != null }
        val tab = main.node("Discover") ?: error("No Discover tab")
        generateSequence(tab) { it.parent }.first { SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { fragments(main.supportFragmentManager).any { it is DiscoverFragment } }
        val fragment = fragments(main.supportFragmentManager).filterIsInstance<DiscoverFragment>().single()
        // The view model that the fragment draws from (its own, from Koin).
        val viewModel = DiscoverFragment::class.java.getDeclaredField("viewModel\$delegate")
            .apply { isAccessible = true }.get(fragment).let { (it as Lazy<*>).value as DiscoverViewModel }

        idleUntil {
            viewModel.contentState.getUiState() is PostListState && viewModel.contentState.getShopState() is ShopItemsState
        }
        val groups = (viewModel.contentState.getUiState() as? PostListState)?.posts
            ?: error("Discover shows ${viewModel.contentState.getUiState()}")
        assertEquals(listOf("Quieter nights", "Shop", "Evening habits"), groups.map { it.title })
        assertEquals(
            listOf("Sleeping on your side", "Breathing through your nose"),
            groups.first().items.map { it.title },
        )
        val shop = viewModel.contentState.getShopState() as ShopItemsState
        assertTrue(shop.shopItems.map { it.name }.toString(), shop.shopItems.any { it.name == "Anti-snore mouth tape" })
    }
}
