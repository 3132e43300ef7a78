/*
 * Pins a composable to the parent's top and stretches its width across the parent. The height is
 * left to the content.
 */
package app.widget

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object ConstrainCenter : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        top.linkTo(parent.top)
        centerHorizontallyTo(parent)
        width = Dimension.fillToConstraints
    }
}
