/*
 * Supplies composable bodies as stored lambdas that forward to named functions. One is the full
 * CalvafenScreen with an offer end date set. The other two are RowScope contents for buttons:
 * primary text followed by an icon, and a single line of centered secondary text.
 */
package app.calvafen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.resources4.StringRes
import app.theme4.ColorsLocal
import app.theme4.TypographyLocal
import com.lanvolio.app.ui.purchase2.PurchaseListener
import com.lanvolio.app.ui.purchase2.PurchaseUiState
import icons.IconStyle
import preview.createProxy
import preview.defaultInvocationHandler
import time.duration.GlobalTimeSource
import vectors.buttonIcon

object CalvafenScreenSingletons {

    val calvafenScreenLambda: @Composable () -> Unit = {
        calvafenScreenContent()
    }

    @Composable
    fun calvafenScreenContent() {
        val purchaseState = PurchaseUiState().apply {
            // Each composition sets the end one day after whatever date GlobalTimeSource reports
            // at that moment.
            offerEndDate = GlobalTimeSource.instance.currentDate().plusDays(1L)
        }
        // Listener backed by a dynamic proxy
        val handler = defaultInvocationHandler()
        val listener = createProxy(PurchaseListener::class, handler)
        CalvafenScreen(purchaseState, listener)
    }

    /**
     * The lambda is typed with a RowScope receiver, so it fits a Row-based button content slot.
     * That receiver is also what lets it call the RowScope extension below.
     */
    val transparentButtonTextLambda: @Composable (RowScope.() -> Unit) = {
        transparentButtonTextContent()
    }

    @Composable
    fun RowScope.transparentButtonTextContent() {
        Text(
            text = stringResource(StringRes.calvafen_primary_action),
            style = TypographyLocal.current.primaryActionStyle,
            color = ColorsLocal.current.primaryActionContent,
        )
        // The icon is tinted with the same primaryActionContent color as the text, so both match.
        // A null contentDescription leaves it unlabeled for accessibility services.
        Icon(
            IconStyle.buttonIcon,
            contentDescription = null,
            tint = ColorsLocal.current.primaryActionContent,
        )
    }

    val transparentButtonIconLambda: @Composable (RowScope.() -> Unit) = {
        transparentButtonIconContent()
    }

    @Composable
    fun RowScope.transparentButtonIconContent() {
        // Unlike the primary content, no color is passed here, so the text color comes from the
        // style or the surrounding content color.
        Text(
            text = stringResource(StringRes.calvafen_secondary_action),
            textAlign = TextAlign.Center,
            style = TypographyLocal.current.secondaryActionStyle,
        )
    }

}
