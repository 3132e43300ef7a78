package components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A spacer that takes [weight] of the height the column's other children leave free. */
@Composable
fun ColumnScope.WeightSpacer(weight: Float = 1f) {
    Spacer(Modifier.weight(weight))
}

/** A spacer that takes [weight] of the width the row's other children leave free. */
@Composable
fun RowScope.WeightSpacer(weight: Float = 1f) {
    Spacer(Modifier.weight(weight))
}
