/*
 * A custom Android view that draws a horizontal bar chart: alternating column backgrounds, y-axis
 * grid lines whose ticks are pushed to a separate IxleRexYAxisView, stacked value bars, one bottom
 * label per column (a date, a weight or a round sleep-influence badge, chosen by viewType) and a
 * baseline. Callers attach the average-value view and line with setAverageValueView and pick the
 * mode (setDifferenceChart, set*Chart) before calling one of the set*ChartData methods, because
 * those methods read differenceChart to choose bar paints and move the average line immediately.
 * onMeasure fixes the width from the bar count or the screen width, and onLayout derives
 * chartHeight and zeroY from the view height. onDraw then paints everything from those values, and
 * drawYAxis refreshes zeroPosition before drawBars reads it. On a tap release the x position is
 * mapped to a bar index, which is stored as the selection and passed to the click listener.
 */
package com.lanvolio.app.ui.trends.charts.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.Shader
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import com.lanvolio.app.ui.trends.charts.data.TrendsSubType

import app.trends2.DateLabelFormatter
import app.trends2.MaxMinValueGetter

import app.trends.chart.ChartData
import app.trends.chart.LabelPosition
import chartdata.SleepInfluenceChartBar
import app.trends.chart.WeightChartBar

import chart.timeline.DatedSample

import callback.IntListener

import formatting.LabelFormatter
import formatters.DefaultFormatter
import formatters.HoursFormatter
import formatters.TimeFormatter
import formatters.DifferenceFormatter

import bitmaps.BitmapLoader

import app.resources4.DimenIds
import app.resources4.MiscIds
import app.resources4.StringIds

import androidx.core.content.ContextCompat as ContextColors

import fonts.FontLoader

import kotlin.math.abs
import kotlin.math.max

class IxleRexView : View {

  /**
   * Pixel y of the average value as last computed by valueToY, used to centre the average line on
   * it.
   */
  private var averageValuePosition = 0
  private var averageValueLine: View? = null
  private var barWidth = 0
  private var bottomLabelHeight = 0
  /**
   * -1 means no layout has happened yet. onLayout sets it to about 91% of the space above the
   * label strip, so the tallest value leaves some headroom.
   */
  private var chartHeight = -1
  /**
   * Pixel y of the baseline, which is the top edge of the bottom label strip. It stays -1 until
   * the first layout.
   */
  private var zeroY: Int = -1
  private var averageValue = 0f
  private var averageValueView: IxleRexAverageValueView? = null
  private var barSpacing = 0
  /**
   * Horizontal pitch of one column: the bar width plus barSpacing on each side. Every x position
   * in drawing and hit testing is a multiple of it.
   */
  private var barStep = 0
  private var sidePadding = 0
  private var barLabelPadding = 0f
  private var barGradientStartColor = 0
  private var barGradientTopColor = 0
  private var barGradientBottomColor = 0

  private var barRect: Rect = Rect()

  private var yAxisView: IxleRexYAxisView? = null
  private var chartData: ChartData? = null

  private lateinit var blueBarPaint: Paint
  private lateinit var orangePaint: Paint
  private lateinit var yellowPaint: Paint
  private lateinit var greenPaint: Paint
  private lateinit var differenceWorsePaint: Paint
  private lateinit var differenceWorseCapPaint: Paint
  private lateinit var differenceBetterPaint: Paint
  private lateinit var differenceBetterCapPaint: Paint

  private lateinit var greenCapPaint: Paint
  private lateinit var yellowCapPaint: Paint
  private lateinit var orangeCapPaint: Paint
  private lateinit var redCapPaint: Paint
  private lateinit var barOutlinePaint: Paint
  private lateinit var iconBackgroundPaint: Paint
  private lateinit var remediesCirclePaint: Paint
  private lateinit var factorsCirclePaint: Paint
  private lateinit var selectedSleepInfluencePaint: Paint
  private lateinit var factorsIconPaint: Paint
  private lateinit var remediesSelectedIconPaint: Paint
  private lateinit var factorsSelectedIconPaint: Paint
  private lateinit var chartBarSelectedBackgroundPaint: Paint
  private lateinit var chartBarSelectedBackgroundPaintBottom: Paint
  private lateinit var chartBarBackgroundPaint: Paint
  private lateinit var textPaint: TextPaint
  private lateinit var textPaintSelected: TextPaint
  private lateinit var bottomLinePaint: Paint
  private lateinit var linePaintX: Paint

  /**
   * Index of the highlighted column, or -1 for none. It is compared by equality only, so any
   * out-of-range value highlights nothing.
   */
  private var selectedBarIndex = -1
  private val barPaints = java.util.ArrayList<Paint>()

  /**
   * These stroke widths are used by the cap paints built in initialize(). Kotlin runs property
   * initializers before a secondary constructor body, so they are already set when initialize()
   * runs.
   */
  private var differenceStrokeWidth = 10f
  private var strokeWidth = 14f
  private var lastTouchedBar = -1

  private var backgroundGradient: LinearGradient? = null
  private var selectedBackgroundGradient: LinearGradient? = null
  private var selectedBackgroundBottomGradient: LinearGradient? = null

  private var dateLabelFormatter: DateLabelFormatter? = null

  /**
   * Scales the data max and min before drawYAxis picks tick intervals. It is the identity except
   * in rest-rating mode, where it divides by 3600.
   */
  private var maxMinValueGetter: MaxMinValueGetter? = null

  private var barClickListener: IntListener? = null
  private var viewType = ViewType.History
  private var differenceChart = false
  private var cumulativeValues = false
  private var restRatingMode = false

  /**
   * In rest-rating mode the better and worse paints swap sides. Bars below zero count as worse and
   * bars above zero as better; in every other difference chart it is the reverse.
   */
  private val differenceLowerCapPaint: Paint
    get() = if (restRatingMode) differenceWorseCapPaint else differenceBetterCapPaint

