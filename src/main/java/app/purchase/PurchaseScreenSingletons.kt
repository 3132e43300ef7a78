/*
 * Keeps fixed composable lambdas as object values, so each is created once and then shared. Three
 * render button labels with hard-coded text, and one previews PurchaseScreen.
 */
package app.purchase

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.lanvolio.app.ui.purchase2.PurchaseListener
import com.lanvolio.app.ui.purchase2.PurchaseScreen
import com.lanvolio.app.ui.purchase2.PurchaseUiState
import preview.createProxy
import preview.defaultInvocationHandler

object PurchaseScreenSingletons {
    val subscriptionButtonLambda: @Composable RowScope.() -> Unit = { Text("Subscription") }

    val calvafenButtonLambda: @Composable RowScope.() -> Unit = { Text("Calvafen") }

    val legacyButtonLambda: @Composable RowScope.() -> Unit = {
        Text("LegacyBreathFlow")
    }

    /**
     * Renders PurchaseScreen with a default-constructed PurchaseUiState and a PurchaseListener
     * built by createProxy, so calls on the listener are routed to the handler from
     * defaultInvocationHandler rather than to a hand-written implementation.
     */
    val purchaseScreenPreviewLambda: @Composable () -> Unit = {
        val state = PurchaseUiState()
        // Listener backed by a reflective proxy
        val handler = defaultInvocationHandler()
        PurchaseScreen(
            state,
            createProxy(PurchaseListener::class, handler)
        )
    }
}
