/*
 * Shows a generic message alert in a bottom sheet, built from navigation arguments. The fragment's
 * argument bundle becomes a key-to-value map, which is wrapped in a SavedStateHandle and resolved
 * into a MessageAlert token. That token's fields supply the title, subtitle, image, optional logo
 * and optional button text for the shared template. Both buttons simply dismiss the sheet.
 */
package app.messaging

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.SavedStateHandle
import compose.ext.composeView
import app.delegates.fragmentArgs
import bm.Destination
import app.navigation.NavTokenResolver
import app.resources4.StringRes
import app.theme4.AppThemeView
import app.ui.base.BaseBottomSheetFragment
import com.lanvolio.app.navigation.AppNavToken

class MessagingTemplateFragment : BaseBottomSheetFragment() {
    private val args: AppNavToken.MessageAlert by fragmentArgs {
        val bundle = requireArguments()
        val argsMap = bundle.keySet().associateWith { key -> bundle.get(key) }
        NavTokenResolver.resolve<AppNavToken.MessageAlert>(SavedStateHandle(argsMap), emptyMap())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = composeView {
        AppThemeView {
            val title = args.title
            val message = args.subtitle
            val image = Destination.Resource(args.imageModel)
            // A missing branding image becomes NoDestination, the marker for no logo.
            val logo = args.brandingImageModel?.let { Destination.Resource(it) } ?: Destination.NoDestination
            // Falls back to the default confirm string when the arguments carry no button text.
            val confirmText = args.primaryButtonText ?: stringResource(StringRes.messageAlertConfirm)
            MessagingTemplateScreen(
                title = title,
                subtitle = message,
                onPrimaryButtonClick = { dismiss() },
                onCloseClick = { dismiss() },
                image = image,
                logo = logo,
                primaryButtonText = confirmText,
            )
        }
    }
}
