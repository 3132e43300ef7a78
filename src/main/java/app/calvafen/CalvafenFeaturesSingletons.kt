/*
 * Supplies two composable bodies, each held as a stored lambda that calls a named function. One
 * draws only the features icon. The other renders CalvafenFeaturesScreen with a freshly built
 * default state and a proxy-created listener.
 */
package app.calvafen

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.lanvolio.app.ui.purchase2.PurchaseListener
import com.lanvolio.app.ui.purchase2.PurchaseUiState
import icons.IconStyle
import preview.createProxy
import preview.defaultInvocationHandler
import vectors.featuresIcon

object CalvafenFeaturesSingletons {

    val featuresScreenLambda: @Composable () -> Unit = {
        featuresScreenContent()
    }

    @Composable
    fun featuresScreenContent() {
        Icon(
            IconStyle.featuresIcon,
            contentDescription = null,
        )
    }

    val purchaseScreenLambda: @Composable () -> Unit = {
        purchaseScreenContent()
    }

    @Composable
    fun purchaseScreenContent() {
        val state = PurchaseUiState()
        // Listener backed by a dynamic proxy
        val handler = defaultInvocationHandler()
        // Nothing here is remembered, so each run of this function builds a new state, handler and
        // proxy.
        val listener = createProxy(PurchaseListener::class, handler)
        CalvafenFeaturesScreen(state, listener)
    }
}
