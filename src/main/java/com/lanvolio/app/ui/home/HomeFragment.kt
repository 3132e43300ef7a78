/*
 * Hosts the home screen as a Compose view and turns the view model's effects into navigation,
 * activity launches or calls on the injected StartSessionNavigationDelegate. Lifecycle order
 * matters here. onCreate registers the delegate's result listener and a local broadcast receiver
 * that asks the view model to refresh. onViewCreated starts collecting effects against the view
 * lifecycle, and onDestroy unregisters the receiver. Permission results are forwarded to the same
 * delegate.
 */
package com.lanvolio.app.ui.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import app.analytics.ScreenAnalytics
import theme.AppThemeView
import com.lanvolio.app.analytics.RatingOrigin
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.navigation.DestinationNavigator
import com.lanvolio.app.ui.record.sleepinfluence.SelectSleepInfluenceActivityGrid
import com.lanvolio.app.ui.record.sleepinfluence.SelectSleepInfluenceActivityList
import com.lanvolio.app.ui.StartSessionNavigationDelegate
import com.lanvolio.feature.influences.InfluenceNavToken
import compose.ext.composeView
import app.ext.navigateToToken
import app.lifecycle.addResumePauseObserver
import app.ui.base.BaseLayoutFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeFragment : BaseLayoutFragment(), DestinationNavigator {

    override val screen: ScreenAnalytics = ScreenAnalytics("home")

    private val viewModel: HomeViewModel by viewModel()
    private val presenter: StartSessionNavigationDelegate by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        return composeView {
            AppThemeView {
                HomeScreen(
                    uiState = viewModel.uiState,
                    eventHandler = viewModel
                )
            }
        }
    }

    /**
     * Collection is tied to viewLifecycleOwner, which exists only once the view does, so this runs
     * from onViewCreated and not from onCreate.
     */
    private fun bindViewModel() {
        viewModel.events.collectInLifecycle(viewLifecycleOwner) { effect ->
            val nav = findNavController()
            // Each HomeEffect subtype has its own branch and there is no else, so a new subtype
            // needs a branch added here.
            when (effect) {
                is HomeEffect.SleepInfluence -> {
                    // listLayout picks the list or grid activity. Both get the same extras:
                    // remedies as remedyType, and startedFromRecord is always true.
                    val intent = if (effect.listLayout) {
                        Intent(context, SelectSleepInfluenceActivityList::class.java)
                    } else {
                        Intent(context, SelectSleepInfluenceActivityGrid::class.java)
                    }
                    intent.putExtras(
                        bundleOf(
                            "remedyType" to effect.remedies,
                            "startedFromRecord" to true
                        )
                    )
                    startActivity(intent)
                }
                is HomeEffect.Destination -> navigateFromFragment(this, effect.destination)
                is HomeEffect.NewSleepInfluence -> nav.navigate(InfluenceNavToken.Influences(effect.type))
                is HomeEffect.Purchase -> nav.navigateToToken(AppNavToken.Purchase(effect.origin))
                // This dialog is shown by the delegate rather than reached through the nav graph.
                HomeEffect.LockedUntilTomorrowDialog -> presenter.showUpgradeDialog()
                // The rating dialog gets the thumbs-down banner origin together with the literal
                // 2.
                HomeEffect.NegativeRatingDialog -> nav.navigate(
                    AppNavToken.RatingDialog(
                        RatingOrigin.BannerThumbsDown,
                        2
                    )
                )
                HomeEffect.ShopAlert -> nav.navigate(AppNavToken.ShopAlert)
                // ResultsList and ResultsTab reach the same destination. This one asks for the
                // session list, while ResultsTab passes a session id.
                HomeEffect.ResultsList -> nav.navigate(AppNavToken.ResultsTab(openSessionList = true))
                HomeEffect.TimeToSleep -> nav.navigate(AppNavToken.TimeToSleep)
                is HomeEffect.ResultsTab -> nav.navigate(AppNavToken.ResultsTab(effect.sessionId))
                HomeEffect.SetAlarm -> nav.navigate(AppNavToken.Alarm)
                is HomeEffect.SessionStartAttempt -> presenter.attemptSessionStart(effect.action)
            }
        }.also {
            // Registers the view model as a resume/pause observer on the view's lifecycle, not the
            // fragment's, so it follows each recreated view.
            viewLifecycleOwner.lifecycle.addResumePauseObserver(viewModel)
        }
    }

    // Refreshes the home state whenever sessions are added, synced or deleted
    private val sessionReceiver = object : BroadcastReceiver() {
        // Every matching action triggers the same refresh, and the intent's contents are ignored.
        override fun onReceive(context: Context, intent: Intent) {
            viewModel.refresh()
        }
    }

    /**
     * The same receiver is registered twice, once per filter, which covers three actions. A single
     * unregisterReceiver call removes it from all of them.
     */
    private fun registerSessionReceiver() {
        LocalBroadcastManager.getInstance(requireActivity())
            .registerReceiver(sessionReceiver, IntentFilter("SESSION_COUNT_CHANGE"))

        LocalBroadcastManager.getInstance(requireActivity())
            .registerReceiver(sessionReceiver, IntentFilter().apply {
                addAction("com.lanvolio.app.action.FIRESTORE_UPDATES")
                addAction("com.lanvolio.app.action.SESSION_DELETED")
            })
    }

    private fun unregisterSessionReceiver() {
        LocalBroadcastManager.getInstance(requireActivity())
            .unregisterReceiver(sessionReceiver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here means the delegate has this fragment as its listener before the view
        // exists or any effect is collected.
        presenter.registerResultListener(this)
        registerSessionReceiver()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViewModel()
    }

    override fun onDestroy() {
        // Unregistering in onDestroy mirrors registration in onCreate, so broadcasts keep
        // refreshing the view model even while the fragment has no view.
        unregisterSessionReceiver()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results go to the delegate unchanged, after the default fragment handling has run.
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
