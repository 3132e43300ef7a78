package com.lanvolio.app.ui.home

import links.NavigationLink

/** The view model's navigation events, as the [HomeEffect]s that HomeFragment carries out. */
object HomeUiEvent {
    fun Navigate(link: NavigationLink): HomeEffect = HomeEffect.Destination(link.target)

    /** The remedies or factors picker, as a list or as a grid. */
    fun OpenInfluenceSelection(remedies: Boolean, listLayout: Boolean): HomeEffect =
        HomeEffect.SleepInfluence(remedies = remedies, listLayout = listLayout)
}
