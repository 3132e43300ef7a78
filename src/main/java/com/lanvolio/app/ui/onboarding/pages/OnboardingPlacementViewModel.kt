/*
 * Turns the placement page's button press into a microphone permission request. Once the user
 * answers, it logs the answer and tells the screen to advance, whether or not permission was
 * granted.
 */
package com.lanvolio.app.ui.onboarding.pages

import androidx.lifecycle.ViewModel
import com.lanvolio.app.ui.onboarding.OnboardingAnalytics
import app.events.EventChannels

class OnboardingPlacementViewModel(private val analytics: OnboardingAnalytics) :
  ViewModel(), OnboardingPlacementEventHandler {

  val permissionEvents = EventChannels.create<OnboardingMicPermissionEvent>()

  override fun onMicPermissionClicked() {
    permissionEvents.send(OnboardingMicPermissionEvent.ShowSystemMicPermission)
  }

  fun onPermissionResult(granted: Boolean) {
    analytics.logMicPermission(granted)
    permissionEvents.send(OnboardingMicPermissionEvent.GoToNext)
  }
}