  private val differenceLowerPaint: Paint
    get() = if (restRatingMode) differenceWorsePaint else differenceBetterPaint

  private val differenceUpperCapPaint: Paint
    get() = if (restRatingMode) differenceBetterCapPaint else differenceWorseCapPaint

  private val differenceUpperPaint: Paint
    get() = if (restRatingMode) differenceBetterPaint else differenceWorsePaint

  enum class ViewType {
    History,
    SleepInfluence,
    RestRating,
    Weight
  }

  constructor(context: Context) : super(context) {
    initialize()
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    initialize()
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    initialize()
  }

  /**
   * invertZero makes an average of zero or less sit on the baseline instead of at the top. The
   * line's top margin is half its measured height above that point, so the line's centre lies on
   * the value. averageValueLine is dereferenced with !!, so setAverageValueView must be called
   * first. Only the layout params are edited here; the set*ChartData callers request a layout
   * afterwards.
   */
  private fun setAverageValue(averageValue: Float) {
    this.averageValue = averageValue
    averageValuePosition = valueToY(averageValue, true)
    averageValueView?.setAverageValue(averageValue, averageValuePosition)
    averageValueLine!!.apply {
      val lp = layoutParams as FrameLayout.LayoutParams
      lp.topMargin = (averageValuePosition - averageValueLine!!.measuredHeight / 2)
    }
  }

  /**
   * Spreads the free width evenly when the bars fit on screen: one spacing unit on each side of
   * every bar, plus outer gaps. For example, chartWidth 1000 with 4 bars of 100 px gives
   * (1000-400)/(5*2)=60 px spacing and a barStep of 220.
   */
  private fun setUpBarWidth(chartWidth: Int) {
    if (chartData == null) return
    val bars: Int = chartData!!.chartBars.size
    barSpacing = (chartWidth - bars * barWidth) / ((bars + 1) * 2)
    barStep = barWidth + barSpacing * 2
  }

  /**
   * Pixel y where the value zero lies. drawYAxis keeps it equal to zeroY for normal charts and
   * sets it from getZeroY for difference charts, and drawBars and drawBottomLine read it
   * afterwards.
   */
  private var zeroPosition = 0

  private fun setYAxisLabelFormatter(yAxisLabelFormatter: LabelFormatter) {
    averageValueView?.setYAxisLabelFormatter(yAxisLabelFormatter)
    yAxisView?.setYAxisLabelFormatter(yAxisLabelFormatter)
  }

  fun createPaint(color: Int, strokeWidth: Float? = null): Paint {
    return Paint().apply {
      this.color = getColor(color)
      if (strokeWidth != null) {
        this.strokeWidth = strokeWidth
      }
    }
  }

  fun createAntiAliasedPaint(color: Int, strokeWidth: Float? = null): Paint {
    return Paint(Paint.ANTI_ALIAS_FLAG).apply {
      this.color = getColor(color)
      if (strokeWidth != null) {
        this.strokeWidth = strokeWidth
      }
    }
  }

  /**
   * Called from onLayout whenever chartHeight changes, so the zero line and the average line
   * follow a new view height. It does nothing before data is set.
   */
  fun refreshAverageValue() {
    if (chartData == null) return
    zeroPosition = getZeroY(chartData!!.minValue, chartData!!.maxValue)
    setAverageValue(averageValue)
  }

  /**
   * Each value of a bar is painted with the paint at its own index. This variant allows up to
   * three stacked values (orange, yellow, green), or a single blue value in a difference chart.
   */
  fun setMultiColorChartData(chartData: ChartData, averageValue: Float) {
    reset()
    barPaints.clear()
    if (differenceChart) {
      barPaints.add(blueBarPaint)
    } else {
      barPaints.add(orangePaint)
      barPaints.add(yellowPaint)
      barPaints.add(greenPaint)
    }

    this.chartData = chartData

    setYAxisLabelFormatter(DefaultFormatter())
    setAverageValue(averageValue)

    requestLayout()
  }

  /**
   * Single-value variant: every bar may carry only one value, painted orange, or blue in a
   * difference chart.
   */
  fun setSimpleChartData(chartData: ChartData, averageValue: Float) {
    reset()
    barPaints.clear()
    if (differenceChart) {
      barPaints.add(blueBarPaint)
    } else {
      barPaints.add(orangePaint)
    }

    this.chartData = chartData
    setYAxisLabelFormatter(DefaultFormatter())
    setAverageValue(averageValue)

    requestLayout()
  }

  /**
   * Two-value variant: index 0 is painted orange and index 1 yellow, or a single blue value in a
   * difference chart.
   */
  fun setPartialColorChartData(chartData: ChartData, averageValue: Float) {
    reset()
    barPaints.clear()
    if (differenceChart) {
      barPaints.add(blueBarPaint)
    } else {
      barPaints.add(orangePaint)
      barPaints.add(yellowPaint)
    }

    this.chartData = chartData
    setYAxisLabelFormatter(DefaultFormatter())
    setAverageValue(averageValue)

    requestLayout()
  }

  /**
   * The reset() call above clears cumulativeValues, so it must be set after reset(). drawBars then
   * turns each bar's values into scaled running sums, unless this is a difference chart.
   */
  fun setCumulativeChartData(chartData: ChartData, averageValue: Float) {
    reset()
    barPaints.clear()
    if (differenceChart) {
      barPaints.add(blueBarPaint)
    } else {
      barPaints.add(orangePaint)
      barPaints.add(yellowPaint)
      barPaints.add(greenPaint)
    }

    this.chartData = chartData
    cumulativeValues = true
    setYAxisLabelFormatter(DifferenceFormatter())
    setAverageValue(averageValue)

    requestLayout()
  }

