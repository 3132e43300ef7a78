/*
 * Default visual settings for the time picker template, kept as an immutable data class: layout
 * sizes, column weights, the pill shape and the am/pm labels. A companion adds a shared content
 * transition and background color. Callers can override single fields through named arguments or
 * copy.
 */
package widget

import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class TimePickerTemplateDefaults(
    // Layout defaults
    val columnWeights: Weights = Weights(),
    val minCellHeight: Dp = 16.dp,
    val spacing: Dp = 16.dp,
    val pillRadius: Dp = 24.dp,
    val pillShape: Shape = RoundedCornerShape(pillRadius),

    val amPmLabels: AmPmLabels = AmPmLabels(),
) {

    data class AmPmLabels(
        val am: AnnotatedString = AnnotatedString("am"),
        val pm: AnnotatedString = AnnotatedString("pm"),
    )

    /**
     * The defaults add up to 0.85, not 1, across the three columns.
     */
    data class Weights(
        val startColumn: Float = 0.2f,
        val timePicker: Float = 0.45f,
        val amPmContainer: Float = 0.2f,
    )

    companion object Defaults {
        /**
         * Created once in the companion, so every getColor call returns the same white at 10%
         * alpha.
         */
        private val defaultColor = Color.White.copy(alpha = 0.1f)

        /**
         * Incoming content fades in while shrinking from 1.5x to normal size, and outgoing content
         * fades out while shrinking to half size, each over 300 ms. Setting clip to false lets
         * content draw outside its bounds while the size animates.
         */
        fun getTransitionSpec(): ContentTransform {
            return ContentTransform(
                fadeIn(tween(300)) + scaleIn(
                    tween(300),
                    initialScale = 1.5f
                ),
                fadeOut(tween(300)) + scaleOut(tween(300), targetScale = 0.5f),
                sizeTransform = SizeTransform(clip = false)
            )
        }

        fun getColor(): Color {
            return defaultColor
        }
    }
}
