/*
 * Composable entry points for the shop alert, each also wrapped as a lambda value so it can be
 * handed to slot parameters. The screen entry gets its event handler from Koin and forwards it to
 * ShopAlertScreen. The button content draws only the themed, centered label text.
 */
package ui.shop.alert

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.resources4.StringRes
import app.theme4.colorsLocal
import app.theme4.typographyLocal
import androidx.compose.foundation.layout.RowScope as WeightModifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import org.koin.compose.koinInject

object ShopAlertComposables {

    @Composable
    fun ShopAlertScreenContent() {
        // Resolved from Koin, so callers pass nothing, unlike the fragment path, which hands in
        // its own view model.
        val eventHandler: ShopAlertEventHandler = koinInject()
        ShopAlertScreen(eventHandler = eventHandler)
    }

    @Composable
    fun TransparentButtonContent(transparentButton: WeightModifier) {
        Text(
            text = stringResource(StringRes.shopAlertButtonLabel),
            textAlign = TextAlign.Center,
            style = typographyLocal.current.buttonLabel,
            color = colorsLocal.current.buttonLabel
        )
    }

    /**
     * Stored as values so callers can pass these composables where a slot lambda is expected.
     */
    val shopAlertScreenContent: @Composable () -> Unit = {
        ShopAlertScreenContent()
    }

    /**
     * The RowScope receiver lets this lambda fill a Row content slot.
     */
    val transparentButtonContent: @Composable WeightModifier.() -> Unit = {
        TransparentButtonContent(this)
    }

}
