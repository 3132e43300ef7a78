/*
 * Adds extension functions that map paths in 0 to 1 space to pixel size or mirror them. Each
 * function changes the path in place and returns it. The companion object lets callers use these
 * functions without implementing the interface.
 */
package chart2

import androidx.compose.ui.graphics.Path
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Matrix

/**
 * For normalized paths.
 */
interface PathTransform {
    fun Path.denormalize(
        size: Size,
        matrix: Matrix = Matrix(),
    ): Path = apply {
        // The scale is applied to the matrix passed in, so a caller's matrix is modified too. With
        // a 200 by 100 size, (0.5, 0.25) goes to (100, 25).
        matrix.scale(size.width, size.height)
        transform(matrix)
    }

    fun Path.flipNormalizedVertically(
        matrix: Matrix = Matrix(),
        pivotX: Float = .5f,
        pivotY: Float = .5f,
    ): Path = apply {
        // With the default pivots, y becomes 1 - y, so 0.2 maps to 0.8.
        matrix.translate(pivotX, pivotY)
        matrix.scale(1f, -1f)
        matrix.translate(-pivotX, -pivotY)
        transform(matrix)
    }

    companion object : PathTransform
}
