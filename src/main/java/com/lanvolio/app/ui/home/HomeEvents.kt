package com.lanvolio.app.ui.home

import app.widget.AdvertBannerState
import com.lanvolio.app.widget.BannerButton
import app.torrator.MiniBannerEntity

/**
 * Handlers for events on the home screen.
 */
interface HomeEvents {
    fun onEvent(action: HomeEvent)

    fun onPillTapped(pill: MiniBannerEntity)

    fun onPillDismissed(pill: MiniBannerEntity)

    /**
     * Passes the banner state with the button, so the handler knows which banner was tapped.
     */
    fun onBannerButtonTapped(banner: AdvertBannerState, button: BannerButton)

    fun onPrimaryTapped()

    fun onTopLeftTapped()

    /** The menu button: opens the settings menu. */
    fun onMenuClicked()

    /** The alarm pill: opens the alarm settings. */
    fun onSetAlarmClicked()

    /**
     * Buttons are identified by tag rather than by HomeButton instance.
     */
    fun onHomeButtonTapped(tag: HomeUiState.HomeButtonTag)

    fun onHomeButtonShown(tag: HomeUiState.HomeButtonTag)

    fun onBannerShown(banner: AdvertBannerState)
}
