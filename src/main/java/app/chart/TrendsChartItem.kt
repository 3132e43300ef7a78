/*
 * Models each entry that a trends chart can show as one sealed hierarchy. Every variant passes a
 * value array and a snore score to the base class, and some also pass a palette, a body brush with
 * its max ratio, or a box plot. The base class defaults are the default palette, no brush, a ratio
 * of 1.0 and no box plot. Consumers can branch on the variant and read hasData and date from the
 * base without casting.
 */
package app.chart

import app.text.ref.TextRef
import kotlinx.datetime.LocalDate as LocalDate2
import com.lanvolio.app.chart.TrendsChartBarBodyBrush
import com.lanvolio.app.chart.TrendsChartColorPalette
import com.lanvolio.app.service.setting.Weight
import com.lanvolio.app.ui.trends.charts.data.TrendsSubType
import androidx.compose.ui.graphics.Color as Color2
import bm.Destination

sealed class TrendsChartItem(
    val nValues: FloatArray,
    val snoreScore: Float,
    val palette: TrendsChartColorPalette = TrendsChartColorPalette.Default,
    val bodyBrush: TrendsChartBarBodyBrush? = null,
    val bodyBrushChartMaxRatio: Float = 1.0f,
    val boxPlot:BreathRateBoxPlot? = null,
) {

    /**
     * Defaults to true. SleepTimesItem computes it from its times list, and NoData and Unsupported
     * fix it to false.
     */
    open val hasData: Boolean = true

    /**
     * Stays null unless a subclass overrides it; BarItem, SleepTimesItem and BoxPlotItem override
     * it with a non-null date.
     */
    open val date: LocalDate2? = null

    class BarItem(
        nValues: FloatArray,
        snoreScore: Float,
        override val date: LocalDate2,
        val dateLocalized: String,
        val bodyColor: Color2?,
        val topCap: Color2?,
        palette: TrendsChartColorPalette,
        bodyBrush: TrendsChartBarBodyBrush?,
        bodyBrushChartMaxRatio: Float,
    ) : TrendsChartItem(nValues, snoreScore, palette = palette, bodyBrush = bodyBrush, bodyBrushChartMaxRatio = bodyBrushChartMaxRatio)

    class SleepTimesItem(
        nValues: FloatArray,
        snoreScore: Float,
        override val date: LocalDate2,
        val dateLocalized: String,
        val times: List<Pair<Int, Int>>
    ) : TrendsChartItem(nValues, snoreScore) {
        /**
         * As a getter, this is re-evaluated on each read, so an empty times list counts as no data
         * even when nValues holds values.
         */
        override val hasData: Boolean
            get() = times.isNotEmpty()
    }

    class SubTypeItem(
        nValues: FloatArray,
        snoreScore: Float,
        val id: String,
        val name: TextRef,
        val icon: Destination,
        val backgroundColor: Color2,
        val subType: TrendsSubType,
        val restRating: Int,
        palette: TrendsChartColorPalette,
        bodyBrush: TrendsChartBarBodyBrush?,
        bodyBrushChartMaxRatio: Float,
        boxPlot:BreathRateBoxPlot?
    ) : TrendsChartItem(nValues, snoreScore, palette = palette, bodyBrush = bodyBrush, bodyBrushChartMaxRatio = bodyBrushChartMaxRatio, boxPlot = boxPlot)

    class WeightItem(
        nValues: FloatArray,
        snoreScore: Float,
        val weight: Weight,
        val weightLocalized: TextRef,
        palette: TrendsChartColorPalette,
        bodyBrush: TrendsChartBarBodyBrush?,
        bodyBrushChartMaxRatio: Float,
        boxPlot:BreathRateBoxPlot?,
    ) : TrendsChartItem(nValues, snoreScore, palette = palette, bodyBrush = bodyBrush, bodyBrushChartMaxRatio = bodyBrushChartMaxRatio, boxPlot = boxPlot)

    /**
     * Derives nValues from boxPlot.toArray() and also hands the same box plot to the base, so the
     * array and boxPlot describe one object; the palette, brush and ratio keep their defaults.
     */
    class BoxPlotItem(
        boxPlot: BreathRateBoxPlot,
        snoreScore: Float,
        override val date: LocalDate2,
        val dateLocalized: String
    ) :TrendsChartItem(nValues = boxPlot.toArray(), snoreScore = snoreScore, boxPlot = boxPlot)

    /**
     * Has an empty value array and a zero score, and as a data object it is one shared instance
     * that variant checks can match directly.
     */
    data object NoData : TrendsChartItem(nValues = floatArrayOf(), snoreScore = 0.0f) {
        override val hasData: Boolean = false
    }

    data object Unsupported : TrendsChartItem(nValues = floatArrayOf(), snoreScore = 0.0f) {
        override val hasData: Boolean = false
    }
}
