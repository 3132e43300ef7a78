/*
 * Draws the breathing results row: a stat tile and, when the item has a chart value, a clickable
 * chart card beside it. breathingFlowSection turns enabled, info and padding flags into callbacks
 * and passes them to BreathingFlowSection. BreathingFlowSection lays out the tile and hands the
 * chart to BreathingFlowSectionValueChart, which picks a chart composable by the ChartValue
 * subtype. Sizes, colours and fonts are read from composition locals, so these functions work only
 * inside composition.
 */
package app.results

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.chart.BreathBarChart
import app.chart.BreathDisturbanceChart
import app.chart.BreathRateBarChart
import com.caltevex.compose2.Text
import components.WeightSpacer
import app.resources4.StringRes
import app.sessiondetail.model.BreathFlowSection2
import app.sessiondetail.model.ChartValue
import app.theme4.colorsLocal
import app.theme4.spacingLocal
import app.theme4.typographyLocal
import app.widget.IconStatsItem
import androidx.compose.ui.text.TextStyle
import java.util.Locale

/**
 * Holds only composable functions and no state of its own.
 */
object ResultsWidgets {

	// --------------------------------------------------------------
	// 1. BreathingFlowSection – umieszcza kafelek + opcjonalny wykres
	// --------------------------------------------------------------
	@Composable
	fun BreathingFlowSection(
		item       : BreathFlowSection2,
		modifier   : Modifier                  = Modifier,
		onClick    : (() -> Unit)?             = null,
		onInfoClick: () -> Unit                = {},
		onLongClick: () -> Unit                = {},
		isEnabled  : Boolean                   = false,
		isSelected : Boolean                   = false,
		showIcon   : Boolean                   = true,
		showLabel  : Boolean                   = true,
		isCompact  : Boolean                   = false,
		labelStyle : TextStyle?                = TextStyle.Default,
	) {
		Box(
			modifier = modifier
		) {
			// Clipping the row to the rounded corner shape trims both the tile and the chart card
			// to the same corners.
			Row(
				modifier = Modifier.clip(RoundedCornerShape(spacingLocal.current.cornerRadius)),
				verticalAlignment = Alignment.CenterVertically
			) {
				// In a Row, the chart card is measured first, and the weighted tile takes what is
				// left. With a 400dp row, the card gets 180dp (0.45 of 400) and the tile gets
				// 220dp, end padding included. With no chart, the tile fills the row. onClick may
				// arrive as null.
				IconStatsItem(
					iconRes    = painterResource(item.iconResId),
					labelRes   = stringResource(item.labelResId),
					value      = item.value,
					modifier   = Modifier.weight(1f).padding(end = spacingLocal.current.itemSpacing),
					onClick    = onClick,
					onLongClick = onLongClick,
					isEnabled  = isEnabled,
					isSelected = isSelected,
					showIcon   = showIcon,
					showLabel  = showLabel,
					isCompact  = isCompact,
					textStyle  = labelStyle
				)

				// The chart card's click goes to onInfoClick, not onClick, so isEnabled has no
				// effect on it.
				item.valueChart?.let {
					BreathingFlowSectionValueChart(
						onClick  = onInfoClick,
						chart    = it,
						modifier = Modifier.fillMaxWidth(0.45f)
					)
				}
			}
		}
	}

	/**
	 * The breathing tab's row: a click or a long press on the item selects its type, a click on
	 * its chart opens the item's info; the content padding goes around the row.
	 */
	@Composable
	fun breathingFlowSection(
		item          : BreathFlowSection2,
		modifier      : Modifier       = Modifier,
		onItemClicked : () -> Unit     = {},
		onItemAction  : () -> Unit     = {},
		onItemSelected: () -> Unit     = {},
		toggled       : Boolean        = false,
		enabled       : Boolean        = true,
		infoEnabled   : Boolean        = true,
		contentPadding: PaddingValues  = PaddingValues(),
	) {
		// A disabled item gets a null onClick and a long press that does nothing. With infoEnabled
		// false, the chart card can still be clicked, but the click does nothing. contentPadding
		// is chained after the caller's modifier, so it sits inside any size or background the
		// caller set. Icon, label, compact and style settings keep their defaults.
		BreathingFlowSection(
			item        = item,
			modifier    = modifier.padding(contentPadding),
			onClick     = if (enabled) onItemClicked else null,
			onInfoClick = { if (infoEnabled) onItemAction() },
			onLongClick = { if (enabled) onItemSelected() },
			isEnabled   = enabled,
			isSelected  = toggled,
		)
	}