  /**
   * Rest-rating bars are single blue values with a sleep-length cap line. The average label uses a
   * time format while the axis ticks use an hours format.
   */
  fun setRestRatingChartData(chartData: ChartData, averageValue: Float) {
    reset()
    barPaints.clear()
    barPaints.add(blueBarPaint)

    this.chartData = chartData
    averageValueView?.setYAxisLabelFormatter(TimeFormatter())
    yAxisView?.setYAxisLabelFormatter(HoursFormatter())
    // Bar values are treated as seconds: drawBars divides by 60 to get minutes, and the axis range
    // here is divided by 3600, giving hours.
    maxMinValueGetter = object : MaxMinValueGetter {
      override fun scaleMax(maxValue: Float): Float {
        return maxValue / 3600
      }

      override fun scaleMin(minValue: Float): Float {
        return minValue / 3600
      }
    }
    restRatingMode = true
    setAverageValue(averageValue)

    requestLayout()
  }

  /**
   * Builds suffix sums from the end of the list and scales them so the first entry equals
   * snoreScore. Example: values [1,2,3] with snoreScore 12 reverse to [3,2,1], giving running sums
   * [3,5,6]. The relation is 12/6=2, so the scaled sums are [6,10,12], reversed back to [12,10,6].
   */
  fun calculateCumulativeValues(values: List<Float>, snoreScore: Float) : List<Float> {
    val newValues = java.util.ArrayList<Float>()
    val resultList = mutableListOf<Float>()

    var cumulativeCount = 0f
    values.toMutableList().reversed().forEach { value ->
      cumulativeCount += value
      newValues.add(cumulativeCount)
    }

    var relation = 1f
    // If the sum is NaN the sums are left unscaled (relation stays 1).
    if (!cumulativeCount.isNaN()) {
      relation = snoreScore / cumulativeCount
    }

    newValues.forEach { value ->
      resultList.add(value * relation)
    }

    // Restores the input order, so index i holds the scaled sum of values i..end.
    resultList.reverse()

    return resultList
  }

  /**
   * Returns the pixel y for value zero. For data that is all non-negative it is the baseline, and
   * for data that is all non-positive it is the top. Mixed data places it by the positive share,
   * offset by half of the headroom above chartHeight.
   */
  fun getZeroY(minValue: Float, maxValue: Float): Int {
    if (maxValue >= 0f && minValue >= 0f) {
      return zeroY
    }
    if (maxValue <= 0f && minValue <= 0f) {
      return 0
    }
    // share of the chart taken by the positive part
    val positiveRatio = abs(maxValue) / (abs(maxValue) + abs(minValue))
    // Example: chartHeight 236, zeroY 260, max 30, min -10 give ratio 0.75. That yields 177 +
    // (260-236)/2 = 177 + 12 = 189.
    return (chartHeight * positiveRatio).toInt() + (zeroY - chartHeight) / 2
  }

  /**
   * Changes the shared ChartData in place during drawing. Any value above the current max raises
   * it to 1.1 times that value, never below 4: a value of 10 against a max of 8 gives 11. This
   * leaves headroom above tall cumulative bars on the next draw.
   */
  fun adjustMaxValues(values: List<Float>) {
    values.forEach { value ->
      if (chartData != null && chartData!!.maxValue < value) {
        chartData!!.maxValue = max(value * 1.1f, 4f)
      }
    }
  }

  /**
   * Turns off cumulative and rest-rating mode, drops the data so onDraw paints nothing, and
   * restores identity axis scaling. differenceChart, viewType and selectedBarIndex are left as
   * they were.
   */
  fun reset() {
    cumulativeValues = false
    restRatingMode = false
    chartData = null
    maxMinValueGetter = object : MaxMinValueGetter {
      override fun scaleMax(maxValue: Float): Float {
        return maxValue
      }

      override fun scaleMin(minValue: Float): Float {
        return minValue
      }
    }
  }

  /**
   * A column spans from i*barStep+barSpacing to one barStep further right. The selected column
   * gets one gradient above the baseline and another over the label strip below it. Unselected
   * even columns get a background above the baseline only, which gives the alternating stripes.
   */
  fun drawBarBackgrounds(canvas: Canvas) {
    if (chartData == null) return
    chartData!!.chartBars.indices.forEach { i ->
      val leftSide = i * barStep + barSpacing
      val rightSide = (i + 1) * barStep + barSpacing

      if (i == selectedBarIndex) {
        // upper part of the selected bar
        barRect.set(leftSide, 0, rightSide, zeroY)
        canvas.drawRect(barRect, chartBarSelectedBackgroundPaint)

        // part below the zero line
        barRect.set(leftSide, zeroY, rightSide, height)
        canvas.drawRect(barRect, chartBarSelectedBackgroundPaintBottom)
      } else if (i % 2 == 0) {
        // every even bar gets a background
        barRect.set(leftSide, 0, rightSide, zeroY)
        canvas.drawRect(barRect, chartBarBackgroundPaint)
      }
    }
  }

