/*
 * Holds composable lambdas as properties of one object, so every read returns the same instance
 * and screens can pass them into slot parameters without building a new lambda on each
 * composition.
 */
package app.ui.discover

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources4.StringRes
import app.theme4.typographyLocal

/**
 * Singleton composable slot lambdas for [DiscoverScreen] and associated composables.
 */
internal object DiscoverScreenSingletons {
    /**
     * Shows an indeterminate spinner, since no progress value is given.
     */
    val progressIndicatorLambda: @Composable () -> Unit =
        {
            CircularProgressIndicator()
        }

    /**
     * Runs as lazy-list item content; padding is applied before fillMaxWidth, so the header text
     * fills the width left inside the horizontal inset.
     */
    val sectionTitleLambda: @Composable LazyItemScope.() -> Unit =
        {
            Text(
                text = stringResource(StringRes.discover_header),
                modifier = Modifier.padding(horizontal = DiscoverWidgets.horizontalPadding).fillMaxWidth(),
                style = typographyLocal.current.headerStyle
            )
        }

    /**
     * This lambda and the row-scoped ones after it each render one fixed literal label in the
     * default text style.
     */
    val errorLambda: @Composable RowScope.() -> Unit =
        {
            Text("Error")
        }

    val overviewLambda: @Composable RowScope.() -> Unit =
        {
            Text("Overview")
        }

    val shopItemsLambda: @Composable RowScope.() -> Unit =
        {
            Text("Shop Items")
        }

    val loadingLambda: @Composable RowScope.() -> Unit =
        {
            Text("Loading")
        }

    val blankLambda: @Composable RowScope.() -> Unit =
        {
            Text("Blank")
        }

    val shopErrorLambda: @Composable RowScope.() -> Unit =
        {
            Text("Shop Error")
        }

    /**
     * Draws nothing, for slots that need a value but no content.
     */
    val emptyLambda: @Composable () -> Unit =
        {
        }
}
