/*
 * Lays out content along the given orientation by handing it to the StackScope chosen for that
 * orientation, along with the arrangement, alignment and modifier.
 */
package widget

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun Stack(
    orientation: Orientation,
    modifier: Modifier = Modifier,
    arrangement: Arrangement.HorizontalOrVertical? = null,
    alignment: Alignment? = null,
    content: @Composable StackScope.() -> Unit
) {
    // Keyed on orientation, so the scope is rebuilt only when the orientation changes.
    val scope = androidx.compose.runtime.remember(orientation) {
        StackScope.forOrientation(orientation)
    }
    with(scope) {
        // The arrangement and alignment are passed through unchanged, including null.
        layout(
            verticalArrangement = arrangement,
            horizontalAlignment = alignment,
            modifier = modifier,
            content = content
        )
    }

}
