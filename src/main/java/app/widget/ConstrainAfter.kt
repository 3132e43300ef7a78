/*
 * Stretches a composable from a horizontal anchor down to the parent's bottom and centers it
 * horizontally.
 */
package app.widget

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class ConstrainAfter(
    private val anchor: ConstraintLayoutBaseScope.HorizontalAnchor,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        top.linkTo(anchor)
        bottom.linkTo(parent.bottom)
        centerHorizontallyTo(parent)
        // Without fillToConstraints, the height would wrap the content instead of filling the
        // linked span.
        height = Dimension.fillToConstraints
    }
}
