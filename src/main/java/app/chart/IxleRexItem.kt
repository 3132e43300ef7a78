package app.chart

import app.text.ref.TextRef
import kotlinx.datetime.LocalDate as LocalDate2
import com.lanvolio.app.chart.IxleRexBarBodyBrush
import com.lanvolio.app.chart.IxleRexColorPalette
import com.lanvolio.app.service.setting.Weight
import com.lanvolio.app.ui.trends.charts.data.TrendsSubType
import androidx.compose.ui.graphics.Color as Color2
import bm.Destination

/**
 * Base for every chart entry. SleepTimesItem and BoxPlotItem pass no styling, so they get the
 * default palette, no body brush and a 1.0 ratio.
 */
sealed class IxleRexItem(
    val nValues: FloatArray,
    val snoreScore: Float,
    val palette: IxleRexColorPalette = IxleRexColorPalette.Default,
    val bodyBrush: IxleRexBarBodyBrush? = null,
    val bodyBrushChartMaxRatio: Float = 1.0f,
    val boxPlot:BreathRateBoxPlot? = null,
) {

    /**
     * True unless overridden. Only SleepTimesItem, NoData and Unsupported can report false.
     */
    open val hasData: Boolean = true

    /**
     * Stays null for SubTypeItem and WeightItem. BarItem, SleepTimesItem and BoxPlotItem always
     * carry a date.
     */
    open val date: LocalDate2? = null

    class BarItem(
        nValues: FloatArray,
        snoreScore: Float,
        override val date: LocalDate2,
        val dateLocalized: String,
        val bodyColor: Color2?,
        val topCap: Color2?,
        palette: IxleRexColorPalette,
        bodyBrush: IxleRexBarBodyBrush?,
        bodyBrushChartMaxRatio: Float,
    ) : IxleRexItem(nValues, snoreScore, palette = palette, bodyBrush = bodyBrush, bodyBrushChartMaxRatio = bodyBrushChartMaxRatio)

    class SleepTimesItem(
        nValues: FloatArray,
        snoreScore: Float,
        override val date: LocalDate2,
        val dateLocalized: String,
        val times: List<Pair<Int, Int>>
    ) : IxleRexItem(nValues, snoreScore) {
        /**
         * An item with an empty times list counts as having no data, even though it has a date.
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
        palette: IxleRexColorPalette,
        bodyBrush: IxleRexBarBodyBrush?,
        bodyBrushChartMaxRatio: Float,
        boxPlot:BreathRateBoxPlot?
    ) : IxleRexItem(nValues, snoreScore, palette = palette, bodyBrush = bodyBrush, bodyBrushChartMaxRatio = bodyBrushChartMaxRatio, boxPlot = boxPlot)

    class WeightItem(
        nValues: FloatArray,
        snoreScore: Float,
        val weight: Weight,
        val weightLocalized: TextRef,
        palette: IxleRexColorPalette,
        bodyBrush: IxleRexBarBodyBrush?,
        bodyBrushChartMaxRatio: Float,
        boxPlot:BreathRateBoxPlot?,
    ) : IxleRexItem(nValues, snoreScore, palette = palette, bodyBrush = bodyBrush, bodyBrushChartMaxRatio = bodyBrushChartMaxRatio, boxPlot = boxPlot)

    /**
     * nValues are built from the box plot itself, so values and boxPlot always come from one
     * source.
     */
    class BoxPlotItem(
        boxPlot: BreathRateBoxPlot,
        snoreScore: Float,
        override val date: LocalDate2,
        val dateLocalized: String
    ) :IxleRexItem(nValues = boxPlot.toArray(), snoreScore = snoreScore, boxPlot = boxPlot)

    /**
     * Empty values and a zero score. hasData is false, so callers can treat it as having no data.
     */
    data object NoData : IxleRexItem(nValues = floatArrayOf(), snoreScore = 0.0f) {
        override val hasData: Boolean = false
    }

    data object Unsupported : IxleRexItem(nValues = floatArrayOf(), snoreScore = 0.0f) {
        override val hasData: Boolean = false
    }
}
