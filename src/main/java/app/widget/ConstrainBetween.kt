/*
 * Fills the vertical gap between the bottom of a previous reference and a horizontal anchor,
 * centered horizontally. ChartSheetScaffold uses it to fit the chart between the header and the
 * guideline.
 */
package app.widget

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class ConstrainBetween(
    private val previous: ConstrainedLayoutReference,
    private val anchor: ConstraintLayoutBaseScope.HorizontalAnchor,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        top.linkTo(previous.bottom)
        bottom.linkTo(anchor)
        centerHorizontallyTo(parent)
        height = Dimension.fillToConstraints
    }
}
