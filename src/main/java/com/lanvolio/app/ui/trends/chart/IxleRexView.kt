/*
 * Draws a horizontally scrolling bar chart on a custom View, with y-axis gridlines, an
 * average-value marker, and a strip below the bars that holds either date labels or circular
 * sleep-influence markers. Before any chart data is set, the caller attaches the companion y-axis
 * view, the average-value view and its line, and a date formatter, then picks a mode. After that,
 * one of the set*ChartData methods installs the data and a bar palette and requests layout.
 * onMeasure sizes the width from the bar count, and onLayout derives the drawable height, baseline
 * and zero line and rebuilds the gradients. onDraw paints backgrounds, axis labels, bars, the
 * bottom strip and the baseline, in that order. Touch events select a bar and report it to the
 * listener when the finger lifts.
 */
package com.lanvolio.app.ui.trends.chart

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
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.lanvolio.app.R
import com.lanvolio.app.ui.calvilor.data.RemedyMatcherItemType
import com.lanvolio.app.ui.charts.DateLabelFormatter
import com.lanvolio.app.ui.charts.MaxMinValueGetter
import com.lanvolio.app.ui.charts.formatters.AverageYAxisLabelFormatter
import com.lanvolio.app.ui.charts.formatters.DefaultFormatter
import com.lanvolio.app.ui.charts.formatters.DifferenceYAxisLabelFormatter
import com.lanvolio.app.ui.charts.formatters.LabelFormatter
import com.lanvolio.app.ui.charts.formatters.ZeroBasedYAxisLabelFormatter
import com.lanvolio.app.util.images.toBitmap

/**
 * The chart view itself. Every drawing and measuring path dereferences chartData with !!, so data
 * must be set before the view is first measured or drawn.
 */
class IxleRexView : View {
    
    /**
     * True draws date labels under the bars; false draws sleep-influence markers instead.
     */
    private var historyMode = true
    /**
     * Switches bars to signed values drawn above or below a movable zero line.
     */
    private var differenceChart = false
    private var chartData: ChartData? = null
    /**
     * -1 marks "not yet laid out"; onLayout replaces it with about 91% of the space above the text
     * strip, leaving headroom above the tallest bar.
     */
    private var scaledHeight = -1
    /**
     * The y where the text strip begins and bars stand in the normal chart; set in onLayout.
     */
    private var baselineY = -1
    /**
     * The y of the value zero. It equals baselineY in the normal chart and lies between top and
     * baseline in the difference chart.
     */
    private var zeroLineY = 0
    private var maxMinValueGetter: MaxMinValueGetter? = null
    /**
     * When true and not in difference mode, each bar's values are replaced by running totals from
     * the end before drawing.
     */
    private var cumulativeMode = false
    /**
     * Flips which difference paints mean better or worse, and adds a blue cap on top of normal
     * bars.
     */
    private var inverted = false
    /**
     * Index of the highlighted bar, or -1 when none is selected.
     */
    private var selectedBarIndex = -1
    
    // BAR DIMENSIONS
    private var barWidth = 0
    /**
     * Starts at the dimension resource value, but setUpBarWidth overwrites it to stretch bars
     * across the screen; onMeasure restores it first on every pass.
     */
    private var barPadding = 0
    // Slot width - includes a single bar and the padding on either side.
    private var barSlotWidth = 0
    
    // PAINTS / colours
    // BLUE CHART
    private var blueBarPaint: Paint? = null
    /**
     * Fill and cap paints for difference bars; the upper, lower, upperCap and lowerCap getters
     * choose among them by the inverted flag.
     */
    private var differenceWorsePaint: Paint? = null
    private var blueCapPaint: Paint? = null
    private var differenceWorseCapPaint: Paint? = null
    
    // CHART
    private val barPaints = ArrayList<Paint>()
    
    // MULTI CHART
    private var orangePaint: Paint? = null
    private var yellowPaint: Paint? = null
    private var greenPaint: Paint? = null
    
    // DIFFERENCE CHART
    private var differenceBetterPaint: Paint? = null
    private var differenceBetterCapPaint: Paint? = null
    /**
     * Stroke width of the horizontal cap line drawn on difference and inverted bars.
     */
    private var capStrokeWidth = 10f
    
    // SLEEP INFLUENCE
    private var sleepInfluenceCirclePaint: Paint? = null
    /**
     * Fill colours for remedy and factor marker circles; the ring paints below are drawn first at
     * full radius so a 3-pixel rim shows around them.
     */
    private var remediesCirclePaint: Paint? = null
    private var factorsCirclePaint: Paint? = null
    private var selectedSleepInfluencePaint: Paint? = null
    private var strongSleepInfluencePaint: Paint? = null
    private var intermediateSleepInfluencePaint: Paint? = null
    private var sleepInfluenceIconPaint: Paint? = null
    /**
     * Icon paints tint the bitmap with an SRC_ATOP colour filter, so only the icon's opaque pixels
     * take the colour.
     */
    private var remediesSelectedIconPaint: Paint? = null
    private var factorsSelectedIconPaint: Paint? = null
    
    // OTHER
    private var chartBarBackgroundPaint: Paint? = null
    /**
     * The selected bar's background is split into the chart part above baselineY and the
     * text-strip part below it, each with its own gradient.
     */
    private var chartBarSelectedBackgroundPaint: Paint? = null
    private var chartBarSelectedBackgroundPaintBottom: Paint? = null
    private var textPaint: TextPaint? = null
    private var textPaintSelected: TextPaint? = null
    private var bottomLinePaint: Paint? = null
    private var linePaintX: Paint? = null
    /**
     * Gradients depend on the view height, so onLayout rebuilds them and assigns them to the
     * background paints.
     */
    private var chartBarBackgroundShader: LinearGradient? = null
    private var chartBarSelectedShader: LinearGradient? = null
    private var chartBarSelectedBottomShader: LinearGradient? = null
    /**
     * A single Rect reused by drawBarBackgrounds for every bar.
     */
    private var barRect: Rect? = null
    private var gradientTopColor = 0
    private var gradientBottomColor = 0
    private var gradientBottomSelectedColor = 0
    /**
     * Height in pixels of the strip at the bottom that holds date labels or markers.
     */
    private var textContainerHeight = 0
    private var averageValue = 0f
    /**
     * Pixel y of the average value, as computed by valueToY.
     */
    private var averageValueY = 0
    
