/*
 * Draws filled bands whose shapes are stored in normalized 0 to 1 coordinates. drawForeground
 * rebuilds each output path from its PathFill's normalized path, scaled to the current size.
 * drawBackground then fills those paths with the matching brush, alpha and style.
 */
package chart2

import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope

open class PathBandLayer(
    val details: List<PathFill>,
) : ChartLayer(), PathTransform {

    /**
     * One reusable output path per PathFill, paired by index with details.
     */
    val paths: List<Path> = List(details.size) { Path() }

    override fun DrawScope.drawBackground() =
        paths
            .zip(details)
            .forEach { (path, pathData) ->
                drawPath(
                    path,
                    pathData.brush,
                    pathData.alpha,
                    pathData.fillType,
                )
            }

    override fun DrawScope.drawForeground() {
        // Resetting before the copy makes each pass scale the normalized shape, not a path that
        // was already scaled.
        details.zip(paths) { pathData, outputPath ->
            //That Path object holds normalized 0f-1f values. We need to scale them.
            outputPath.reset()
            outputPath.addPath(pathData.normalizedPath)
            val result = outputPath.denormalize(size)
            result
        }
    }
}
