/*
 * Defines a top-to-bottom gradient brush built from two private colors, plus a separate accent
 * color for shared use.
 */
package app.calvafen

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

object CalvafenColors {

    private val gradientStartColor = Color(0xFF429FA6)
    private val gradientEndColor = Color(0xFF2A6B8C)

    val gradientBrush = Brush.verticalGradient(
        listOf(gradientStartColor, gradientEndColor)
    )

    val accentColor = Color(0xFF005676)

}
