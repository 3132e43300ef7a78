/*
 * Supplies the Discover icon and button text as shared lambda instances; both read colors and text
 * style from the theme composition locals wherever they are composed.
 */
package app.ui.discover

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources4.StringRes
import app.theme4.spacingLocal
import app.theme4.typographyLocal
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Explore

/**
 * Singleton composable slot lambdas for [DiscoverWidgets].
 */
internal object DiscoverWidgetsSingletons {
    /**
     * The content description comes from a string resource so that screen readers announce the
     * icon.
     */
    val labelLambda: @Composable () -> Unit =
        {
            Icon(
                imageVector = Icons.Filled.Explore,
                contentDescription = stringResource(StringRes.discover_icon_description),
                tint = spacingLocal.current.iconColor
            )
        }

    /**
     * Row-scoped so it can serve as button content; its text style and color follow the current
     * theme locals.
     */
    val transparentButtonLambda: @Composable RowScope.() -> Unit =
        {
            Text(
                text = stringResource(StringRes.discover_button_label),
                style = typographyLocal.current.buttonTextStyle,
                color = spacingLocal.current.buttonTextColor
            )
        }
}
