/*
 * Pairs a path in normalized coordinates with the brush, draw style and alpha used to fill it; the
 * style defaults to Fill and alpha to 1.
 */
package chart2

import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.Brush

class PathFill(
    val normalizedPath: Path,
    val brush: Brush,
    val fillType: DrawStyle = Fill,
    val alpha: Float = 1f,
)
