/*
 * Provides two reusable composable lambdas for the subscription content's buttons. Each shows a
 * localized label with the shared text alignment and sets no style or color of its own, unlike the
 * defaults variant.
 */
package app.purchase

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources4.StringRes
import c4.i_2

object PurchaseSubscriptionContentSingletons {
    val firstButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(StringRes.subscriptionFirstButtonText),
            textAlign = i_2.h(i_2.b.a())
        )
    }

    /**
     * Differs from the first button only in its string resource.
     */
    val secondButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(StringRes.subscriptionSecondButtonText),
            textAlign = i_2.h(i_2.b.a())
        )
    }
}
