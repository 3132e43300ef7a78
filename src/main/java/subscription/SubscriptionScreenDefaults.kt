/*
 * Shared sizes and a content modifier for the subscription screen.
 */
package subscription

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme4.dimensionsLocal

object SubscriptionScreenDefaults {
    val maxWidth = 200.dp
    val screenPadding = PaddingValues(horizontal = 16.dp)

    /**
     * Scroll comes before padding, so the theme's content padding sits inside the scrolling area
     * and moves with the content. It must be composable because it remembers the scroll state and
     * reads the theme.
     */
    @Composable
    fun Modifier.subscriptionScreenContent(): Modifier = this
        .verticalScroll(rememberScrollState())
        .padding(dimensionsLocal.current.contentPadding)
}
