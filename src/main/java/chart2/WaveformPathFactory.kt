/*
 * Turns waveform sample arrays into closed, vertically mirrored band paths in normalized 0 to 1
 * space, and turns point lists into filled paths. The shapes come from the flip helpers in
 * PathTransform.
 */
package chart2

import androidx.compose.ui.graphics.Path
import app.catalog.Point2
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.util.lerp

internal object WaveformPathFactory : PathTransform {
    fun createBandPaths(
        bands: List<FloatArray>,
        timePoints: FloatArray? = null,
        maxValue: Float = (bands.maxOfOrNull { it.maxOrNull() ?: 1f } ?: 1f).takeIf { it != 0f } ?: 1f,
    ): List<Path> {
        // An empty bands list fails this check as well, because it has no distinct sizes.
        require(bands.distinctBy(FloatArray::size).size == 1) {
            "All bands must have equal size! Sizes:[${bands.joinToString(transform = { it.size.toString() })}]"
        }
        return bands.map { band ->
            waveformToPath(band, timePoints, maxValue)
        }
    }

    fun waveformToPath(
        waveForm: FloatArray,
        timePoints: FloatArray?,
        maxValue: Float,
    ): Path {
        // Fewer than two samples return an empty path before timePoints are checked.
        if (waveForm.size < 2) return Path()
        require(waveForm.size == timePoints?.size ?: waveForm.size) {
            "Band size:${waveForm.size} and timePoints size:${timePoints?.size} must be equal!"
        }
        return Path().apply {
            val totalDuration = waveForm.size.toFloat()
            // Times are divided by the last time point; without timePoints, x = index / (size -
            // 1). For 5 samples, index 2 gives 0.5.
            val durationNormalizer = timePoints?.lastOrNull() ?: 1f
            waveForm.forEachIndexed { index, value ->
                val xNorm = timePoints?.getOrNull(index)?.let { it / durationNormalizer }
                    ?: lerp(0f, 1f, index / (totalDuration - 1f))
                // On the empty path the first lineTo starts from the origin, so the outline begins
                // at (0, 0).
                lineTo(xNorm, value / maxValue)
            }

            lineTo(1f, 0f)

            // The matrix flips y to 1 - y and then halves it. A sample equal to maxValue lands at
            // y 0, and a zero sample lands at 0.5.
            flipNormalizedVertically(
                matrix = Matrix().also { matrix ->
                    matrix.scale(1f, 0.5f)
                },
            )

            // Adds a vertically flipped copy of the band.
            val copy = Path().also { copyPath ->
                copyPath.addPath(this)
            }

            // Mirroring about 0.5 puts the copy in the lower half, so the band is symmetric around
            // y = 0.5.
            copy.flipNormalizedVertically()
            addPath(copy)
        }
    }

    /**
     * Draws a polygon from the origin through the points to (1, 0) and closes it. When flipY is
     * set, it maps y to 1 - y.
     */
    fun pointsToPath(nPoints: List<Point2>, flipY: Boolean): Path {
        return Path().apply {
            reset()
            moveTo(0f, 0f)
            nPoints.forEach {
                lineTo(it.x, it.y)
            }
            lineTo(1f, 0f)
            close()

            if (flipY) flipNormalizedVertically()
        }
    }
}
