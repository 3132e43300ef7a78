/*
 * Keeps the composable content for a metric info dialog's transparent button. By default it shows
 * the localized button text in the primary color and button style.
 */
package app.widget

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R
import theme.LocalAppColors
import theme.LocalAppTypography

/**
 * Because the property is a mutable var on a singleton, reassigning it changes the content for
 * every later read.
 */
object MetricInfoDialogComposables {

    // Content of the dialog's transparent button
    var transparentButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.metric_info_dialog_button),
            style = LocalAppTypography.current.button,
            color = LocalAppColors.current.primary,
        )
    }
}
