/*
 * Routes a NavigationTarget to an external URL viewer, an in-app post detail screen or a deep
 * link, starting from a Context, Activity or Fragment. The Context and Fragment entry points both
 * resolve an Activity and hand off to navigateFromActivity, where the target's type picks the
 * branch. Because the companion object implements the interface, callers can invoke these defaults
 * directly on DestinationNavigator without an instance.
 */
package com.lanvolio.app.navigation

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.lanvolio.app.ui.results2.main.ResultsMainUiState
import com.lanvolio.app.util.UriIntents
import android.ext.findActivity
import app.sessiondetail.model.NavigationTarget
import logging.Logger2
import com.lanvolio.app.ext.getNavController
import app.ext.navigateIfNotDialog
import app.ext.navigateToDeepLink
import app.ext.navigateToTab

interface DestinationNavigator {

    /**
     * @throws IllegalArgumentException if context can't be transformed into activity
     */
    fun navigateFromContext(
        owner: Context,
        destination: NavigationTarget,
        openInsightsTabIfInternal: Boolean
    ) {
        // A null from findActivity falls through the elvis into the exception, so callers never
        // get a silent no-op.
        owner.findActivity()?.let {
            navigateFromActivity(it, destination, openInsightsTabIfInternal)
        } ?: kotlin.run {
            throw IllegalArgumentException("Unable to extract activity from context:$owner")
        }
    }

    fun navigateFromActivity(
        owner: Activity,
        destination: NavigationTarget,
        openInsightsTabIfInternal: Boolean = false
    ) {
        when (destination) {
            is NavigationTarget.External -> runCatching {
                // runCatching catches any exception from building or starting the view intent and
                // logs it with the target, so a bad external link does not propagate to the
                // caller.
                owner.startActivity(UriIntents.createViewIntentForUrl(destination.url))
            }.onFailure {
                Logger2.tag("InsightsNavHandler").error(it, destination.toString())
            }

            is NavigationTarget.PostDetail -> {
                val navController = owner.getNavController()
                // The tab switch runs before the push, so the post detail lands on top of the
                // Results tab with Insights selected.
                if (openInsightsTabIfInternal) {
                    navController.navigateToTab(AppNavToken.ResultsTab(initialContentTab = ResultsMainUiState.ContentTab.Insights))
                }
                navController.navigate(
                    AppNavToken.PostDetail(
                        destination.title,
                        destination.path,
                        destination.analyticsId
                    )
                )
            }

            is NavigationTarget.InApp -> {
                // Without a deep link, the fallback is Home, sent through navigateIfNotDialog.
                destination.deepLink?.let {
                    owner.navigateToDeepLink(it)
                } ?: kotlin.run {
                    owner.getNavController().navigateIfNotDialog(AppNavToken.Home)
                }
            }
        }
    }

    fun navigateFromFragment(
        owner: Fragment,
        destination: NavigationTarget,
        openInsightsTabIfInternal: Boolean = false
    ) {
        // requireActivity throws if the fragment is not attached to an activity.
        navigateFromActivity(owner.requireActivity(), destination, openInsightsTabIfInternal)
    }

    companion object : DestinationNavigator
}