  /**
   * The bar itself is inset by another barSpacing on each side of its column, so its width is
   * barStep-2*barSpacing, which equals barWidth. Each value index picks barPaints[index], so a bar
   * may carry at most as many values as the set* call added paints for.
   */
  fun drawBars(canvas: Canvas) {
    if (chartData != null) {
      chartData!!.chartBars.indices.forEach { i ->
        val currentBar = chartData!!.chartBars[i]

        val capPaint : Paint?
        if (restRatingMode) {
          // The cap colour comes from the first value only, converted from seconds to minutes.
          val minutesInBed = currentBar.chartBarValues[0] / 60
          capPaint = getCapPaintForMinutes(minutesInBed)
        } else {
          capPaint = null
        }

        val rectLeftForThisBar = (i * barStep + barSpacing)
        val rectRightForThisBar = (i + 1) * barStep + barSpacing
        val barCount = currentBar.chartBarValues.size
        val rectLeft = rectLeftForThisBar + barSpacing
        val rectRight = rectRightForThisBar - barSpacing

        var values = currentBar.chartBarValues
        // In cumulative mode the stacked values become running sums, and the max may grow as they
        // are drawn, so later bars scale against the raised max.
        if (cumulativeValues && !differenceChart) {
          values = calculateCumulativeValues(values, currentBar.snoreScore)
          adjustMaxValues(values)
        }

        if (barCount != 0) {
          values.forEachIndexed { iteration, it ->
            val barTop = valueToY(it)
            // Positive values run from the zero line up to their y. For others, in difference
            // charts getDifferenceY returns a downward offset, so the bar spans zeroPosition to
            // zeroPosition plus that offset. In normal charts valueToY returns 0, which gives a
            // zero-height rectangle.
            if (it > 0f) {
              // positive value
              drawBar(iteration, canvas, rectLeft, rectRight, zeroPosition, barTop, true, capPaint)
            } else {
              // negative value
              drawBar(iteration, canvas, rectLeft, rectRight, zeroPosition + barTop, zeroPosition, false, capPaint)
            }
          }
        }
      }
    }
  }

  /**
   * In a difference chart the line marks the value-zero level, which may lie mid-chart. Otherwise
   * it sits on the baseline above the labels.
   */
  fun drawBottomLine(c: Canvas) {
    val width = width.toFloat()
    if (differenceChart) {
      c.drawLine(0f, zeroPosition.toFloat(), width, zeroPosition.toFloat(), bottomLinePaint)
    } else {
      c.drawLine(0f, zeroY.toFloat(), width, zeroY.toFloat(), bottomLinePaint)
    }
  }

  /**
   * zeroPositionParam is the bottom of the rectangle and barTop the top, whichever side of zero
   * the value lies on.
   */
  fun drawBar(
    iteration: Int,
    c: Canvas,
    rectLeft: Int,
    rectRight: Int,
    zeroPositionParam: Int,
    barTop: Int,
    valueBiggerThanZero: Boolean,
    capPaint: Paint?
  ) {
    // Difference bars get a cap at their outer end: the top for positive values and the lower end
    // (zeroPositionParam) for negative ones.
    if (differenceChart) {
      if (valueBiggerThanZero) {
        c.drawRect(rectLeft.toFloat(), barTop.toFloat(), rectRight.toFloat(), zeroPositionParam.toFloat(), differenceUpperPaint)
        drawCapLine(c, barTop, rectLeft, rectRight, differenceUpperCapPaint)
      } else {
        c.drawRect(rectLeft.toFloat(), barTop.toFloat(), rectRight.toFloat(), zeroPositionParam.toFloat(), differenceLowerPaint)
        drawCapLine(c, zeroPositionParam, rectLeft, rectRight, differenceLowerCapPaint)
      }
    } else if (this.restRatingMode) {
      // A rest-rating bar is drawn from its first paint with a cap line at its top, coloured by
      // sleep length.
      c.drawRect(rectLeft.toFloat(), barTop.toFloat(), rectRight.toFloat(), zeroPositionParam.toFloat(), barPaints[iteration])
      if (capPaint != null) {
        drawCapLine(c, barTop, rectLeft, rectRight, capPaint)
      }
    } else {
      c.drawRect(rectLeft.toFloat(), barTop.toFloat(), rectRight.toFloat(), zeroPositionParam.toFloat(), barPaints[iteration])
    }
  }

  /**
   * The text size equals the radius, and the text is wrapped in a layout two radii wide. It is
   * shifted up by half a line height so a single line sits roughly on the circle centre. The font
   * is loaded from resources on every call.
   */
  fun drawCenteredText(canvas: Canvas, radius: Float, centerX: Float, centerY: Float, text: String) {
    val typeface = resources.getFont(MiscIds.fontFamily)

    val textPaint: TextPaint = TextPaint().apply {
      textAlign = Paint.Align.CENTER
      this.typeface = typeface
      isAntiAlias = true
      textSize = radius
      color = ContextColors.getColor(this@IxleRexView.context, StringIds.abbreviationColor)
    }

    val metrics = textPaint.fontMetrics
    val lineHeight = metrics.descent - metrics.ascent
    val textWidth = radius * 2
    val myText = text
    val myStaticLayout = StaticLayout(myText, textPaint, textWidth.toInt(), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)

    canvas.save()
    canvas.translate(centerX, centerY - lineHeight / 2)

    myStaticLayout.draw(canvas)
    textPaint.textSize = radius * 0.75.toFloat()
    canvas.translate(0f, lineHeight)
    canvas.restore()
  }

  /**
   * Each bar must be a DatedSample, and dateLabelFormatter must be set before drawing, or the cast
   * or !! throws.
   */
  fun drawHistoryLabels(canvas: Canvas) {
    val data = chartData ?: return
    val canvasHeight = canvas.height

    data.chartBars.indices.forEach { i ->
      val chartBar = data.chartBars[i] as DatedSample
      val barLeft = barStep * i + barSpacing * 2
      val dateText = dateLabelFormatter!!.format(chartBar.date)
      val label: StaticLayout = if (i == selectedBarIndex) {
        StaticLayout(dateText, textPaintSelected, barStep + barSpacing, Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, false)
      } else {
        StaticLayout(dateText, textPaint, barStep + barSpacing, Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, false)
      }

      canvas.save()
      // The x offset works out to i*barStep + barSpacing + barStep/2, the column centre. The
      // centre-aligned text paint centres the text on it, and the label is centred vertically in
      // the bottom strip.
      canvas.translate((barLeft + barStep / 2 - barSpacing).toFloat(), (canvasHeight - bottomLabelHeight + (bottomLabelHeight - label.height) / 2).toFloat())
      label.draw(canvas)
      canvas.restore()
    }
  }

