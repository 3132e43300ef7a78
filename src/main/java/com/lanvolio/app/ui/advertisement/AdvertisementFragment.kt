/*
 * Shows the ad screen as a non-draggable bottom sheet with square corners, drawn in Compose. The
 * Koin view model gets a consent callback tied to the current activity and is started once. Close
 * clicks go to the view model, and route events come back through handleEvent, which may navigate
 * or open a browser and then always dismisses the sheet.
 */
package com.lanvolio.app.ui.advertisement

import app.ads4.AdConsentUseCase
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import app.ui.base.BaseBottomSheetFragment
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.util.UriIntents
import compose.ext.composeView
import org.koin.android.ext.android.inject
import org.koin.androidx.compose.koinViewModel

class AdvertisementFragment : BaseBottomSheetFragment() {

  private val adManager: AdConsentUseCase by inject()

  override fun isDraggable() = false
  override fun cornerRadius() = dpToPx(0)

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): ComposeView = composeView {
    val viewModel = koinViewModel<AdvertisementViewModel>()
    val activity = requireActivity()
    // SideEffect runs after every successful composition, so the provider is set again each time
    // with the current activity.
    SideEffect {
      viewModel.setConsentProvider { adManager.showConsentIfNeeded(activity) }
    }
    // Keyed on Unit, start runs once while this composition lives, not on recomposition.
    LaunchedEffect(Unit) { viewModel.start() }
    val onDismiss = { viewModel.onCloseClicked() }
    AdvertisementRoute(onDismiss, { handleEvent(it) }, viewModel)
  }

  private fun handleEvent(event: AdvertisementEvent) {
    when(event) {
      AdvertisementEvent.NoAction -> {
        //No Op
      }
      is AdvertisementEvent.Upgrade -> {
        val navToken = AppNavToken.Purchase(event.origin)
        // Navigation happens before the dismiss below, which runs afterwards.
        findNavController().navigate(navToken)
      }
      is AdvertisementEvent.Browser -> {
        startActivity(UriIntents.createViewIntentForUrl(event.url))
      }
    }
    // Runs for every event, NoAction included, so any event closes the sheet; state loss is
    // allowed in case state was already saved.
    dismissAllowingStateLoss()
  }
}
