/*
 * Provides two stored composable lambdas for a search bar, a hint text and a search icon, both
 * tinted with the theme's searchHint colour. Each getter returns the same lambda instance, and the
 * theme values are read only when a lambda is composed, so they follow the theme around it.
 */
package app.widget

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resources4.DrawableIds
import app.resources4.StringRes
import app.theme4.getColorsLocal
import app.theme4.getSpacingLocal
import app.theme4.getTypographyLocal

object SearchBarComposables {

    private val searchFieldLambda: @Composable () -> Unit = {
        searchFieldContent()
    }

    @Composable
    private fun searchFieldContent() {
        // The hint text comes from a string resource, so it follows the device locale.
        Text(
            stringResource(StringRes.searchHint),
            color = getColorsLocal().current.searchHint,
            style = getTypographyLocal().current.searchHint
        )
    }

    private val searchIconLambda: @Composable () -> Unit = {
        searchIconContent()
    }

    @Composable
    private fun searchIconContent() {
        // The icon's content description is a fixed literal, unlike the hint text, which comes
        // from a resource.
        Icon(
            painter = painterResource(DrawableIds.searchIcon),
            contentDescription = "Search icon",
            modifier = Modifier.padding(getSpacingLocal().current.iconPadding),
            tint = getColorsLocal().current.searchHint
        )
    }

    fun getSearchFieldLambda(): @Composable () -> Unit = searchFieldLambda

    fun getSearchIconLambda(): @Composable () -> Unit = searchIconLambda
}