  /**
   * Each bar must be a SleepInfluenceChartBar. A badge is drawn centred in the column and in the
   * label strip.
   */
  fun drawSleepInfluenceBars(canvas: Canvas) {
    if (chartData == null) return

    val canvasHeight = canvas.height

    chartData!!.chartBars.indices.forEach { i ->
      val chartBar = chartData!!.chartBars[i] as SleepInfluenceChartBar
      val barLeft = barStep * i + barSpacing * 2
      val barCenterX = barLeft + barStep / 2 - barSpacing
      val barCenterY = canvasHeight - bottomLabelHeight / 2

      // Equals barWidth/2, because barStep minus two spacings is the bar width.
      val barRadius = (barStep - barSpacing * 2) / 2
      drawSleepInfluenceIcon(
        canvas,
        i == selectedBarIndex,
        chartBar,
        barCenterX.toFloat(),
        barCenterY.toFloat(),
        barRadius.toFloat(),
        rect = Rect().apply {
          // The icon square's half-side is three quarters of the radius in integer maths: a radius
          // of 40 gives 30, so a 60x60 rect.
          val imageSize = barRadius - (barRadius / 4)
          set(barCenterX - imageSize, barCenterY - imageSize, barCenterX + imageSize, barCenterY + imageSize)
        }
      )
    }
  }

  /**
   * Each bar must be a WeightChartBar. Its label is the whole-number weight followed by the unit
   * text from labelRes, so 72.8 shows as "72 " plus the unit.
   */
  fun drawWeightLabels(canvas: Canvas) {
    val data = chartData ?: return
    val canvasHeight = canvas.height

    data.chartBars.indices.forEach { i ->
      val chartBar = data.chartBars[i] as WeightChartBar
      val barLeft = barStep * i + barSpacing * 2
      val labelText = context.getString(chartBar.weight.labelRes)
      val weightValue = chartBar.weight.value
      // A missing weight, or one that truncates to zero or less, is shown as "-".
      val value = if (weightValue != null && weightValue.toInt() > 0) {
        "${weightValue.toInt()} $labelText"
      } else {
        "-"
      }

      val label: StaticLayout = if (i == selectedBarIndex) {
        StaticLayout(value, textPaintSelected, barStep + barSpacing, Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, false)
      } else {
        StaticLayout(value, textPaint, barStep + barSpacing, Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, false)
      }

      canvas.save()
      canvas.translate((barLeft + barStep / 2 - barSpacing).toFloat(), (canvasHeight - bottomLabelHeight + (bottomLabelHeight - label.height) / 2).toFloat())
      label.draw(canvas)
      canvas.restore()
    }
  }

