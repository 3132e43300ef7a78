package chart2

import androidx.compose.ui.graphics.Path
import drawing.Fill
import drawing.FillType
import graphics.Brush

/**
 * normalizedPath keeps 0..1 coordinates; PathBandLayer scales a copy, leaving this path unchanged.
 */
class PathFill(
    val normalizedPath: Path,
    val brush: Brush,
    val fillType: FillType = Fill,
    val alpha: Float = 1f,
)
