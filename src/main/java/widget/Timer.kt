/*
 * Shows a countdown to a target DateTime as a row of boxed two-digit values, one per key of
 * labeledUnits, each with a label made by that key's function. A LaunchedEffect keyed on the
 * target reads GlobalTimeSource every intervalMills and stores the result in currentDate. Each
 * change of currentDate recomputes the breakdown against the target through a remembered
 * TimeBreakdown. Once the current time reaches the target, that computation clears active, which
 * ends the loop and leads to onFinish.
 */
package widget

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import datetime.DateTime
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import org.threeten.bp.temporal.ChronoUnit
import app.time.zone.toEpochMillis
import time.duration.TimeBreakdown
import time.duration.GlobalTimeSource
import dates.toEpochMillis
import com.caltevex.compose2.spacerWidth
import util.isNotLastIndex

@Composable
fun Timer(
    onFinish: (() -> Unit),
    target: DateTime,
    labeledUnits: ImmutableMap<ChronoUnit, (Int) -> String>,
    modifier: Modifier = Modifier,
    style: TimerStyle = remember { TimerStyle() },
    intervalMills: Long = if (labeledUnits.containsKey(ChronoUnit.SECONDS)) 500L else 1000L,
){
    Row(modifier = modifier) {
        // The loop reads the latest onFinish through this, so a new lambda doesn't need to restart
        // the effect.
        val currentOnFinish by rememberUpdatedState(onFinish)
        var currentDate by remember {
            mutableStateOf(GlobalTimeSource.currentDate())
        }

        // Keyed on target, so a new target sets active back to true while LaunchedEffect(target)
        // restarts the loop.
        var active by remember(target) {
            mutableStateOf(true)
        }

        val timeBreakdown = remember {
            TimeBreakdown()
        }
        // The array is rebuilt only when the map changes and is spread into breakdown as varargs.
        val units = remember(labeledUnits) {
            labeledUnits.keys.toTypedArray()
        }
        // Once the target is reached, stop ticking (the effect below then notifies) and show zeros
        // for every unit.
        val pairs = remember(currentDate, target, labeledUnits) {
            // The breakdown is computed even past the target and then dropped by takeUnless; its
            // values are narrowed to Int for display.
            timeBreakdown.breakdown(
                temporal1 = currentDate,
                temporal2 = target,
                units = *units
            )
                .takeUnless { currentDate.toEpochMillis() >= target.toEpochMillis() }
                ?.map { (k,v) -> k to v.toInt() }
                ?: labeledUnits.let {
                    // This runs inside the remember computation, which may recompute past the
                    // target (such as on a new labeledUnits map), so it only stops the loop; the
                    // loop's effect calls onFinish.
                    active = false
                    // Past the target every unit becomes 0, which is shown as "00".
                    it.map { (k, _) -> k to 0 }
                }
        }

        LaunchedEffect(target) {
            // Cancellation from a new target or from leaving composition ends the loop inside
            // delay, so onFinish is skipped and active stays true.
            while (isActive && active) {
                currentDate = GlobalTimeSource.currentDate()
                delay(intervalMills)
            }
            // Reached when the target has passed: onFinish runs once for each target, outside
            // composition.
            if (!active) currentOnFinish()
        }

        pairs.forEachIndexed { i, (k, v) ->
            Column(
                modifier = Modifier.background(
                    color = style.elementBackground,
                    shape = RoundedCornerShape(style.elementCornerSize)
                ).padding(style.elementPadding),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row {
                    AnimatedContent(
                        targetState = v.toString().padStart(2, '0'),
                        transitionSpec = { TimerStyle.createTickAnimation(intervalMills.toInt()) }
                    ) { display ->
                        Text(
                            text = display,
                            style = style.clockTextStyle,
                        )
                    }
                }
                Text(
                    text = labeledUnits[k]?.invoke(v) ?: "",
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = style.labelTextStyle,
                )
            }
            // Separators go only between boxes, with half the elementPadding on each side, so the
            // last box has nothing after it.
            if (pairs.isNotLastIndex(i)){
                spacerWidth(style.elementPadding / 2)
                Text(
                    text = style.separatorText,
                    modifier = Modifier.padding(vertical = style.elementPadding),
                    style = style.clockTextStyle,
                )
                spacerWidth(style.elementPadding / 2)
            }
        }
    }
}
