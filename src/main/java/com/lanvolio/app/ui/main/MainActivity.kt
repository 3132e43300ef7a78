/*
 * Hosts the app's main screen: a Compose navigation bar plus a navigation graph whose start is
 * chosen from the launching intent, with Koin supplying every collaborator. onCreate sets
 * edge-to-edge bars, then runs initUi, initNavigation and observeAlarmRinging, and finally
 * launches the startup-events handler with the view model's event stream. initUi runs before
 * initNavigation, so the layout is set before the lazy navController is first read. New intents,
 * permission results and saved state are forwarded to the injected intent and permission handlers.
 */
package com.lanvolio.app.ui.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import app.analytics.DevTracking
import com.lanvolio.app.ext.getNavController
import app.ext.navigateToTab
import com.lanvolio.app.navigation.AppNavToken
import app.navigation.NavControllerOwner
import com.lanvolio.app.navigation.buildNavGraph
import com.lanvolio.app.repository.AppStateRepository
import com.lanvolio.app.service.AppEventBus
import app.startup2.MainViewModel
import app.startup2.StartupEventsNavHandler
import app.theme4.AppThemeView
import com.lanvolio.app.ui.AlarmViewActivity
import com.lanvolio.app.ui.NavAction
import com.lanvolio.app.ui.StartSessionNavigationDelegate
import com.lanvolio.app.usecase.StartupEventsRepository
import app.widget.NavigationBar
import app.ui.binding.ComposeFrameBinding
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.createActivityScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import timber.log.Timber

class MainActivity : AppCompatActivity(), AndroidScopeComponent, NavControllerOwner {

    /**
     * Fixed at true, so runWithClearedIntent hides the intent whenever an event was enqueued.
     */
    private val clearIntentOnEvent: Boolean = true
    private val repository: AppStateRepository by inject()
    private val appStarter: DevTracking by inject()
    private val permissionManager: StartSessionNavigationDelegate by inject()
    /**
     * Built with the permission delegate as a Koin parameter, so resolving presenter also resolves
     * permissionManager.
     */
    private val presenter: StartupEventsNavHandler by inject { parametersOf(permissionManager) }
    private val intentHandler: StartupEventsRepository by inject()

    private val sessionService: AppEventBus by inject()
    override val scope: Scope by lazy { createActivityScope() }

    override val navController: NavController by lazy { getNavController() }
    private val viewModel: MainViewModel by viewModel()

    /**
     * Sets the graph, mirrors destination changes into the view model, optionally jumps to a start
     * token, then follows the tab tokens the view model emits.
     */
    private fun initNavigation(savedInstanceState: Bundle?) {
        permissionManager.registerResultListener(this)

        val intent: Intent = intent

        val handledAction = intentHandler.onIntent(intent, savedInstanceState)
        // True only when onIntent returned something other than NavAction.NoneAction.
        val isIntentEvent = handledAction != NavAction.NoneAction
        val navToken = intentHandler.getNavStartLocation(intent, savedInstanceState)

        val navController = navController
        // NavController.setGraph also handles deep links found in the activity's intent. Hiding
        // the intent keeps an intent that the handler already queued from being acted on a second
        // time.
        runWithClearedIntent(isIntentEvent) {
            navController.setGraph(
                navController.buildNavGraph(this),
                null,
            )
        }
        // Each destination change is reported to the view model by its destination id.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            viewModel.navigateToDestination(destination.id)
        }
        // For the onboarding token, the pending intent event is left in place and no jump is made.
        // Any other token first removes the handled event and then navigates to it.
        if (navToken != AppNavToken.OnboardingToken) {
            intentHandler.removePendingIntentEvent(handledAction)
            navController.navigate(navToken)
        }
        // Each token the view model emits selects a tab through navigateToTab.
        viewModel.navTokens.collectInLifecycle(this) {
            navController.navigateToTab(it)
        }
    }

    private fun initUi() {
        val binding = ComposeFrameBinding.inflate(LayoutInflater.from(this))
        // set layout contents
        binding.composeView.setContent {
            AppThemeView {
                val tabState = viewModel.getTabState()
                // Animates the bar colour toward the selected tab's background whenever the
                // selection changes.
                val selectedTabBackgroundColor by animateColorAsState(tabState.getSelectedTab().backgroundColor)
                NavigationBar(
                    onTabClick = viewModel::openTab,
                    onContentPlaced = {
                        val newBadgeCount = it.height
                        repository.setBadgeCount(newBadgeCount)
                    },
                    selectedTab = tabState.getSelectedTab(),
                    isVisible = tabState.isTabBarVisible,
                    containerColor = selectedTabBackgroundColor,
                    modifier =
                        Modifier.fillMaxWidth(),
                )
            }
        }
        setContentView(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // TODO: refactor it
        appStarter.onMainActivityCreated()
        // Both the status bar and the navigation bar use the dark style with a transparent scrim.
        // This is called before super.onCreate.
        enableEdgeToEdge(
            SystemBarStyle.dark(Color.Transparent.toArgb()),
            SystemBarStyle.dark(Color.Transparent.toArgb()),
        )
        super.onCreate(savedInstanceState)
        initUi()
        initNavigation(savedInstanceState)
        observeAlarmRinging()
        // Started last, once the graph and listeners are in place.
        presenter.launch(viewModel.startupEvents, this, navController, viewModel)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent, so later getIntent calls return this one. A null bundle is
        // passed because this is not a restore.
        setIntent(intent)
        // TODO: revisit this
        Timber.tag("MainActivity").d("new Intent")
        intentHandler.onIntent(intent, null)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        // TODO: refactor it
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The delegate sees the result before the framework does.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the handler's state into the bundle that a recreated activity passes back to
        // onIntent and getNavStartLocation.
        intentHandler.saveHandledState(outState)
    }

    /**
     * TODO: find suitable place for this
     */
    private fun observeAlarmRinging() {
        lifecycleScope.launch {
            // Collection runs only while the activity is resumed: it is cancelled on pause and
            // restarted on resume. Null values are dropped, and each remaining uuid opens
            // AlarmViewActivity.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                sessionService
                    .getAlarmUuidFlow()
                    .filterNotNull()
                    .collect { sessionUuid -> AlarmViewActivity.start(this@MainActivity, sessionUuid)
                    }
            }
        }
    }

    /**
     * Run the given block with the Intent that started an Activity cleared (i.e. getIntent()
     * returns null) but with the Activity's Intent set as normal again afterwards.
     *
     * TODO: refactor!
     */
    private fun Activity.runWithClearedIntent(
        eventEnqueued: Boolean,
        block: () -> Unit,
    ) {
        // The intent is kept so it can be restored after the block runs. If eventEnqueued is
        // false, the intent is never touched.
        val originalIntent = intent
        if (eventEnqueued && clearIntentOnEvent) intent = null
        block.invoke()
        if (eventEnqueued && clearIntentOnEvent) intent = originalIntent
    }

    companion object
}
