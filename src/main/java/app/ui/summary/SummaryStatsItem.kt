package app.ui.summary

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.results.ResultsWidgets
import app.sessiondetail.model.BreathFlowSection2
import app.theme4.LocalAppColors
import app.theme4.LocalAppSizes
import util.select

// Material's alpha for disabled content.
private const val DISABLED_ALPHA = 0.38f

/**
 * A summary stats row: the data type's icon, label and value, with an info button when
 * [onInfoClick] is given. A selected row is drawn in the accent colour, a dimmed or disabled one
 * faded (disabled rows take no clicks); an expanded row shows the item's value chart under it.
 */
@Composable
fun ResultsWidgets.StatsItem(
    item: BreathFlowSection2,
    onInfoClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
    isDimmed: Boolean = false,
    isEnabled: Boolean = true,
    isExpanded: Boolean = false,
    contentPadding: PaddingValues = PaddingValues.Zero,
    onClick: () -> Unit,
) {
    val colors = LocalAppColors.current
    val color = if (isSelected) colors.primaryAccent else colors.onSurface
    Column(
        modifier
            .alpha((isEnabled && !isDimmed).select(ifFalse = DISABLED_ALPHA))
            .clickable(enabled = isEnabled, onClick = onClick)
            .padding(contentPadding),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(LocalAppSizes.current.small),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(painterResource(item.iconResId), contentDescription = null, tint = color)
            Column(Modifier.weight(1f)) {
                Text(stringResource(item.labelResId), color = color)
                Text(item.value.resolve(), color = color)
            }
            if (onInfoClick != null) {
                IconButton(onClick = onInfoClick) {
                    Icon(Icons.Outlined.Info, contentDescription = null)
                }
            }
        }
        if (isExpanded) {
            item.valueChart?.let { chart ->
                BreathingFlowSectionValueChart(onClick = onInfoClick ?: onClick, chart = chart, modifier = Modifier.fillMaxWidth())
            }
        }
    }
}