	// --------------------------------------------------------------
	// 2.  Wykres wartości – klikalna karta z tytułem i wykresem
	// --------------------------------------------------------------
	@Composable
	fun BreathingFlowSectionValueChart(
		onClick: () -> Unit,
		chart     : ChartValue,
		modifier: Modifier = Modifier,
	) {
		// clickable is applied to the whole card, so the no-data state can be clicked too.
		val clickModifier = modifier
			.clickable { onClick() }
		Box(
			modifier = clickModifier
		) {
			// One shape is used for the card background, its border and the clip on the horizontal
			// bar chart, so all three have matching corners.
			val shape = RoundedCornerShape(spacingLocal.current.chartCornerRadius)
			Row(
				modifier = Modifier
					.fillMaxWidth()
					.background(ResultsWidgetsDefaults.chartBackgroundColor(), shape)
					.border(spacingLocal.current.borderWidth, ResultsWidgetsDefaults.chartBorderColor(), shape)
					.padding(spacingLocal.current.chartPadding),
				horizontalArrangement = Arrangement.spacedBy(spacingLocal.current.chartPadding),
				verticalAlignment = Alignment.CenterVertically
			) {
				// Brak danych: napis + zaokrąglony pasek zastępczy
				if (chart == ChartValue.NoData) {
					Column(
						modifier = Modifier.fillMaxWidth(),
						verticalArrangement = Arrangement.spacedBy(spacingLocal.current.chartPadding)
					) {
						// Locale.ROOT keeps the upper-case mapping the same on every device
						// locale, for example on a Turkish one.
						Text(stringResource(StringRes.no_data).uppercase(Locale.ROOT))
						// A pill-shaped bar half the column's width stands in where a title would
						// go.
						Box(
							Modifier
								.background(colorsLocal.current.placeholder, CircleShape)
								.height(ResultsWidgetsDefaults.placeholderHeight)
								.fillMaxWidth(0.5f)
						)
					}
				} else {
					Column {
						Text(
							chart.title,
							style = typographyLocal.current.title.copy(fontSize = ResultsFontSizes.chartTitle)
						)
						// Copying to a local lets the null check smart-cast to a non-null resource
						// id, which a property declared in another module does not allow.
						val subtitleRes = chart.subtitleRes
						if (subtitleRes != null) {
							Text(
								stringResource(subtitleRes),
								color = colorsLocal.current.textSecondary,
								style = typographyLocal.current.caption
							)
						}
					}
				}

				WeightSpacer(1f)

				// Each chart is drawn in a column with a fixed width from the defaults. For
				// NoData, the column stays empty but still takes up that width.
				Column(
					modifier = Modifier.width(ResultsWidgetsDefaults.chartSize.width)
				) {
					when (chart) {
						is ChartValue.HorizontalBars -> {
							// Only this chart is clipped to the card shape, and it is given a
							// height but no width fill.
							BreathBarChart(
								data = chart.chart,
								modifier = Modifier.clip(shape).height(ResultsWidgetsDefaults.chartSize.height)
							)
						}
						is ChartValue.GrowingSegments -> {
							// Draws the disturbancePerHour series in the theme's primary chart
							// colour.
							BreathDisturbanceChart(
								series = chart.disturbancePerHour,
								color = colorsLocal.current.chartPrimary,
								modifier = Modifier.fillMaxWidth().height(ResultsWidgetsDefaults.chartSize.height)
							)
						}
						is ChartValue.VerticalBars -> {
							// The height is given twice, as chartHeight and in the modifier, and
							// both use the same default value.
							BreathRateBarChart(
								data       = chart.chart,
								barColor   = colorsLocal.current.graph.bar,
								chartHeight= ResultsWidgetsDefaults.chartSize.height,
								modifier   = Modifier.fillMaxWidth().height(ResultsWidgetsDefaults.chartSize.height)
							)

							// The min and max labels sit under the bars, one at each end, with the
							// spacer filling the gap between them.
							Row {
								Text(
									chart.min,
									color = colorsLocal.current.textSecondary,
									style = typographyLocal.current.caption
								)
								WeightSpacer(1f)
								Text(
									chart.max,
									color = colorsLocal.current.textSecondary,
									style = typographyLocal.current.caption
								)
							}
						}
						is ChartValue.NoData -> Unit
					}
				}
			}
		}
	}
}
