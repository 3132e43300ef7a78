/*
 * Draws a horizontal rule broken by a caller-supplied label. The two dividers have equal weight,
 * so after the label is measured they split the leftover width evenly and keep the label centered.
 */
package app.widget

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

@Composable
fun LabeledHorizontalDivider(
    label: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    color: Color = DividerDefaults.color,
    thickness: Dp = DividerDefaults.Thickness,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weighted children are measured after the label, so a wide label shrinks both rules
        // equally.
        HorizontalDivider(Modifier.weight(1f), thickness, color)
        label()
        HorizontalDivider(Modifier.weight(1f), thickness, color)
    }
}
