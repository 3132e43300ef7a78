package compose.spacers

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Empty space that takes the given share of the row's free width. */
@Composable
fun RowScope.rowSpacerWeight(weight: Float) = Spacer(Modifier.weight(weight))