  /**
   * The drawing order sets the layering: column backgrounds, then grid lines, then bars over them,
   * then labels and the baseline.
   */
  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    if (chartData != null) {
      drawBarBackgrounds(canvas)
      // This must run before drawBars, because it recomputes zeroPosition for the current data and
      // mode.
      drawYAxis(canvas)
      drawBars(canvas)
      when (viewType) {
        ViewType.History -> {
          drawHistoryLabels(canvas)
        }
        ViewType.Weight -> {
          drawWeightLabels(canvas)
        }
        else -> {
          drawSleepInfluenceBars(canvas)
        }
      }
      drawBottomLine(canvas)
    }
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)

    // Example: height 300 with a 40 px label strip gives chartHeight (260/1.1)=236 and zeroY=260.
    val newChartHeight = ((height - bottomLabelHeight) / 1.1).toInt()
    // Positions depending on chartHeight are refreshed only when it changes, but the gradients
    // below depend on height and zeroY and are rebuilt on every pass.
    if (chartHeight == -1 || newChartHeight != chartHeight) {
      chartHeight = newChartHeight
      zeroY = height - bottomLabelHeight

      refreshAverageValue()
    }

    // These gradients span the view height, so they are rebuilt on every layout pass. The bottom
    // selected gradient spans the area below zeroY.
    backgroundGradient =  LinearGradient(0f, 0f, 0f, height.toFloat(), barGradientStartColor, barGradientTopColor, Shader.TileMode.CLAMP)
    selectedBackgroundBottomGradient = LinearGradient(0f, zeroY.toFloat(), 0f, height.toFloat(), getColor(StringIds.selectedBottomGradientStartColor), getColor(StringIds.selectedBottomGradientEndColor), Shader.TileMode.CLAMP)
    selectedBackgroundGradient = LinearGradient(0f, 0f, 0f, height.toFloat(), barGradientStartColor, barGradientBottomColor, Shader.TileMode.CLAMP)

    chartBarBackgroundPaint.shader = backgroundGradient
    chartBarSelectedBackgroundPaint.shader = selectedBackgroundGradient
    chartBarSelectedBackgroundPaintBottom.shader = selectedBackgroundBottomGradient

    invalidate()
  }

  /**
   * Without data the parent's measurement is used. With data the view is as wide as its bars when
   * they exceed the screen width minus side padding, so a scrolling parent can pan it. Otherwise
   * it is exactly that screen width, and the spacing is stretched to fill it.
   */
  override fun onMeasure(
    widthMeasureSpec: Int,
    heightMeasureSpec: Int
  ) {
    if (chartData != null) {
      // barSpacing is reset from resources here, because setUpBarWidth may have widened it on an
      // earlier measure.
      barSpacing = resources.getDimensionPixelSize(DimenIds.barSpacing)
      barStep = barWidth + barSpacing * 2
      val width = Resources.getSystem().displayMetrics.widthPixels - sidePadding * 2
      val totalBarWidth: Int = chartData!!.chartBars.size * barStep + barSpacing * 2
      if (totalBarWidth > width) {
        val overallWidth = View.MeasureSpec.makeMeasureSpec(totalBarWidth, View.MeasureSpec.EXACTLY)
        setMeasuredDimension(overallWidth, heightMeasureSpec)
        super.onMeasure(overallWidth, heightMeasureSpec)
      } else {
        setUpBarWidth(width)
        val overallWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
        setMeasuredDimension(overallWidth, heightMeasureSpec)
        super.onMeasure(overallWidth, heightMeasureSpec)
      }
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
  }

  /**
   * ACTION_DOWN returns true so the view receives the later UP event. Selection happens only on
   * release.
   */
  override fun onTouchEvent(event: MotionEvent): Boolean {
    when (event.action) {
      MotionEvent.ACTION_DOWN -> {
        return true
      }
      MotionEvent.ACTION_CANCEL -> {
        invalidate()
        return false
      }
      MotionEvent.ACTION_UP -> {
        val tappedBar = getBarIndexAt(event.x)
        if (tappedBar >= 0) {
          selectedBarIndex = getBarIndexAt(event.x)
          if (selectedBarIndex >= 0) {
            lastTouchedBar = tappedBar
            invalidate()
          }
        }
        // A release outside every bar keeps the old selection, so the listener is told about the
        // previous index again if there was one.
        if (selectedBarIndex >= 0) barClickListener?.onValue(selectedBarIndex)
        return true
      }
    }
    return super.onTouchEvent(event)
  }

  /**
   * Maps a value to pixel y against a max of at least 4. Example: value 2, max 8, chartHeight 236,
   * zeroY 260 gives 260-59=201. In difference charts getDifferenceY is used instead.
   */
  fun valueToY(
    value: Float,
    invertZero: Boolean = false
  ): Int {
    val maxValue =
      max(if (chartData != null) chartData!!.maxValue else 0f, 4f) // minimum scale of 4
    if (differenceChart) {
      return getDifferenceY(value)
    }
    // Values of zero or less map to the top (0), or to the baseline when invertZero is set, as for
    // the average line.
    return if (value > 0) (zeroY - value * chartHeight / abs(maxValue)).toInt() else if (invertZero) zeroY else 0
  }

  /**
   * Columns are counted back from the right edge of the view. With width 1000, barStep 100 and 5
   * bars, bar 0 spans x 500 to 600. A hit needs a listener and data, and x must be strictly inside
   * a column; otherwise the result is -1.
   */
  fun getBarIndexAt(x: Float): Int {
    if (barClickListener != null && chartData != null) {
      val canvasWidth = width
      val bars: Int = chartData!!.chartBars.size
      for (i in 0 until bars) {
        val iInv = bars - i
        if (canvasWidth - iInv * barStep <x && canvasWidth - (iInv - 1) * barStep > x) {
          return i
        }
      }
    }
    return -1
  }

  /**
   * Buckets sleep length in minutes: under 300 red, under 360 orange, under 420 yellow, under 540
   * green, under 660 yellow, otherwise orange. For example, 450 minutes gives green, and a NaN
   * length falls through to orange.
   */
  fun getCapPaintForMinutes(totalMinLength: Float): Paint {
    return if (totalMinLength < 300) { //less than 5 hours.
      redCapPaint
    } else if (totalMinLength < 360) { //6h.
      orangeCapPaint
    } else if (totalMinLength < 420) { //7h.
      yellowCapPaint
    } else if (totalMinLength < 540) { //9h.
      greenCapPaint
    } else if (totalMinLength < 660) { //11h.
      yellowCapPaint
    } else
      orangeCapPaint
  }

  /**
   * Must be called before any set*ChartData method, since setAverageValue needs the line to be
   * present.
   */
  fun setAverageValueView(averageValueView: IxleRexAverageValueView, averageValueLine: View) {
    this.averageValueView = averageValueView
    this.averageValueLine = averageValueLine
  }

  fun setDateLabelFormatter(dateLabelFormatter: DateLabelFormatter) {
    this.dateLabelFormatter = dateLabelFormatter
  }

  fun setDifferenceChart(differenceChart: Boolean) {
    this.differenceChart = differenceChart
  }

  fun setOnBarClickListener(barClickListener: IntListener) {
    this.barClickListener = barClickListener
  }

  /**
   * Indices at or beyond the bar count are ignored. Negative ones are stored and highlight
   * nothing.
   */
  fun setSelectedBar(selectedBar: Int) {
    if (chartData == null || chartData!!.chartBars.size <= selectedBar) return
    selectedBarIndex = selectedBar
    invalidate()
  }

  /**
   * Unlike the other chart-type setters, this one also turns difference mode off.
   */
  fun setHistoryChart() {
    viewType = ViewType.History
    differenceChart = false
  }

  fun setRestRatingChart() {
    viewType = ViewType.RestRating
  }

  fun setSleepInfluenceChart() {
    viewType = ViewType.SleepInfluence
  }

  fun setWeightChart() {
    viewType = ViewType.Weight
  }

  fun setTrendsChartYAxisView(trendsChartYAxisView: IxleRexYAxisView) {
    this.yAxisView = trendsChartYAxisView
  }

  fun getColor(colorRes: Int): Int {
    return ContextColors.getColor(context, colorRes)
  }

  /**
   * Scales against the whole span from min to max, with zeroY as its pixel height. Example: max 6,
   * min -2, zeroY 260 give a span of 8. Then 4 maps to zeroPosition-130, and -2 returns a downward
   * offset of 65 rather than a y position.
   */
  fun getDifferenceY(value: Float): Int {
    if (chartData == null) return 0
    val maxMinValue = max(chartData!!.maxValue, 4f) + abs(chartData!!.minValue)

    return if (value > 0) (zeroPosition - abs(value) * zeroY / maxMinValue).toInt() else (abs(value) * zeroY / maxMinValue).toInt()
  }

  fun drawHorizontalLine(canvas: Canvas, coordinateY: Int) {
    val width = width.toFloat()
    val height = coordinateY.toFloat()
    canvas.drawLine(0f, height, width, height, linePaintX)
  }

  fun drawCapLine(c: Canvas, coordinateY: Int, rectLeft: Int, rectRight: Int, paint: Paint) {
    c.drawLine(rectLeft.toFloat(), coordinateY.toFloat(), rectRight.toFloat(), coordinateY.toFloat(), paint)
  }

  /**
   * Example: with a barStep of 220, index 0 gives 220+110=330.
   */
  fun getBarCenterX(detailsItemPosition: Int) = barStep * (detailsItemPosition+ 1) + barStep / 2

  /** The bar's x position in the chart, where the screen scrolls to show it. */
  fun barPosition(index: Int) = getBarCenterX(index)

  /** Drops the shown data, as the screen does when it has none. */
  fun clear() {
    reset()
    invalidate()
  }

  /**
   * Converts a tick value to a pixel distance from the zero line. In difference mode the distance
   * from the top to zeroPosition is the height used, and the sign is dropped.
   */
  fun scaleValue(yValue: Float, valueMax: Float): Float {
    var tempYValue = yValue
    var tempChartHeight = chartHeight
    if (differenceChart) {
      tempYValue = abs(tempYValue)
      tempChartHeight = zeroPosition
    }
    return tempYValue * tempChartHeight / valueMax
  }

  /**
   * Picks a tick step so that the tick values cover the range with four steps or fewer, records
   * the ticks on the y-axis view, and draws a grid line at each one.
   */
  fun drawYAxis(canvas: Canvas) {
    if (chartData == null) return
    val tempMaxValue =  maxMinValueGetter!!.scaleMax(chartData!!.maxValue)
    val tempMinValue =  maxMinValueGetter!!.scaleMin(chartData!!.minValue)

    var valueMax = tempMaxValue
    var valueDiff = tempMaxValue

    // A difference chart measures its range from min to max and places zero from the data. A
    // normal chart uses the max, at least 4, with zero on the baseline.
    if (differenceChart) {
      valueDiff = abs(tempMaxValue) + abs(tempMinValue)
      zeroPosition = getZeroY(chartData!!.minValue, chartData!!.maxValue)
    } else {
      valueMax = max(valueMax, 4f) // minimum scale of 4
      zeroPosition = zeroY
      valueDiff = valueMax
    }

    val quadrant1 = 4f

    // The step climbs 1, 2, 3, 5, 10, 20, 40 while range/step exceeds 4. For example, a range of
    // 10 stops at 3, and a range of 30 reaches 10.
    var interval = 1
    if (valueDiff / interval > quadrant1) {
      interval *= 2
    }
    if (valueDiff / interval > quadrant1) {
      interval += interval / 2
    }
    if (valueDiff / interval > quadrant1) {
      interval = 5
    }
    if (valueDiff / interval > quadrant1) {
      interval *= 2 // 10
    }
    if (valueDiff / interval > quadrant1) {
      interval *= 2 // 20
    }
    if (valueDiff / interval > quadrant1) {
      interval *= 2 // 40
    }

    yAxisView?.clearTicks()

    // At most four ticks are placed on each side of zero, stopping at the first one that would
    // leave the chart area.
    val labelsCount = 5
    for (i in 1 until labelsCount) {
      val yValue = scaleValue((i * interval).toFloat(), valueMax)
      val yCoordinate: Int = (zeroPosition - yValue).toInt()

      val value = i * interval
      if (yCoordinate >= 0) {
        yAxisView?.addTick(LabelPosition(yCoordinate, value))
        drawHorizontalLine(canvas, yCoordinate)
      } else {
        break
      }
    }

    // Ticks below zero stop once they pass the baseline. In normal charts zeroPosition is the
    // baseline, so this loop adds nothing.
    for (i in 1 until labelsCount) {
      val yValue = scaleValue((i * interval).toFloat(), valueMax)
      val yCoordinate = (zeroPosition + yValue).toInt()
      val value = -(i * interval)
      if (yCoordinate <= zeroY) {
        yAxisView?.addTick(LabelPosition(yCoordinate, value))
        drawHorizontalLine(canvas, yCoordinate)
      } else {
        break
      }
    }

    // The zero tick is added last, after both loops, and then the axis view is told to redraw.
    yAxisView?.addTick(LabelPosition(zeroPosition, 0))
    yAxisView?.refresh()
  }

  /**
   * The badge fill and icon tint follow the bar's subtype: remedies or factors. A selected badge
   * gets a highlight circle with the fill inset by 3 px inside it. A non-zero background icon
   * resource replaces the fill.
   */
  fun drawSleepInfluenceIcon(
    canvas: Canvas,
    isSelected: Boolean,
    barData: SleepInfluenceChartBar,
    centerX: Float,
    centerY: Float,
    radius: Float,
    rect: Rect
  ) {
    val backgroundPaint = when (barData.subType) {
      TrendsSubType.Remedies -> remediesCirclePaint
      TrendsSubType.Factors -> factorsCirclePaint
      else -> null
    }
    val iconPaint = when (barData.subType) {
      TrendsSubType.Remedies -> remediesSelectedIconPaint
      TrendsSubType.Factors -> factorsSelectedIconPaint
      else -> null
    }

    if (isSelected) {
      canvas.drawCircle(centerX, centerY, radius, selectedSleepInfluencePaint)
      if (barData.backgroundIconRes != 0) {
        canvas.drawBitmap(BitmapLoader.load(context, barData.backgroundIconRes, rect.width(), rect.height()), null, rect, iconPaint)
      } else if (backgroundPaint != null) {
        canvas.drawCircle(centerX, centerY, radius - 3f, backgroundPaint)
      }
    } else {
      if (barData.backgroundIconRes != 0) {
        canvas.drawBitmap(BitmapLoader.load(context, barData.backgroundIconRes, rect.width(), rect.height()), null, rect, iconPaint)
      } else if (backgroundPaint != null) {
        canvas.drawCircle(centerX, centerY, radius, backgroundPaint)
      }
    }

    // An abbreviation takes priority over an icon. With neither, a question mark is drawn.
    if (!barData.sleepInfluenceAbbreviation.isNullOrBlank()) {
      drawCenteredText(canvas, radius, centerX, centerY, barData.sleepInfluenceAbbreviation)
    } else if (barData.iconRes != 0) {
      canvas.drawBitmap(BitmapLoader.load(context, barData.iconRes, rect.width(), rect.height()), null, rect, iconPaint)
    } else {
      drawCenteredText(canvas, radius, centerX, centerY, "?")
    }
  }

  /**
   * Loads sizes and colours from resources and builds every paint once. Columns and gradients are
   * only computed later, in measure and layout.
   */
  fun initialize() {
    barWidth = resources.getDimensionPixelSize(DimenIds.barWidth)
    barSpacing = resources.getDimensionPixelSize(DimenIds.barSpacing)
    bottomLabelHeight = resources.getDimensionPixelSize(DimenIds.bottomLabelHeight)
    val bottomLineStrokeWidth = resources.getDimensionPixelSize(DimenIds.bottomLineStrokeWidth)
    val linePaintStrokeWidth = resources.getDimensionPixelSize(DimenIds.lineStrokeWidth)
    val textSize = resources.getDimension(DimenIds.labelTextSize)
    sidePadding = resources.getDimensionPixelSize(DimenIds.sidePadding)
    barLabelPadding = resources.getDimensionPixelSize(DimenIds.barLabelPadding).toFloat()
    barStep = barWidth + barSpacing * 2
    blueBarPaint = createPaint(StringIds.blueBarColor)
    // Cap paints take their line width from the stroke-width fields, because drawCapLine uses
    // drawLine.
    greenCapPaint = createPaint(StringIds.greenCapColor, strokeWidth)
    yellowCapPaint = createPaint(StringIds.yellowCapColor, strokeWidth)
    orangeCapPaint = createPaint(StringIds.orangeCapColor, strokeWidth)
    redCapPaint = createPaint(StringIds.redCapColor, strokeWidth)
    orangePaint = createPaint(StringIds.orangeColor)
    yellowPaint = createPaint(StringIds.yellowColor)
    greenPaint = createPaint(StringIds.greenColor)
    differenceBetterPaint = createPaint(StringIds.differenceBetterColor)
    differenceBetterCapPaint = createPaint(StringIds.differenceBetterCapColor, differenceStrokeWidth)
    differenceWorsePaint = createPaint(StringIds.differenceWorseColor)
    differenceWorseCapPaint = createPaint(StringIds.differenceWorseCapColor, differenceStrokeWidth)
    barOutlinePaint = createAntiAliasedPaint(StringIds.barOutlineColor)
    iconBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    remediesCirclePaint = createAntiAliasedPaint(StringIds.remediesCircleColor)
    factorsCirclePaint = createAntiAliasedPaint(StringIds.factorsCircleColor)
    selectedSleepInfluencePaint = createAntiAliasedPaint(StringIds.selectedSleepInfluenceColor)
    val alpha = PorterDuff.Mode.SRC_ATOP
    factorsIconPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    factorsIconPaint.colorFilter = PorterDuffColorFilter(getColor(StringIds.factorsIconColor), alpha)
    remediesSelectedIconPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    remediesSelectedIconPaint.colorFilter = PorterDuffColorFilter(getColor(StringIds.remediesIconColor), alpha)
    factorsSelectedIconPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    factorsSelectedIconPaint.colorFilter = PorterDuffColorFilter(getColor(StringIds.factorsIconColor), alpha)
    chartBarSelectedBackgroundPaint = Paint()
    chartBarSelectedBackgroundPaintBottom = Paint()
    chartBarBackgroundPaint = Paint()
    val typeface = FontLoader.loadFont(context, MiscIds.fontFamily)
    // Both label paints centre text on the x origin, so the label drawers translate to the column
    // centre.
    textPaint = TextPaint().apply {
      this.typeface = typeface
      color = getColor(StringIds.textColor)
      this.textSize = textSize
      isAntiAlias = true
      textAlign = Paint.Align.CENTER
    }
    textPaintSelected = TextPaint().apply {
      this.typeface = typeface
      color = Color.WHITE
      this.textSize = textSize
      isAntiAlias = true
      textAlign = Paint.Align.CENTER
    }
    bottomLinePaint = Paint().apply {
      color = Color.WHITE
      isAntiAlias = true
      strokeWidth = bottomLineStrokeWidth.toFloat()
    }
    linePaintX = Paint().apply {
      isAntiAlias = true
      color = getColor(StringIds.lineColor)
      strokeWidth = linePaintStrokeWidth.toFloat()
      style = Paint.Style.STROKE
    }
    barRect = Rect()

    // Identity scaling by default, so drawYAxis's !! succeeds even before the first reset().
    maxMinValueGetter = object : MaxMinValueGetter {
      override fun scaleMax(maxValue: Float): Float {
        return maxValue
      }

      override fun scaleMin(minValue: Float): Float {
        return minValue
      }
    }

    // Gradient colours are stored here because onLayout rebuilds the gradients on each pass.
    barGradientStartColor = getColor(StringIds.barGradientStartColor)
    barGradientTopColor = getColor(StringIds.barGradientTopColor)
    barGradientBottomColor = getColor(StringIds.barGradientBottomColor)
  }
}
