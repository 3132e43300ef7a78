/*
 * Renders the algorithm-update message with the shared messaging template and logs a screen view
 * under the "algorithm_update" name. The body text joins two string resources with a newline. The
 * primary button and the close control both invoke the same callback.
 */
package app.algorithm

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.analytics.AnalyticsScreenName
import app.analytics.ScreenAnalytics
import app.messaging.MessagingTemplateScreen
import app.resources4.DrawableIds
import app.resources4.StringRes

@Composable
fun AlgorithmUpdateScreen(onCloseClick: () -> Unit) {
    AnalyticsScreenName(ScreenAnalytics("algorithm_update"))
    val resources = LocalResources.current
    val title = stringResource(StringRes.algorithmUpdateTitle)
    // Cached per Resources instance, so the two lookups and the join are redone only when the
    // resources object changes.
    val message = remember(resources) {
        val message1 = resources.getString(StringRes.algorithmUpdateMessage)
        val message2 = resources.getString(StringRes.algorithmUpdateMessageDetails)
        "$message1\n$message2"
    }
    MessagingTemplateScreen(
        title = title,
        subtitle = message,
        onPrimaryButtonClick = onCloseClick,
        onCloseClick = onCloseClick,
        primaryButtonText = stringResource(StringRes.algorithmUpdateConfirm),
        headerContent = {
            Image(
                painter = painterResource(id = DrawableIds.algorithmUpdateImage),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(0.5f),
                contentScale = ContentScale.Crop,
            )
        },
    )
}
