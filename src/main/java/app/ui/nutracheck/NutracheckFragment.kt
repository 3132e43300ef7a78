/*
 * Shows a promotional bottom sheet drawn with Compose: a themed MessagingTemplateScreen with a
 * title, a body, two images and one action button. Creating the fragment logs the alert as shown
 * and stores that the popup was seen. The action button opens an external link and the close
 * button dismisses the sheet. Each of these logs its own analytics event under the same alert
 * name.
 */
package app.ui.nutracheck

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import app.analytics.ScreenAlertAnalytics
import app.analytics.ScreenAnalytics
import app.messaging.MessagingTemplateScreen
import app.resources4.DrawableIds
import app.resources4.StringRes
import app.theme4.AppThemeView
import app.ui.base.BaseBottomSheetFragment
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.util.UriIntents
import compose.ext.createComposeView
import bm.Destination
import org.koin.android.ext.android.inject
import androidx.compose.ui.res.stringResource

class NutracheckFragment : BaseBottomSheetFragment() {

  val analytics: ScreenAlertAnalytics by inject()
  private val preferences: AppSettings by inject()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): ComposeView {
    return createComposeView {
      Content()
    }
  }

  @Composable
  private fun Content() {
    AppThemeView {
      Body()
    }
  }

  @Composable
  private fun Body() {
    MessagingTemplateScreen(
      title = stringResource(StringRes.nutracheck_popup_title),
      subtitle = stringResource(StringRes.nutracheck_popup_body),
      onPrimaryButtonClick = { openNutracheckLink() },
      onCloseClick = { dismissPopup() },
      image = Destination.Resource(DrawableIds.popup_nutracheck_deficiencies),
      logo = Destination.Resource(DrawableIds.popup_nutracheck_deficiencies2),
      primaryButtonText = stringResource(StringRes.nutracheck_popup_button),

      )
  }

  private fun openNutracheckLink() {
    // runCatching swallows a failed launch, such as when no app can open the link, so the tap is
    // still logged.
    runCatching {
      startActivity(
        UriIntents.createViewIntentForUrl("https://partner-offer.example/app")
      )
    }
    analytics.logAlertCtaTapped("nutracheck")
  }

  private fun dismissPopup() {
    dismiss()
    analytics.logAlertDismissed("nutracheck")
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Runs on each creation of the fragment, so the shown event and the seen flag are written
    // before any view exists.
    super.onCreate(savedInstanceState)
    analytics.logAlertShown(screenName, "nutracheck")
    preferences.hasSeenNutraCheckPopup = true
  }

  companion object {
    private val screenName = ScreenAnalytics("nutracheck_pop_up")
  }
}