    private var yAxisView: IxleRexYAxisView? = null
    private var averageValueView: IxleRexAverageValueView? = null
    private var averageValueLine: View? = null
    private var dateLabelFormatter: DateLabelFormatter? = null
    
    private var chartPadding = 0
    
    /**
     * Largest finger travel from the touch-down point, in either axis, that still counts as a tap.
     */
    private var maxFingerMoveDistance = 0f
    private var touchDownX = 0f
    private var touchDownY = 0f
    
    private var onBarClickListener: OnBarClickListener? = null
    
    /**
     * Every constructor ends in initPaints, so dimensions and paints exist before any setter runs.
     */
    constructor(context: Context) : super(context) {
        initPaints()
    }
    
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initPaints()
    }
    
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initPaints()
    }
    
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        initPaints()
    }
    
    /**
     * Takes a value and converts it a y-value that we can draw.
     *
     * @param value the value to plot
     * @return the y value
     */
    private fun valueToY(value: Float): Int {
        // Clamps the max to at least 4, so a chart whose values are all tiny does not scale one
        // unit to the full height.
        val max = Math.max(chartData!!.maxValue, 4f)
        if (differenceChart)
            // Difference charts map both signs through valueToYOffset instead.
            return valueToYOffset(value)
        
        // Example: with baselineY 1100, scaledHeight 1000 and maxValue 20, a value of 5 gives 1100
        // - 5*1000/20 = 850. Zero or negative values give y 0.
        return when {
            // don't scale anything below 0 unless we're in difference mode
            value <= 0 -> 0
            else -> // calculate the percentage difference of the save as the max, scale it up by
                // the height and move it up from the base line.
                (baselineY - value * scaledHeight / Math.abs(max)).toInt()
        }
    }
    
    /**
     * Calculates the y of the zero line from the min and max values.
     */
    private fun differenceToY(min: Float, max: Float): Int = when {
        // All values are at or above zero, so the zero line sits on the baseline and bars only
        // grow upward.
        max >= 0 && min >= 0 -> // Only positive value
            // show only the upper half
            baselineY
        // All values are at or below zero, so the zero line is at the top and bars only grow
        // downward.
        max <= 0 && min <= 0 -> // Only negative values
            // show only the lower half
            0
        else -> {
            // Share of the total span that lies above zero. Example: max 30, min -10 gives 0.75.
            // With baselineY 1100 and scaledHeight 1000 the zero line is (1100-1000)/2 + 1000*0.75
            // = 800.
            val percentageMax = Math.abs(max) / (Math.abs(max) + Math.abs(min))
            percentageMax.toFloat().let {
                // offset + 1/2 * scaled chart height
                (baselineY - scaledHeight) / 2 + scaledHeight * it
            }.toInt()
        }
    }
    
    /**
     * Takes a list of values and returns a list of values accumulated from the end,
     * scaled so that the first one equals max.
     *
     * for example: [ 1, 0, 2, 5, 1 ] => [ 9, 8, 8, 6, 1 ] before scaling
     *
     * @return the values
     */
    private fun accumulateToTotal(values: List<Float>, max: Float): List<Float> {
        // Walks the values back to front, so each slot holds the sum of itself and everything
        // after it.
        val reversedSum = ArrayList<Float>()
        var accumulate = 0f
        // reverse list
        for (current in values.reversed()) {
            accumulate += current
            // start from the end
            reversedSum.add(accumulate)
        }
        // A zero or NaN total keeps scale 1, so an empty or all-zero list is returned unscaled and
        // avoids division by zero. Example: [1,0,2,5,1] with max 18 gives totals [9,8,8,6,1] and
        // scale 2, so the result is [18,16,16,12,2].
        val scale = when {
            accumulate.isNaN() || accumulate == 0f -> 1f
            else -> max / accumulate
        }
        return reversedSum.map { it * scale }.reversed()
    }
    
    /**
     * Every set*ChartData call runs this first, so modes and the value getter from the previous
     * data do not carry over. setAverageChartData then sets inverted and its own getter again.
     */
    private fun resetChart() {
        cumulativeMode = false
        inverted = false
        chartData = null
        setMaxMinValueGetter(object : MaxMinValueGetter {
            override fun scaleMax(max: Float): Float = max
            
            override fun scaleMin(min: Float): Float = min
        })
    }
    
    /**
     * Draw one bar
     */
    private fun drawBar(paintIndex: Int, canvas: Canvas, startX: Int, endX: Int, startY: Int, endY: Int, positive: Boolean) {
        // startY and endY go to drawRect as bottom and top. Positive difference bars are capped at
        // their top edge (endY), and negative ones at their bottom edge (startY), which is the end
        // farther from the zero line.
        if (differenceChart) {
            when {
                positive -> {
                    canvas.drawRect(
                        startX.toFloat(),
                        endY.toFloat(),
                        endX.toFloat(),
                        startY.toFloat(),
                        upper
                    )
                    drawHorizontalLine(
                        canvas,
                        endY,
                        startX,
                        endX,
                        upperCap
                    )
                }
                else -> {
                    canvas.drawRect(
                        startX.toFloat(),
                        endY.toFloat(),
                        endX.toFloat(),
                        startY.toFloat(),
                        lower
                    )
                    drawHorizontalLine(
                        canvas,
                        startY,
                        startX,
                        endX,
                        lowerCap
                    )
                }
            }
        } else if (inverted) {
            // paintIndex is the value's position within its bar, so a bar must not hold more
            // values than barPaints has paints.
            canvas.drawRect(
                startX.toFloat(),
                endY.toFloat(),
                endX.toFloat(),
                startY.toFloat(),
                barPaints[paintIndex]
            )
            // make the bar cap blue for inverted chart
            drawHorizontalLine(
                canvas,
                endY,
                startX,
                endX,
                blueCapPaint!!
            )
        } else {
            canvas.drawRect(
                startX.toFloat(),
                endY.toFloat(),
                endX.toFloat(),
                startY.toFloat(),
                barPaints[paintIndex]
            )
        }
    }
    
    /**
     * Draw background for all the bars.
     */
    private fun drawBarBackgrounds(canvas: Canvas) {
        // Slot i spans from i*barSlotWidth + barPadding for one full slot width. The selected slot
        // is shaded from top to bottom in two gradients. Other even slots get a stripe down to the
        // baseline, and odd slots are left bare, which gives the alternating look.
        chartData!!.bars.forEachIndexed { i, _ ->
            val startX = i * barSlotWidth + barPadding
            val endX = (i + 1) * barSlotWidth + barPadding
            if (i == selectedBarIndex) {
                barRect!!.set(startX, 0, endX, baselineY)
                canvas.drawRect(barRect!!, chartBarSelectedBackgroundPaint!!)
                barRect!!.set(startX, baselineY, endX, height)
                canvas.drawRect(barRect!!, chartBarSelectedBackgroundPaintBottom!!)
            } else if (i % 2 == 0) {
                barRect!!.set(startX, 0, endX, baselineY)
                canvas.drawRect(barRect!!, chartBarBackgroundPaint!!)
            }
        }
    }
    
    /**
     * Builds its typeface and paint on every call; the layout is 2*size wide, and the text is
     * centred by the paint's CENTER alignment.
     */
    private fun drawCenteredText(canvas: Canvas, size: Float, x: Float, y: Float, text: String) {
        val typeFace = Typeface.createFromAsset(context.assets, context.getString(R.string.font_regular))
        val textPaint = TextPaint().apply {
            textAlign = Paint.Align.CENTER
            typeface = typeFace
            isAntiAlias = true
            textSize = size
            color = ContextCompat.getColor(context, R.color.white)
        }
        
        // Full line height, from ascent to descent; half of it is subtracted from y so the line's
        // middle lands near y.
        val textHeight = textPaint.fontMetrics.run { descent - ascent }
        
        val staticLayout = StaticLayout(text,
            textPaint,
            (size * 2).toInt(),
            Layout.Alignment.ALIGN_NORMAL,
            1.0f,
            0.0f,
            false)
        
        // save and restore undo the translation, so drawing after this call uses the original
        // coordinates.
        canvas.save()
        canvas.translate(x, y - textHeight / 2)
        staticLayout.draw(canvas)
        textPaint.textSize = (size * 0.75).toFloat()
        canvas.translate(0f, textHeight)
        canvas.restore()
    }
    
    private fun drawGridLine(canvas: Canvas, y: Int) {
        canvas.drawLine(0f, y.toFloat(), width.toFloat(), y.toFloat(), linePaintX!!)
    }
    
    private fun drawHorizontalLine(canvas: Canvas, y: Int, startX: Int, endX: Int, paint: Paint) {
        canvas.drawLine(startX.toFloat(), y.toFloat(), endX.toFloat(), y.toFloat(), paint)
    }
    
    /**
     * Draws the circle, choosing colours by remedy or factor, then one of three things on top: the
     * abbreviation text, the tinted icon when there is no text but an icon id, or a question mark
     * when neither exists.
     */
    private fun drawSleepInfluenceMarker(
        canvas: Canvas,
        isSelected: Boolean,
        chartBar: SleepInfluenceChartBar,
        x: Float,
        y: Float,
        radius: Float,
        iconBounds: Rect
    ) {
        if (chartBar.isRemedy) {
            groupByRemedy(isSelected, chartBar, canvas, x, y, radius)
        } else {
            groupByFactor(isSelected, chartBar, canvas, x, y, radius)
        }
        
        val text = chartBar.sleepInfluenceAbbreviation
        when {
            text.isNullOrBlank() -> when {
                // draw an icon
                chartBar.iconResId != 0 -> {
                    // The bitmap is created at exactly the icon bounds size on every draw.
                    val bitmap = toBitmap(context, chartBar.iconResId, iconBounds.width(), iconBounds.height())
                    if (chartBar.isRemedy) {
                        canvas.drawBitmap(bitmap, null, iconBounds, remediesSelectedIconPaint!!)
                    } else {
                        canvas.drawBitmap(bitmap, null, iconBounds, factorsSelectedIconPaint!!)
                    }
                }
                // draw question mark
                else -> drawCenteredText(canvas, radius, x, y, "?")
            }
            else -> drawCenteredText(canvas, radius, x, y, text)
        }
    }
    
    /**
     * Selection takes priority over match strength. Selected, strong and intermediate states draw
     * a full-radius ring and then the factor fill at radius minus 3, so a 3-pixel coloured rim
     * remains. Other match types get only the plain fill.
     */
    private fun groupByFactor(
        isSelected: Boolean,
        chartBar: SleepInfluenceChartBar,
        canvas: Canvas,
        x: Float,
        y: Float,
        radius: Float
    ) {
        when {
            isSelected -> {
                canvas.drawCircle(x, y, radius, selectedSleepInfluencePaint!!)
                canvas.drawCircle(x, y, radius - 3, factorsCirclePaint!!)
            }
            chartBar.matchType == RemedyMatcherItemType.MatchType.STRONG -> {
                canvas.drawCircle(x, y, radius, strongSleepInfluencePaint!!)
                canvas.drawCircle(x, y, radius - 3, factorsCirclePaint!!)
            }
            chartBar.matchType == RemedyMatcherItemType.MatchType.INTERMEDIATE -> {
                canvas.drawCircle(x, y, radius, intermediateSleepInfluencePaint!!)
                canvas.drawCircle(x, y, radius - 3, factorsCirclePaint!!)
            }
            else -> canvas.drawCircle(x, y, radius, factorsCirclePaint!!)
        }
    }
    
    /**
     * Same ring logic as groupByFactor, with the remedy fill colour in place of the factor colour.
     */
    private fun groupByRemedy(
        isSelected: Boolean,
        chartBar: SleepInfluenceChartBar,
        canvas: Canvas,
        x: Float,
        y: Float,
        radius: Float
    ) {
        when {
            isSelected -> {
                canvas.drawCircle(x, y, radius, selectedSleepInfluencePaint!!)
                canvas.drawCircle(x, y, radius - 3, remediesCirclePaint!!)
            }
            chartBar.matchType == RemedyMatcherItemType.MatchType.STRONG -> {
                canvas.drawCircle(x, y, radius, strongSleepInfluencePaint!!)
                canvas.drawCircle(x, y, radius - 3, remediesCirclePaint!!)
            }
            chartBar.matchType == RemedyMatcherItemType.MatchType.INTERMEDIATE -> {
                canvas.drawCircle(x, y, radius, intermediateSleepInfluencePaint!!)
                canvas.drawCircle(x, y, radius - 3, remediesCirclePaint!!)
            }
            else -> canvas.drawCircle(x, y, radius, remediesCirclePaint!!)
        }
    }
    
    /**
     * Raises the shared maxValue with 10% headroom whenever a value exceeds it. Example: max 20
     * and value 30 give 33. Because the new max is 1.1 times the value, later smaller values do
     * not raise it again. It runs during drawBars, so it changes the scale for values drawn after
     * it and for later draws.
     */
    private fun ensureMaxAtLeast(values: List<Float>) {
        val data = chartData!!
        values.forEach { value ->
            if (data.maxValue < value) {
                data.maxValue = Math.max(value * 1.1f, 4f)
            }
        }
    }
    
    /**
     * Determines the selected bar index.
     *
     * @param x the click x
     * @return the index of the clicked bar or -1 if no bar was clicked
     */
    private fun barIndexAt(x: Float): Int {
        // Without a listener, every touch resolves to -1, so touch selection only works once
        // setOnBarClickListener has been called.
        if (onBarClickListener != null) {
            // view width
            val viewWidth = width
            // number of bars
            val numBars = chartData!!.bars.size
            for (i in 0 until numBars) {
                // the bar slots are counted from the right edge of the view,
                // so iteration i=0 checks the first (leftmost) bar.
                val b = numBars - i
                if (isClickWithinBar(x, viewWidth, b)) {
                    return i
                }
            }
        }
        return -1
    }
    
    /**
     * b counts slots from the right edge. Strict comparisons mean a touch exactly on a boundary
     * hits no bar. Example: viewWidth 1000, slot 92, padding 31 and b 10 give the range 49 to 141.
     */
    private fun isClickWithinBar(x: Float, viewWidth: Int, b: Int): Boolean {
        val startX = viewWidth - b * barSlotWidth - barPadding
        val endX = viewWidth - (b - 1) * barSlotWidth - barPadding
        return startX < x && endX > x
    }
    
    /**
     * Scale the value up based on the max value.
     *
     * @param value the value to scale
     * @param rescaleMax rescale the max value
     * @return the scaled value
     */
    private fun scaleForValue(value: Float, rescaleMax: Float): Float {
        // In difference mode the pixel span is the distance from the top to the zero line and the
        // sign is dropped, so the same result serves both the gridline above and the gridline
        // below zero.
        val height = if (differenceChart) zeroLineY else scaledHeight
        val v = if (differenceChart) Math.abs(value) else value
        return v * height / rescaleMax
    }
    
    /**
     * Gets the color from id
     *
     * @param resourceId id of the resource
     * @return the color
     */
    private fun resolveColor(resourceId: Int): Int = resourceId.let {
        ContextCompat.getColor(
            context,
            it
        )
    }
    
    /**
     * Initialises all the paints for the charts.
     */
    private fun initPaints() {
        // Reads every size from dimension resources and builds all paints once. Gradients that
        // depend on the height are left to onLayout.
        val resources = resources
        barWidth = resources.getDimensionPixelSize(R.dimen.trends_bar_width)
        barPadding = resources.getDimensionPixelSize(R.dimen.trends_bar_padding)
        textContainerHeight = resources.getDimensionPixelSize(R.dimen.trends_text_container_height)
        // white line on the bottom of the chart
        val bottomLineHeight = resources.getDimensionPixelSize(R.dimen.trends_white_line_stroke_width)
        // chart locals
        val chartLinesHeight = resources.getDimensionPixelSize(R.dimen.trends_line_stroke_width_x)
        val normalTextSize = resources.getDimension(R.dimen.trends_chart_x_label_text_size)
        
        chartPadding = resources.getDimensionPixelSize(R.dimen.trends_chart_paddings)
        maxFingerMoveDistance = resources.getDimensionPixelSize(R.dimen.trends_max_finger_move_distance)
            .toFloat()
        
        // A slot is one bar plus padding on both sides.
        barSlotWidth = barWidth + barPadding * 2
        
        // BAR PAINTS
        blueBarPaint = Paint().apply { color = resolveColor(R.color.blueBar) }
        blueCapPaint = Paint().apply { color = resolveColor(R.color.blueCap) }
        // Cap paints get a stroke width because drawHorizontalLine draws them with drawLine.
        blueCapPaint!!.strokeWidth = capStrokeWidth
        
        orangePaint = Paint().apply { color = resolveColor(R.color.chart_orange) }
        
        yellowPaint = Paint().apply { color = resolveColor(R.color.chart_yellow) }
        
        greenPaint = Paint().apply { color = resolveColor(R.color.chart_green) }
        
        differenceBetterPaint = Paint().apply { color = resolveColor(R.color.difference_better) }
        
        differenceBetterCapPaint = Paint().apply { color = resolveColor(R.color.difference_better_cap) }
        differenceBetterCapPaint!!.strokeWidth = capStrokeWidth
        
        differenceWorsePaint = Paint().apply { color = resolveColor(R.color.difference_worse) }
        
        differenceWorseCapPaint = Paint().apply { color = resolveColor(R.color.difference_worse_cap) }
        differenceWorseCapPaint!!.strokeWidth = capStrokeWidth
        
        sleepInfluenceCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = resolveColor(R.color.trends_chart_sleep_influence_label_bg) }
        
        remediesCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = resolveColor(R.color.remedy_bg) }
        
        factorsCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = resolveColor(R.color.factor_bg) }
        
        selectedSleepInfluencePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = resolveColor(com.lanvolio.app.R.color.sleep_influence_selected) }
        
        strongSleepInfluencePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = resolveColor(com.lanvolio.app.R.color.remedy_match_strong_match) }
        
        intermediateSleepInfluencePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = resolveColor(com.lanvolio.app.R.color.remedy_match_intermediate_match) }
        
        sleepInfluenceIconPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { colorFilter = PorterDuffColorFilter(resolveColor(R.color.factor_icon), PorterDuff.Mode.SRC_ATOP) }
        remediesSelectedIconPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { colorFilter = PorterDuffColorFilter(resolveColor(R.color.remedy_icon), PorterDuff.Mode.SRC_ATOP) }
        factorsSelectedIconPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { colorFilter = PorterDuffColorFilter(resolveColor(R.color.factor_icon), PorterDuff.Mode.SRC_ATOP) }
        
        // OTHER / ARBITRARY PAINTS
        // chart background which appear as stripes for each bar
        chartBarSelectedBackgroundPaint = Paint()
        chartBarSelectedBackgroundPaintBottom = Paint()
        chartBarBackgroundPaint = Paint()
        // initialises the paint for the bar text
        textPaint = TextPaint().apply {
            color = resolveColor(R.color.chart_grey_text)
            textSize = normalTextSize
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
        }
        
        textPaintSelected = TextPaint().apply {
            color = Color.WHITE
            textSize = normalTextSize
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
        }
        // create a paint for the white bottom line
        bottomLinePaint = Paint().apply {
            color = Color.WHITE
            isAntiAlias = true
            strokeWidth = bottomLineHeight.toFloat()
        }
        // horizontal lines
        linePaintX = Paint().apply {
            isAntiAlias = true
            color = resolveColor(R.color.chartLine)
            strokeWidth = chartLinesHeight.toFloat()
            style = Paint.Style.STROKE
        }
        
        // rect that is used in OnDraw to avoid creating many new Rects every time onDraw is triggered
        barRect = Rect()
        
        // The default identity getter leaves the axis range equal to the data's max and min.
        maxMinValueGetter = object : MaxMinValueGetter {
            override fun scaleMax(max: Float): Float = max
            
            override fun scaleMin(min: Float): Float = min
        }
        
        gradientTopColor = resolveColor(R.color.trends_chart_gradient_top)
        gradientBottomColor = resolveColor(R.color.trends_chart_gradient_bottom_even)
        gradientBottomSelectedColor = resolveColor(R.color.trends_chart_gradient_bottom_selected)
        
        // gradient for the bottom part of the selected bar background
        chartBarSelectedBottomShader = LinearGradient(0f,
            0f,
            0f,
            textContainerHeight.toFloat(),
            resolveColor(R.color.charts_bottom_gradient),
            resolveColor(R.color.bottom_chart_background),
            Shader.TileMode.CLAMP)
    }
    
    /**
     * Relies on drawYAxisLabels having already set zeroLineY in the same onDraw pass.
     */
    private fun drawBars(canvas: Canvas) {
        // draw bars
        val data = chartData!!
        data.bars.forEachIndexed { i, _ ->
            val bar = data.bars[i]
            // The bar is inset by one more barPadding on each side inside this span.
            val startX = i * barSlotWidth + barPadding
            val endX = (i + 1) * barSlotWidth + barPadding
            // number of values in this date
            val entries = bar.values.size
            var values = bar.values
            // Accumulation happens before the empty check, but on an empty list it just returns an
            // empty list.
            if (cumulativeMode && !differenceChart) {
                values = accumulateToTotal(values, data.bars[i].total)
                ensureMaxAtLeast(values)
            }
            
            if (entries == 0) {
                // if there are no values at this index, go to
                // the next index
                return@forEachIndexed
            }
            val currentStartX = startX + barPadding
            val currentEndX = endX - barPadding
            for (j in 0 until entries) {
                val v = values[j]
                // the y-value of the bar to plot
                val y = valueToY(v)
                
                // Positive values run from the zero line up to y. For other values, valueToY gives
                // a height (in difference mode) or 0, which is added below the zero line.
                if (v > 0) {
                    drawBar(j, canvas, currentStartX, currentEndX, zeroLineY, y, true)
                } else {
                    // draw negative bars based on zero line height
                    drawBar(j, canvas, currentStartX, currentEndX, zeroLineY + y, zeroLineY, false)
                }
            }
        }
    }
    
    /**
     * Maps a signed value onto the baseline-high span between max and min. Example: max 30, min
     * -10, baselineY 1100 and zeroLineY 800 give 800 - 10*1100/40 = 525 for +10. For -4 it returns
     * the downward offset 110, which the caller adds to zeroLineY.
     */
    private fun valueToYOffset(value: Float): Int {
        val data = chartData!!
        val range = Math.max(data.maxValue, 4f) + Math.abs(data.minValue)
        
        return when {
            value > 0 -> (zeroLineY - Math.abs(value) * baselineY / range).toInt()
            else -> (Math.abs(value) * baselineY / range).toInt()
        }
    }
    
    /**
     * Calculates the zero line y and updates the
     * average value line where appropriate.
     */
    private fun updateZeroLine() {
        // setAverageValue runs again so the average marker follows the new zero line. It needs
        // chartData and the average views to be set.
        val data = chartData!!
        zeroLineY = differenceToY(data.minValue, data.maxValue)
        setAverageValue(averageValue)
    }
    
    private fun drawBottomLine(canvas: Canvas) {
        // Difference charts draw the white line on the zero line; other charts draw it on the
        // baseline, above the text strip.
        if (differenceChart)
            canvas.drawLine(0f, zeroLineY.toFloat(), width.toFloat(), zeroLineY.toFloat(), bottomLinePaint!!)
        else
            canvas.drawLine(0f, baselineY.toFloat(), width.toFloat(), baselineY.toFloat(), bottomLinePaint!!)
    }
    
    /**
     * Draws markers after bars to tell what sleep influence was took on a particular night.
     */
    private fun drawSleepInfluenceMarkers(canvas: Canvas) {
        // Every bar must be a SleepInfluenceChartBar or the cast throws.
        val data = chartData!!
        
        data.bars.forEachIndexed { i, _ ->
            val chartBar = data.bars[i] as SleepInfluenceChartBar
            // Simplifies to i*slot + barPadding + slot/2. Example: slot 40 and padding 5 give x
            // 105 for bar 2.
            val centerX = i * barSlotWidth + barPadding * 2 + barSlotWidth / 2 - barPadding
            val canvasHeight = canvas.height
            // The marker is centred vertically in the text strip. Its radius is half the bar
            // width, and the icon is inset by a quarter of that radius (integer division).
            val centerY = canvasHeight - textContainerHeight / 2
            val radius = (barSlotWidth - 2 * barPadding) / 2
            val padding = radius / 4
            val iconBounds = Rect().apply {
                set(centerX - radius + padding,
                    centerY - radius + padding,
                    centerX + radius - padding,
                    centerY + radius - padding)
            }
            drawSleepInfluenceMarker(canvas = canvas,
                isSelected = i == selectedBarIndex,
                chartBar = chartBar,
                x = centerX.toFloat(),
                y = centerY.toFloat(),
                radius = radius.toFloat(),
                iconBounds = iconBounds)
        }
    }
    
    /**
     * Sets zeroLineY as a side effect, which drawBars then uses. It also rebuilds the labels of
     * the companion y-axis view and draws the matching gridlines.
     */
    private fun drawYAxisLabels(canvas: Canvas) {
        val getter = maxMinValueGetter
        val data = chartData!!
        var mScaledMax = getter!!.scaleMax(data.maxValue)
        val mScaledMin = getter.scaleMin(data.minValue)
        val range: Float
        // The range comes from the getter-scaled max and min, so the average chart's seconds
        // become hours here.
        if (differenceChart) {
            zeroLineY = differenceToY(data.minValue, data.maxValue)
            // calculate the range
            range = Math.abs(mScaledMax) + Math.abs(mScaledMin)
        } else {
            // keep a minimum range of 4 (can only be + chart)
            mScaledMax = Math.max(mScaledMax, 4f)
            // calculate the range
            range = mScaledMax
            zeroLineY = baselineY
        }
        
        // calculate the grid div height based on the range so that
        // there are at most 4 divs
        var divHeight = 1
        // Steps through 2, 3, 5, 10, 20 and 40 until the range fits in at most 4 divisions.
        // Example: range 12 stops at 3 (12/3 = 4), and range 50 stops at 20. A range above 160
        // stays at 40 with more than four divisions, but each loop below draws at most 4 lines.
        if (range / divHeight > 4) {
            // try doubling
            divHeight *= 2
        }
        if (range / divHeight > 4) {
            // try tripling
            divHeight = 3
        }
        if (range / divHeight > 4) {
            // try quintupling
            divHeight = 5
        }
        if (range / divHeight > 4) {
            // try doubling
            divHeight = 10
        }
        if (range / divHeight > 4) {
            divHeight = 20
        }
        if (range / divHeight > 4) {
            divHeight = 40
        }
        
        yAxisView!!.clearLabels()
        
        // draw positive y-axis
        for (i in 1..4) {
            // At most four labels above zero, stopping once a line would fall above the top of the
            // view.
            val v = i * divHeight
            // calculate the scaled height
            val scaled = scaleForValue(v.toFloat(), mScaledMax)
            // the y-value of the gridline where value = divHeight
            val y = (zeroLineY - scaled).toInt()
            // A negative y would be drawn off the top of the view, so the loop stops here.
            if (y < 0)
                break
            
            yAxisView!!.addLabel(ChartLabel(y, v))
            // line in the chart canvas itself
            drawGridLine(canvas, y)
        }
        
        // draw negative y-axis
        for (i in 1..4) {
            // Negative labels stop once a line would fall below baselineY. In the normal chart
            // zeroLineY equals baselineY, so with any positive scale this loop stops on its first
            // step.
            val v = i * divHeight
            // calculate the scaled height
            val scaled = scaleForValue(v.toFloat(), mScaledMax)
            // the y-value of the gridline where value = divHeight
            val y = (zeroLineY + scaled).toInt()
            if (y > baselineY)
                break
            
            yAxisView!!.addLabel(ChartLabel(y, -v))
            // line in the chart canvas itself
            drawGridLine(canvas, y)
        }
        
        // zero line
        yAxisView!!.addLabel(ChartLabel(zeroLineY, 0))
        
        // The y-axis view is refreshed once, after all labels are collected.
        yAxisView!!.refresh()
    }
    
    private fun drawDateLabels(canvas: Canvas) {
        val data = chartData!!
        data.bars.forEachIndexed { i, _ ->
            val bar = data.bars[i] as HistoryChartBar
            // Every bar must be a HistoryChartBar. The selected bar's label uses the white paint.
            val startX = barSlotWidth * i + barPadding * 2
            val date = dateLabelFormatter!!.format(bar.date)
            val staticLayout: StaticLayout =
                when (i) {
                    // set white text if a bar is selected, else use the default text paint
                    selectedBarIndex -> StaticLayout(date
                        , textPaintSelected!!
                        , barSlotWidth + barPadding
                        , Layout.Alignment.ALIGN_NORMAL
                        , 1.0f
                        , 1.0f
                        , false)
                    else -> StaticLayout(date
                        , textPaint!!
                        , barSlotWidth + barPadding
                        , Layout.Alignment.ALIGN_NORMAL
                        , 1.0f
                        , 1.0f
                        , false)
                }
            val canvasHeight = canvas.height
            canvas.save()
            // The text is centred vertically in the text strip using the laid-out height of the
            // label.
            canvas.translate((startX + barSlotWidth / 2 - barPadding).toFloat(),
                (canvasHeight - textContainerHeight + (textContainerHeight - staticLayout.height) / 2).toFloat())
            staticLayout.draw(canvas)
            canvas.restore()
        }
    }
    
    /**
     * These four getters pair a fill with a cap: by default negative bars use the better paints
     * and positive ones the worse paints, and inverted swaps the two.
     */
    private val lowerCap: Paint get() = when {
        inverted -> differenceWorseCapPaint!!
        else -> differenceBetterCapPaint!!
    }
    
    private val lower: Paint get() = when {
        inverted -> differenceWorsePaint!!
        else -> differenceBetterPaint!!
    }
    
    private val upperCap: Paint
        get() = when {
            inverted -> differenceBetterCapPaint!!
            else -> differenceWorseCapPaint!!
        }
    
    private val upper: Paint
        get() = when {
            inverted -> differenceBetterPaint!!
            else -> differenceWorsePaint!!
        }
    
    /**
     * Needs chartData set, since valueToY dereferences it. In difference mode the average view and
     * line are hidden, but their position is still computed.
     */
    private fun setAverageValue(value: Float) {
        when {
            differenceChart -> {
                averageValueView!!.run { visibility = GONE }
                averageValueLine!!.run { visibility = GONE }
            }
            else -> {
                averageValueView!!.run { visibility = VISIBLE }
                averageValueLine!!.run { visibility = VISIBLE }
            }
        }
        averageValue = value
        averageValueY = valueToY(averageValue)
        
        averageValueView!!.setAverageValue(value, averageValueY)
        
        // position the average line at the average value
        val params = averageValueLine!!.layoutParams as FrameLayout.LayoutParams
        // Subtracting half the line's measured height centres the line on the average y.
        params.topMargin = averageValueY - averageValueLine!!.measuredHeight / 2
    }
    
    /**
     * Spreads the bars over the given width.
     */
    private fun setUpBarWidth(width: Int) {
        // Spreads the leftover width into nrOfBars+1 padding pairs. Example: width 1000, 10 bars
        // of 30 give (1000-300)/22 = 31 with integer division, so the slot is 92. Zero bars leave
        // the divisor at 2.
        val nrOfBars = chartData!!.bars.size
        barPadding = (width - nrOfBars * barWidth) / ((nrOfBars + 1) * 2)
        
        barSlotWidth = barWidth + barPadding * 2
    }
    
    /**
     * Gets the X position of the bar with given index.
     *
     * @param index the index of the bar
     * @return the x value of the bar
     */
    fun getBarX(index: Int): Int = (index + 1) * barSlotWidth
    
    /**
     * Sets chart data with three colour scheme.
     */
    fun setChartData(data: ChartData, averageValue: Float) {
        // The three-colour palette is orange, yellow and green for a bar's first, second and third
        // values. Difference mode uses a single blue paint. setAverageValue must come after
        // chartData is assigned, and requestLayout re-measures because the width depends on the
        // bar count.
        resetChart()
        barPaints.clear()
        when {
            differenceChart -> barPaints.add(blueBarPaint!!)
            else -> {
                // add the different bar colours
                barPaints.add(orangePaint!!)
                barPaints.add(yellowPaint!!)
                barPaints.add(greenPaint!!)
            }
        }
        
        chartData = data
        // setYAxisLabelFormatter dereferences both companion views, so they must be attached
        // before any data setter is called.
        setYAxisLabelFormatter(DefaultFormatter())
        setAverageValue(averageValue)
        
        requestLayout()
    }
    
    /**
     * Sets chart data with one colour scheme.
     */
    fun setSingleBarChartData(data: ChartData, averageValue: Float) {
        // Same sequence as setChartData, with only the orange paint for non-difference bars.
        resetChart()
        barPaints.clear()
        when {
            differenceChart -> barPaints.add(blueBarPaint!!)
            else -> // add the different bar colours
                barPaints.add(orangePaint!!)// main bar colour
        }
        
        chartData = data
        setYAxisLabelFormatter(DefaultFormatter())
        setAverageValue(averageValue)
        
        requestLayout()
    }
    
    /**
     * Sets chart data with two colour scheme.
     */
    fun setBicolorChartData(data: ChartData, averageValue: Float) {
        // Same sequence as setChartData, with the orange and yellow paints.
        resetChart()
        barPaints.clear()
        when {
            differenceChart -> barPaints.add(blueBarPaint!!)
            else -> {
                barPaints.add(orangePaint!!)// main bar colour
                barPaints.add(yellowPaint!!)
            }
        }
        
        chartData = data
        setYAxisLabelFormatter(DefaultFormatter())
        setAverageValue(averageValue)
        
        requestLayout()
    }
    
    fun setDifferenceChartData(data: ChartData, averageValue: Float) {
        resetChart()
        barPaints.clear()
        when {
            differenceChart -> barPaints.add(blueBarPaint!!)
            else -> {
                barPaints.add(orangePaint!!)
                barPaints.add(yellowPaint!!)
                barPaints.add(greenPaint!!)
            }
        }
        
        chartData = data
        // Turns on running totals, though drawBars only applies them when differenceChart is
        // false.
        cumulativeMode = true
        setYAxisLabelFormatter(DifferenceYAxisLabelFormatter())
        setAverageValue(averageValue)
        
        requestLayout()
    }
    
    /**
     * Always uses the blue paint and the inverted style, with axis values scaled from seconds to
     * hours through the getter.
     */
    fun setAverageChartData(data: ChartData, averageValue: Float) {
        resetChart()
        barPaints.clear()
        barPaints.add(blueBarPaint!!)
        
        chartData = data
        // set custom y axis formatter for labels
        averageValueView!!.setYAxisLabelFormatter(AverageYAxisLabelFormatter())
        yAxisView!!.setYAxisLabelFormatter(ZeroBasedYAxisLabelFormatter())
        setMaxMinValueGetter(object : MaxMinValueGetter {
            override fun scaleMax(max: Float): Float =
                // seconds to hours
                (max / 3600)
            
            override fun scaleMin(min: Float): Float =
                // seconds to hours
                (min / 3600)
        })
        // Set after resetChart, which clears it. It gives bars their blue cap.
        inverted = true
        setAverageValue(averageValue)
        
        requestLayout()
    }
    
    /**
     * An empty bar list draws nothing; a null chartData throws instead.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        
        // if there are no bars - do no actual drawing
        if (chartData!!.bars.isEmpty())
            return
        
        drawBarBackgrounds(canvas)
        // Must run before drawBars because it sets zeroLineY.
        drawYAxisLabels(canvas)
        drawBars(canvas)
        if (historyMode) {
            drawDateLabels(canvas)
        } else {
            drawSleepInfluenceMarkers(canvas)
        }
        drawBottomLine(canvas)
    }
    
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        
        // Divides by 1.1 to keep headroom above the max. Example: height 1210 and a 110 strip give
        // scaledHeight 1000 and baselineY 1100. The zero line is only recomputed when this value
        // changes.
        val scaledHeight = ((height - textContainerHeight) / 1.1).toInt()
        if (this.scaledHeight == -1 || scaledHeight != this.scaledHeight) {
            this.scaledHeight = scaledHeight
            
            baselineY = height - textContainerHeight
            updateZeroLine()
        }
        
        // The shaders are rebuilt on every layout because they span the current height. The
        // selected bottom gradient starts at baselineY so it fills only the text strip.
        chartBarBackgroundShader = LinearGradient(0f, 0f, 0f, height.toFloat(), gradientTopColor, gradientBottomColor, Shader.TileMode.CLAMP)
        
        chartBarSelectedShader = LinearGradient(0f, 0f, 0f, height.toFloat(), gradientTopColor, gradientBottomSelectedColor, Shader.TileMode.CLAMP)
        
        chartBarSelectedBottomShader = LinearGradient(0f, baselineY.toFloat(), 0f, height.toFloat(), resolveColor(R.color.charts_bottom_gradient), resolveColor(R.color.bottom_chart_background), Shader.TileMode.CLAMP)
        
        chartBarBackgroundPaint!!.shader = chartBarBackgroundShader
        chartBarSelectedBackgroundPaint!!.shader = chartBarSelectedShader
        chartBarSelectedBackgroundPaintBottom!!.shader = chartBarSelectedBottomShader
        
        invalidate()
    }
    
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Resets the padding so a stretched value from an earlier setUpBarWidth does not feed into
        // this measurement.
        barPadding = resources.getDimensionPixelSize(R.dimen.trends_bar_padding)
        barSlotWidth = barWidth + barPadding * 2
        // width of the chart is screen width minus padding sides
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels - chartPadding * 2
        // the actual data width is the amount of bars we have
        val dataWidth = chartData!!.bars.size * barSlotWidth + barPadding * 2
        
        // create a view spec to force the view set the correct measuredWidth
        val measuredWidthSpec: Int
        
        when {
            // Wider data gets its natural width so the parent can scroll it. Otherwise bars are
            // stretched to fill the screen width.
            dataWidth > screenWidth -> {
                // if the data we have is bigger than the width
                // then make the chart bigger than the window so it
                // can be scrolled
                measuredWidthSpec = View.MeasureSpec.makeMeasureSpec(dataWidth, View.MeasureSpec.EXACTLY)
            }
            // if smaller than screens width, then scale the everything
            //  so it takes up the entire scree
            else -> {
                setUpBarWidth(screenWidth)
                measuredWidthSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY)
            }
        }
        
        // super.onMeasure runs with the same EXACTLY width spec, so it keeps the chosen width.
        this.setMeasuredDimension(measuredWidthSpec, heightMeasureSpec)
        // call parent
        super.onMeasure(measuredWidthSpec, heightMeasureSpec)
    }
    
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // Returning true here claims the gesture, so the view receives the following move and
            // up events.
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.x
                touchDownY = event.y
                selectedBarIndex = barIndexAt(event.x)
                invalidate()
                return true
            }
            
            MotionEvent.ACTION_MOVE -> {
                // The distance is measured from the touch-down point. Past that limit the
                // event is declined and the current selection stays.
                if (Math.abs(touchDownX - event.x) > maxFingerMoveDistance || Math.abs(touchDownY - event.y) > maxFingerMoveDistance)
                    return false
                
                selectedBarIndex = barIndexAt(event.x)
                invalidate()
                return true
            }
            
            MotionEvent.ACTION_UP -> {
                // Reports -1 when the touch missed every bar; without a listener nothing is reported.
                onBarClickListener?.onBarClick(selectedBarIndex)
                return true
            }
            
            MotionEvent.ACTION_CANCEL -> {
                // A cancelled gesture clears the highlight and reports nothing to the listener.
                selectedBarIndex = -1
                invalidate()
                return false
            }
        }
        return super.onTouchEvent(event)
    }
    
    //    ///////////////////////////
    //            SETTERS
    //   ///////////////////////////
    
    fun setAverageValueView(averageValueView: IxleRexAverageValueView, averageValueLine: View) {
        // Must be called before any set*ChartData call, which positions these views.
        this.averageValueView = averageValueView
        this.averageValueLine = averageValueLine
    }
    
    fun setDateLabelFormatter(dateLabelFormatter: DateLabelFormatter) {
        this.dateLabelFormatter = dateLabelFormatter
    }
    
    /**
     * Takes effect at the next set*ChartData call, which picks the palette, and at the next draw.
     */
    fun setDifferenceChart(differenceChart: Boolean) {
        this.differenceChart = differenceChart
    }
    
    /**
     * Also turns difference mode off, unlike setSleepInfluenceChart.
     */
    fun setHistoryChart() {
        historyMode = true
        differenceChart = false
    }
    
    fun setMaxMinValueGetter(maxMinValueGetter: MaxMinValueGetter) {
        this.maxMinValueGetter = maxMinValueGetter
    }
    
    fun setOnBarClickListener(listener: OnBarClickListener) {
        this.onBarClickListener = listener
    }
    
    /**
     * Only the upper bound is checked, so -1 is accepted and clears the highlight. Nothing happens
     * before data is set.
     */
    fun setSelectedBar(index: Int) {
        chartData?.let {
            if (it.bars.size > index) {
                selectedBarIndex = index
                invalidate()
            }
        }
    }
    
    fun setSleepInfluenceChart() {
        // Leaves differenceChart as it is. Bars must then be SleepInfluenceChartBar instances for
        // drawing.
        historyMode = false
    }
    
    fun setTrendsChartYAxisView(trendsChartYAxisView: IxleRexYAxisView) {
        this.yAxisView = trendsChartYAxisView
    }
    
    fun setYAxisLabelFormatter(yAxisLabelFormatter: LabelFormatter) {
        // Applies the same formatter to both companion views; both must already be attached.
        this.averageValueView!!.setYAxisLabelFormatter(yAxisLabelFormatter)
        this.yAxisView!!.setYAxisLabelFormatter(yAxisLabelFormatter)
    }
}
