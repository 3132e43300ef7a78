package deeplink

import android.app.Activity
import android.content.Intent
import com.lanvolio.app.navigation.DeepLink
import com.lanvolio.app.navigation.toUri

interface DeepLinkHandler {
         /**
          * Stateless singleton; the interface declares no members it must implement.
          */
         object Default : DeepLinkHandler

         companion object {
                  /** Opens [deepLink]'s URL in this app, as the system would deliver it. */
                  fun navigateToDeepLink(activity: Activity, deepLink: DeepLink) =
                           activity.startActivity(Intent(Intent.ACTION_VIEW, deepLink.toUri()).setPackage(activity.packageName))
         }
}
