/*
 * Renders a scrollable bottom sheet that explains one breathing info type. It starts with a padded
 * text block: title, description, an optional wellness note, a caveat and a warning. A two-label
 * header row follows, then one DataRow per data item with dividers between rows. DataRow lays out
 * a leading icon, a title and an end-aligned description. Icon draws nothing, a disturbance chart
 * or a circular tinted drawable, depending on the IconState. Every string comes from a resource ID
 * on the info item. Spacing, colors and typography are read from the colorsLocal, spacingLocal and
 * typographyLocal composition locals.
 */
package com.lanvolio.app.ui.telrirel

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import telrirel.BreathingInfoBottomSheetDefaults
import app.chart.BreathDisturbanceChart
import com.caltevex.compose2.spacerHeight
import app.theme4.AppTheme
import app.results.ResultsScreenDefaults
import theme.colorsLocal
import theme.spacingLocal
import theme.typographyLocal

@Composable
fun BreathingInfoBottomSheetContent(
    infoType: BreathingInfoType,
    modifier: Modifier = Modifier
) {
    // Every resource ID used below comes from this item; wellnessResId is the only one checked for
    // null.
    val info = infoType.item
    // The scroll modifier comes before padding, so the vertical padding sits inside the scrolled
    // content and scrolls away with it.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(vertical = colorsLocal.current.contentPadding)
    ) {
        // The outer column adds only vertical padding, so this column, the header row and each
        // data row apply the horizontal contentPadding themselves.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(horizontal = colorsLocal.current.contentPadding)
        ) {
            Text(
                text = stringResource(info.titleResId),
                color = spacingLocal.current.textPrimary,
                style = typographyLocal.current.title,
            )
            Spacer(modifier = Modifier.height(colorsLocal.current.itemSpacing))

            Text(
                text = stringResource(info.descriptionResId),
                color = spacingLocal.current.textPrimary,
                style = typographyLocal.current.body,
            )
            // When wellnessResId is null, both the spacer and the text are skipped, so the gap
            // before the caveat stays a single itemSpacing.
            info.wellnessResId?.let {
                Spacer(modifier = Modifier.height(colorsLocal.current.itemSpacing))
                Text(
                    text = stringResource(it),
                    color = spacingLocal.current.textPrimary,
                    style = typographyLocal.current.body,
                )
            }
            Spacer(modifier = Modifier.height(colorsLocal.current.itemSpacing))
            Text(
                text = stringResource(info.caveatResId),
                color = spacingLocal.current.textPrimary,
                style = typographyLocal.current.body,
            )
            Spacer(modifier = Modifier.height(colorsLocal.current.itemSpacing))
            Text(
                text = stringResource(info.warningResId),
                color = BreathingInfoBottomSheetDefaults.colorPrimary,
                style = typographyLocal.current.caption,
            )
        }

        spacerHeight(colorsLocal.current.sectionSpacing)

        // SpaceBetween pushes the classification label to the start and the data description label
        // to the end.
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = colorsLocal.current.contentPadding)
        ) {
            Text(
                text = stringResource(info.classificationResId),
                color = BreathingInfoBottomSheetDefaults.colorSecondary,
                style = typographyLocal.current.label,
            )
            Text(
                text = stringResource(info.dataDescriptionResId),
                color = BreathingInfoBottomSheetDefaults.colorSecondary,
                style = typographyLocal.current.label,
            )
        }
        Spacer(modifier = Modifier.height(colorsLocal.current.itemSpacing))

        // For an empty list lastIndex is -1, so nothing below is drawn; with three items, indices
        // 0 and 1 get dividers, giving two dividers between three rows.
        val lastIndex = info.dataItems.lastIndex
        info.dataItems.forEachIndexed { index, item ->
            DataRow(
                titleResId = item.titleResId,
                descriptionResId = item.descriptionResId,
                iconState = item.icon,
                modifier = Modifier.padding(horizontal = colorsLocal.current.contentPadding)
            )
            if (index < lastIndex) {
                // The divider is inset by itemSpacing, not contentPadding, so its horizontal inset
                // differs from that of the rows around it.
                HorizontalDivider(
                    modifier = Modifier.padding(
                        vertical = ResultsScreenDefaults.breathingSectionsVerticalSpacing,
                        horizontal = colorsLocal.current.itemSpacing
                    )
                )
            }
        }
    }
}

/**
 * One line of the data list: icon, title, then the description at the far end.
 */
@Composable
fun DataRow(
    @StringRes titleResId: Int,
    @StringRes descriptionResId: Int,
    iconState: IconState,
    modifier: Modifier = Modifier
) {
    // The minimum height uses the same sheetHeight value that Icon uses for the drawable size and
    // the chart width, so a row is never shorter than its icon.
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .heightIn(min = BreathingInfoBottomSheetDefaults.sheetHeight),
    ) {
        Icon(iconState = iconState)
        Text(
            text = stringResource(titleResId),
            color = spacingLocal.current.textPrimary,
            style = typographyLocal.current.rowLabel,
        )
        // The weighted spacer takes all leftover width, pushing the description to the end; this
        // leaves SpaceBetween no free space to distribute.
        Spacer(
            modifier = Modifier.weight(1f)
        )
        Text(
            text = stringResource(descriptionResId),
            color = BreathingInfoBottomSheetDefaults.colorTertiary,
            style = typographyLocal.current.rowLabel,
        )
    }
}

/**
 * This name shadows the material3 Icon, which is why the drawable branch calls that one fully
 * qualified.
 */
@Composable
fun Icon(iconState: IconState) {
    // The Row keeps each branch's graphic and its trailing spacer side by side; for None it has no
    // children and takes no space.
    Row {
        when (iconState) {
            is IconState.None -> {}
            is IconState.DisturbanceChart -> {
                // The chart takes the Float rate widened to Double and is drawn at sheetHeight
                // wide by a fixed 12dp tall.
                BreathDisturbanceChart(
                    disturbance = iconState.disturbancePerHour.toDouble(),
                    modifier = Modifier
                        .width(BreathingInfoBottomSheetDefaults.sheetHeight)
                        .height(12.dp),
                    color = spacingLocal.current.chartColor
                )
                Spacer(modifier = Modifier.width(colorsLocal.current.iconSpacing))
            }

            is IconState.Drawable -> {
                // With a null contentDescription the icon is treated as decorative for
                // accessibility. Size is applied first, then the circular background, then
                // padding, so the painter is inset within the circle. A null tint falls back to
                // the current LocalContentColor.
                androidx.compose.material3.Icon(
                    painter = painterResource(id = iconState.resId),
                    contentDescription = null,
                    modifier = Modifier
                        .size(BreathingInfoBottomSheetDefaults.sheetHeight)
                        .background(AppTheme.Colors.iconBackground, CircleShape)
                        .padding(colorsLocal.current.iconPadding),
                    tint = iconState.tint ?: LocalContentColor.current
                )
                Spacer(modifier = Modifier.width(colorsLocal.current.iconSpacing))
            }
        }
    }
}
