/*
 * Draws the trends screen header as one row with three parts: a fixed-size leading slot, a
 * centered tappable metric label with an icon and a dropdown arrow, and a fixed-size trailing
 * slot. The label button fills the space between the two slots. It animates its size when the
 * metric text changes. A tap only calls onMetricClick, and the caller decides what happens next.
 */
package app.trends

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.theme4.colorsLocal
import app.theme4.typographyLocal
import com.lanvolio.app.ui.trends2.main.TrendsMainUiState.TrendsMetric

@Composable
fun TrendsScreenHeader(
    metric: TrendsMetric,
    onMetricClick: () -> Unit,
    modifier: Modifier = Modifier,
    selectionContent: (@Composable () -> Unit)? = null,
    trailingContent: (@Composable () -> Unit)? = null
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = colorsLocal.current.spacing),
        horizontalArrangement = Arrangement.spacedBy(colorsLocal.current.spacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The slot box is drawn even when selectionContent is null, so the empty 48dp box still
        // reserves space and the label stays centered.
        TrendsScreenHeaderDefaults.SlotBox { selectionContent?.invoke() }
        // BoxWithConstraints exposes maxWidth, which is the width left after both slots and the
        // spacing. The label reads it to set its minimum width.
        BoxWithConstraints(
            modifier = Modifier.weight(1f).animateContentSize(),
            contentAlignment = Alignment.Center
        ) {
            TextButton(
                onClick = onMetricClick,
                modifier = Modifier.animateContentSize(),
                colors = ButtonDefaults.textButtonColors(
                    containerColor = TrendsDefaults.positiveColor
                )
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(colorsLocal.current.spacing),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(painter = painterResource(metric.iconResId), contentDescription = null)
                    // weight(1f, false) lets the label shrink beside the icons without having to
                    // fill its share, and maxLines = 1 cuts a long name instead of wrapping it.
                    // For example, with a maxWidth of 200dp, the label is at least 100dp wide.
                    Text(
                        text = stringResource(metric.textResId),
                        // The label takes at least half of the available header width
                        modifier = Modifier
                            .widthIn(min = this@BoxWithConstraints.maxWidth / 2)
                            .weight(1f, false),
                        style = typographyLocal.current.bodyLarge,
                        textAlign = TextAlign.Start,
                        maxLines = 1
                    )

                    Icon(Icons.Filled.ArrowDropDown, contentDescription = null)
                }
            }
        }
        // The trailing slot mirrors the leading slot, so both sides take the same width.
        TrendsScreenHeaderDefaults.SlotBox { trailingContent?.invoke() }
    }
}
