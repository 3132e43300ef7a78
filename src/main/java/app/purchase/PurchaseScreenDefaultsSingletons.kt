/*
 * Holds two composable button-content lambdas as object values, so each is created once and the
 * same instance is reused. Both render a localized label with the shared text alignment, the
 * typography's button label style and a color read from the spacing local.
 */
package app.purchase

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources4.StringRes
import app.theme4.getSpacingLocal
import app.theme4.getTypographyLocal
import c4.i_2

object PurchaseScreenDefaultsSingletons {
    val firstButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(StringRes.defaultsFirstButtonText),
            textAlign = i_2.h(i_2.b.a()),
            style = getTypographyLocal().current.buttonLabel(),
            color = getSpacingLocal().current.buttonLabelColor()
        )
    }

    /**
     * Identical to the first button except for the string resource it shows.
     */
    val secondButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(StringRes.defaultsSecondButtonText),
            textAlign = i_2.h(i_2.b.a()),
            style = getTypographyLocal().current.buttonLabel(),
            color = getSpacingLocal().current.buttonLabelColor()
        )
    }
}
