package com.lanvolio.app.ui.home

import app.sessiondetail.model.NavigationTarget
import com.lanvolio.app.navigation.DeepLink
import links.NavigationLink

/** The view model's navigation events, as the [HomeEffect]s that HomeFragment carries out. */
object HomeUiEvent {
    fun Navigate(link: NavigationLink): HomeEffect = HomeEffect.Destination(link.target)

    /** A custom banner's content. */
    fun OpenCustomBanner(content: NavigationTarget): HomeEffect = HomeEffect.Destination(content)

    /** The settings menu (its tab). */
    val OpenMenu: HomeEffect = HomeEffect.Destination(NavigationTarget.InApp(DeepLink.Settings.paths.first()))

    /** The remedies or factors picker, as a list or as a grid. */
    fun OpenInfluenceSelection(remedies: Boolean, listLayout: Boolean): HomeEffect =
        HomeEffect.SleepInfluence(remedies = remedies, listLayout = listLayout)
}
