/*
 * Defines the countdown timer's look: a bold monospace clock text, a small label text, the
 * background, corner size and padding of each element, and the separator string. The companion
 * builds the tick animation that swaps a changing digit. It also builds the per-unit label map,
 * which always has hours and minutes and has days and seconds only when their labels are given.
 */
package widget

import androidx.compose.animation.ContentTransform
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleOut
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.toImmutableMap
import org.threeten.bp.temporal.ChronoUnit

data class TimerStyle(
    val clockTextStyle: TextStyle = TextStyle(
        fontSize = 36.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily.Monospace,
    ),
    val labelTextStyle: TextStyle = TextStyle(
        fontSize = 12.sp,
    ),
    val elementBackground: Color = Color.White.copy(alpha = 0.1f),
    val elementCornerSize: Dp = 8.dp,
    val elementPadding: Dp = 12.dp,
    val separatorText: String = ":",
) {
    companion object {
        /**
         * The new content fades in while the old content fades out and grows to 1.5 times its
         * size, all over durationMs. Turning clipping off lets the growing content draw past its
         * bounds.
         */
        @OptIn(ExperimentalAnimationApi::class)
        fun createTickAnimation(durationMs: Int) = ContentTransform(
            targetContentEnter = fadeIn(tween(durationMs)),
            initialContentExit =
                fadeOut(tween(durationMs)) +
                    scaleOut(tween(durationMs), targetScale = 1.5f),
            sizeTransform = SizeTransform(clip = false),
        )

        /**
         * Each fixed label is wrapped in a function that ignores its Int argument. A null days or
         * seconds label leaves that unit out of the map.
         */
        fun createLabelFormats(
            hoursLabel: String,
            minutesLabel: String,
            daysLabel: String? = null,
            secondsLabel: String? = null,
        ) = createLabels(
            { hoursLabel },
            { minutesLabel },
            if (daysLabel != null) { { daysLabel } } else null,
            if (secondsLabel != null) { { secondsLabel } } else null,
        )

        /**
         * Units are put in from largest to smallest, days, hours, minutes, seconds, and the result
         * is returned as an immutable map.
         */
        private fun createLabels(
            hoursLabel: (Int) -> String,
            minutesLabel: (Int) -> String,
            daysLabel: ((Int) -> String)?,
            secondsLabel: ((Int) -> String)?,
        ): ImmutableMap<ChronoUnit, (Int) -> String> = (
            buildMap<ChronoUnit, (Int) -> String> {
                daysLabel?.let { put(ChronoUnit.DAYS, it) }
                put(ChronoUnit.HOURS, hoursLabel)
                put(ChronoUnit.MINUTES, minutesLabel)
                secondsLabel?.let { put(ChronoUnit.SECONDS, it) }
            }
        ).toImmutableMap()
    }
}
