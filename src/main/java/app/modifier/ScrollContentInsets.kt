package app.modifier

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * Insets of a list under a collapsing top bar: the scaffold's content padding is consumed (the list
 * applies it itself), and [gap] separates the list from the expanded bar, shrinking to 0 as the bar
 * collapses.
 */
@OptIn(ExperimentalMaterial3Api::class)
fun Modifier.scrollContentInsets(scrollBehavior: TopAppBarScrollBehavior, contentPadding: PaddingValues, gap: Dp): Modifier =
    consumeWindowInsets(contentPadding).padding(top = gap * (1f - scrollBehavior.state.collapsedFraction))
