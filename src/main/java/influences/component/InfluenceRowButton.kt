/*
 * Wraps imageVectorButton, supplying the row button's own icon button defaults and passing every
 * other argument through unchanged.
 */
package influences.component

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import app.button.imageVectorButton

@Composable
fun InfluenceRowButton(
    onClick: () -> Unit,
    imageVector: ImageVector,
    modifier: Modifier = Modifier.Companion,
    enabled: Boolean = true,
    contentDescription: String? = null,
    interactionSource: MutableInteractionSource? = null
) {
    // The arguments are positional, so their order has to match imageVectorButton's parameter
    // list, with the defaults in third place.
    imageVectorButton(
        onClick, imageVector, modifier,
        InfluenceRowButtonDefaults.iconButtonDefaults(),
        enabled, contentDescription, interactionSource
    )
}
