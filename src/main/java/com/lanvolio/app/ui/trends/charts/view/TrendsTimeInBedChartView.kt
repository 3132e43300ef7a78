/*
 * Draws a bar chart of time-in-bed intervals in seven fixed-width slots, one slot per ChartData
 * entry. The vertical axis is a minute range that the bars and the hour grid lines share.
 * bindChartData stores the data and requests a layout; onLayout then fixes plotHeight, plotBottom,
 * the zero baseline and the background gradients, and onDraw paints backgrounds, grid lines, bars,
 * date labels and the bottom line in that order. drawYAxisLines and drawBars both call
 * computeRange, so they map minutes to y the same way, with earlier times at the top, and the grid
 * pass also pushes hour ticks to an attached IxleRexYAxisView. Taps and updateSelection store the
 * selected bar's index and overallPosition, which the background and label passes read to
 * highlight it, and report the overallPosition to the IntListener.
 */
package com.lanvolio.app.ui.trends.charts.view

import android.content.Context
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
import android.util.Range
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import formatters.HourOfDayFormatter
import callback.IntListener
import app.trends.chart.ChartData
import app.trends.chart.LabelPosition
import app.trends2.DateLabelFormatter
import app.trends2.MaxMinValueGetter
import androidx.core.content.ContextCompat as ContextColors
import fonts.FontLoader
import chart.timeline.DatedSample
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.min
import app.resources4.DimenIds
import app.resources4.MiscIds
import app.resources4.StringIds
import app.resources4.StringRes
import app.sleep.ui.TimeInBedBar

class TrendsTimeInBedChartView : View {
    private lateinit var bottomLinePaint: Paint
    private lateinit var linePaintX: Paint

    // bar
    private lateinit var chartBarBackgroundPaint: Paint
    private lateinit var chartBarSelectedBackgroundPaint: Paint
    private lateinit var chartBarSelectedBackgroundPaintBottom: Paint
    /**
     * A single Rect reused for every background rectangle, so drawing allocates no Rect per bar.
     */
    private var barRect = Rect()

    // bar color gradient (background colors)
    private var gradientTopColor = 0
    /**
     * Read from resources in initPaints and only turned into gradients in onLayout, once the view
     * height is known.
     */
    private var gradientBottomColor = 0
    private var selectedBarBottomColor = 0
    /**
     * Rebuilt on every onLayout because they span the view's height; the bottom one spans only the
     * label strip below plotBottom.
     */
    private var barGradient: LinearGradient? = null
    private var selectedBarGradient: LinearGradient? = null
    private var selectedBarBottomGradient: LinearGradient? = null

    // text labels
    private lateinit var textPaint: TextPaint
    private lateinit var textPaintSelected: TextPaint
    private var barLeftPadding = 0
    /**
     * Height of the strip below the plot reserved for date labels; plotBottom is the view height
     * minus this.
     */
    private var bottomPadding = 0

    // bar
    private var barInnerWidth = 0
    /**
     * Width of one slot, set to width / 7 in initPaints or right after the first layout.
     */
    private var barWidth = 0
    /**
     * Y from computeZeroY that bar positions are measured from; it equals plotBottom when the
     * data's min and max are both non-negative, which lines the bars up with the grid lines.
     */
    private var barBaseline = 0
    private var yLabelWidth = 0
    private var labelSpacing = 0f

    private var dataLoadedFlag = false
    private var dataPendingLayout = false

    /**
     * Also gates tapping: getBarIndexAt returns -1 while this is null, so no bar can be selected
     * by touch.
     */
    private var onBarClickListener: IntListener? = null

    // data
    private var chartData: ChartData? = null
    private var maxMinValueGetter: MaxMinValueGetter? = null

    private lateinit var axisLinePaint: Paint
    private lateinit var blueBarPaint: Paint
    private var dateFormatter: DateLabelFormatter? = null

    private lateinit var labelPaint: Paint
    private lateinit var labelPaintLight: Paint
    private lateinit var markerPaint: Paint
    private lateinit var orangeBarPaint: Paint

    private lateinit var redBarPaint: Paint
    private lateinit var yellowBarPaint: Paint
    private lateinit var greenBarPaint: Paint

    private lateinit var gridLinePaint: Paint

    private lateinit var tertiaryTextPaint: Paint
    private lateinit var zeroLinePaint: Paint
    private lateinit var secondaryTextPaint: Paint
    private lateinit var secondaryLinePaint: Paint
    private lateinit var iconPaint: Paint
    private lateinit var iconPaintAlt: Paint
    private lateinit var iconPaintDim: Paint
    private lateinit var tooltipPaint: Paint
    private val activePaints = ArrayList<Paint>()

    /**
     * overallPosition of the selected bar, or -1 for none; this is the value passed to the
     * listener.
     */
    private var selectedBarValue: Int = -1
    /**
     * Index into chartBars of the selected bar; highlighting needs this to match the slot and
     * selectedBarValue to be non-negative.
     */
    private var selectedBarPosition: Int = -1

    private lateinit var tickPaint: Paint
    private lateinit var gridPaint: Paint
    /**
     * Both stay -1 until the first onLayout. With height 660 and bottomPadding 110, plotBottom is
     * 550 and plotHeight is 500, leaving 50 px above the plot.
     */
    private var plotHeight: Int = -1
    private var plotBottom: Int = -1

    /**
     * In initPaints these serve as stroke widths, not text sizes: smallTextSize for the secondary
     * and tertiary paints, textSize for the four bar-colour paints.
     */
    private var smallTextSize = 10f
    private var textSize = 14f

    /**
     * Receives hour ticks on each draw with data; it gets the HourOfDayFormatter only if it is
     * attached before bindChartData.
     */
    private var yAxisView: IxleRexYAxisView? = null

    constructor(context: Context) : super(context) {
        initPaints()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initPaints()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initPaints()
    }

    /**
     * Builds a new SimpleDateFormat on every call from a pattern in string resources, using the
     * device's default locale; dateFormatter delegates here.
     */
    private fun formatDate(date: Date): String {
        val format = context.getString(StringRes.dateLabelFormat)
        val dateFormat = SimpleDateFormat(format, Locale.getDefault())
        return dateFormat.format(date)
    }

    /**
     * Returns the y of the value zero: plotBottom when both bounds are non-negative (including
     * both zero), the top edge when both are non-positive, otherwise a split by magnitude offset
     * by half the headroom.
     */
    private fun computeZeroY(minValue: Float, maxValue: Float): Int {
        return when {
            maxValue >= 0 && minValue >= 0 -> plotBottom
            maxValue <= 0 && minValue <= 0 -> 0
            else -> {
                // With max 30, min -10, plotHeight 500 and plotBottom 550, f is 0.75 and the
                // result is 375 + 25 = 400.
                val f = abs(maxValue) / (abs(maxValue) + abs(minValue))
                (plotHeight * f).toInt() + (plotBottom - plotHeight) / 2
            }
        }
    }

    /**
     * Leaves the selection fields untouched; bindChartData calls this first and then replaces the
     * getter set here.
     */
    private fun resetState() {
        dataLoadedFlag = false
        dataPendingLayout = false
        chartData = null
        maxMinValueGetter = IdentityMaxMinValueGetter()
    }

    /**
     * The selected slot takes precedence: it gets one gradient over the plot and another over the
     * label strip, while other even-indexed slots get a striped background and odd ones get none.
     */
    private fun drawBarBackgrounds(canvas: Canvas) {
        val size = chartData?.chartBars?.size ?: return
        for (i in 0 until size) {
            val x = barWidth * i
            val xRight = barWidth * (i + 1)
            if (i == selectedBarPosition && selectedBarValue >= 0) {
                barRect.set(x, 0, xRight, plotBottom)
                canvas.drawRect(barRect, chartBarSelectedBackgroundPaint)
                barRect.set(x, plotBottom, xRight, height)
                canvas.drawRect(barRect, chartBarSelectedBackgroundPaintBottom)
            }
            // background of every second entry
            else if (i % 2 == 0) {
                barRect.set(x, 0, xRight, plotBottom)
                canvas.drawRect(barRect, chartBarBackgroundPaint)
            }
        }
    }

    /**
     * Colour depends on the bar's total minutes, so all of a bar's intervals are summed first and
     * then every segment is drawn with that one paint.
     */
    private fun drawBars(canvas: Canvas) {
        val data = chartData ?: return
        val minuteRange = computeRange(data)

        for (i in 0 until data.chartBars.size) {
            // Every chartBars entry must be a TimeInBedBar, or the cast throws ClassCastException.
            val bar = data.chartBars[i] as TimeInBedBar
            if (bar.times.isNotEmpty()) {
                var minutesInBed = 0
                for (time in bar.times) {
                    var start = time.first
                    val end = time.second
                    // An interval crossing midnight has end below start, so start moves back a
                    // day: (1380, 420) becomes (-60, 420), which is 480 minutes.
                    if (end < start) start -= MINUTES_IN_DAY
                    minutesInBed += end - start
                }
                val paint = getBarPaint(minutesInBed)

                for (time in bar.times) {
                    var start = time.first
                    val end = time.second
                    if (end < start) start -= MINUTES_IN_DAY

                    val barDivider = minuteRange.upper - minuteRange.lower
                    // Reduces to -minuteRange.lower, shifting the range's lower bound to zero; the
                    // shifted values are then capped at MINUTES_IN_DAY.
                    val offset = MINUTES_IN_DAY - (minuteRange.lower + MINUTES_IN_DAY)
                    val barStart = min(start + offset, MINUTES_IN_DAY)
                    val barEnd = min(end + offset, MINUTES_IN_DAY)

                    // Maps the shifted minute to y so earlier times sit higher. With range (-120,
                    // 480), interval (-60, 420), plotHeight 500 and barBaseline 550, barStart 60
                    // gives y 100 and barEnd 540 gives y 500.
                    val maxY = barBaseline - (plotHeight - ((barEnd / barDivider.toFloat()) * plotHeight).toInt())
                    val minY = barBaseline - (plotHeight - ((barStart / barDivider.toFloat()) * plotHeight).toInt())
                    // Centres the inner bar in its slot; with barWidth 100 and barInnerWidth 40,
                    // bar 0 spans x 30 to 70.
                    val minX = i * barWidth + (barWidth - barInnerWidth) / 2
                    val maxX = i * barWidth + (barWidth + barInnerWidth) / 2
                    drawBar(canvas, minX, maxX, maxY, minY, paint)
                }
            }
        }
    }

    private fun drawBottomLine(canvas: Canvas) {
        canvas.drawLine(0f, plotBottom.toFloat(), width.toFloat(), plotBottom.toFloat(), bottomLinePaint)
    }

    private fun drawBarLabels(canvas: Canvas) {
        val data = chartData ?: return
        val size = data.chartBars.size
        val height = canvas.height
        for (i in 0 until size) {
            // Entries must also be DatedSample, so each bar has to pass both this cast and the
            // TimeInBedBar cast in drawBars.
            val entry = data.chartBars[i] as DatedSample
            val x = i * barWidth + barLeftPadding
            // dateFormatter is assigned in initPaints, which every constructor runs.
            val label = dateFormatter!!.format(entry.date)
            val layout = if (i == selectedBarPosition && selectedBarValue >= 0) {
                StaticLayout(label, textPaintSelected, barWidth + barLeftPadding, Layout.Alignment.ALIGN_NORMAL, 1f, 1f, false)
            } else {
                StaticLayout(label, textPaint, barWidth + barLeftPadding, Layout.Alignment.ALIGN_NORMAL, 1f, 1f, false)
            }
            canvas.save()
            // The x reduces to the slot centre, i * barWidth + barWidth / 2; the y centres the
            // layout in the label strip, so height 660, bottomPadding 110 and layout height 40
            // give 585.
            canvas.translate(
                (x + barWidth / 2 - barLeftPadding).toFloat(),
                (height - bottomPadding + (bottomPadding - layout.height) / 2).toFloat()
            )
            layout.draw(canvas)
            canvas.restore()
        }
    }

    private fun drawBar(
        canvas: Canvas,
        minX: Int,
        maxX: Int,
        maxY: Int,
        minY: Int,
        paint: Paint
    ) {
        // minY is the top and maxY the bottom edge, since drawBars gives earlier times the smaller
        // y; corners have a 16 px radius.
        canvas.drawRoundRect(minX.toFloat(), minY.toFloat(), maxX.toFloat(), maxY.toFloat(), 16f, 16f, paint)
    }

    private fun drawHorizontalLine(canvas: Canvas, coordY: Int) {
        canvas.drawLine(0f, coordY.toFloat(), width.toFloat(), coordY.toFloat(), linePaintX)
    }

    /**
     * Draws a grid line every two hours across the same range that drawBars uses, and rebuilds the
     * y-axis view's ticks on each draw.
     */
    private fun drawYAxisLines(canvas: Canvas) {
        val data = chartData ?: return
        val minuteRange = computeRange(data)

        // Range bounds are multiples of 120 minutes, so this is a whole, even number of hours and
        // the loop reaches the lower edge; range (-120, 480) gives 10 and lines at j = 0, 2, ...,
        // 10.
        val divider = (minuteRange.upper - minuteRange.lower) / 60
        // Adding 24 keeps the hour label non-negative when the range starts before midnight: lower
        // -120 gives 22, so the labels read 22, 0, 2 and so on.
        val miniPos24 = (minuteRange.lower / 60) + 24

        yAxisView?.clearTicks()

        for (j in 0..divider step 2) {
            val y = plotBottom - plotHeight + (plotHeight * j).toFloat() / divider
            val yAxisPosition = y.toInt()
            // Stops at the first line whose y is negative.
            if (yAxisPosition < 0) break

            yAxisView?.addTick(LabelPosition(yAxisPosition, (miniPos24 + j) % 24))
            drawHorizontalLine(canvas, yAxisPosition)
        }
        yAxisView?.refresh()
    }

    /**
     * Counts slots from the left edge, as the bars are drawn. With width 700, barWidth 100 and 7 bars, bar 0 spans
     * 0 to 100. The bounds are strict, so an x exactly on a boundary matches no bar. Returns -1 if
     * there is no listener or no data.
     */
    private fun getBarIndexAt(x: Float): Int {
        if (onBarClickListener != null && chartData != null) {
            val data = chartData!!
            for (i in 0 until data.chartBars.size) {
                if (i * barWidth < x && (i + 1) * barWidth > x) {
                    return i
                }
            }
        }
        return -1
    }

    /**
     * Colours by distance from a middle band, so both short and long nights move away from green:
     * 480 minutes is green, 600 yellow, 299 red and 700 orange.
     */
    private fun getBarPaint(minutesInBed: Int): Paint {
        val paint = when {
            minutesInBed < 5 * 60 -> redBarPaint // 5h
            minutesInBed < 6 * 60 -> orangeBarPaint // 6h
            minutesInBed < 7 * 60 -> yellowBarPaint // 7h
            minutesInBed < 9 * 60 -> greenBarPaint // 9h
            minutesInBed < 11 * 60 -> yellowBarPaint // 11h
            else -> orangeBarPaint
        }
        return paint
    }

    @ColorInt
    private fun getColor(@ColorRes id: Int): Int {
        return ContextColors.getColor(context, id)
    }

    /**
     * Rounds the earliest start down and the latest end up to whole two-hour steps: the interval
     * (1380, 420) gives start -60, end 420 and Range(-120, 480).
     */
    private fun computeRange(chartData: ChartData): Range<Int> {
        var minHours = Int.MAX_VALUE
        // Starts at 0, so the upper bound is never below 0, and ends at or below 0 never raise it.
        var maxHours = 0
        val hourStep = 60 * 2

        for (i in 0 until chartData.chartBars.size) {
            val bar = chartData.chartBars[i] as TimeInBedBar
            if (bar.times.isNotEmpty()) {
                for (time in bar.times) {
                    var start = time.first
                    val end = time.second
                    if (end < start) start -= MINUTES_IN_DAY

                    if (start < minHours) {
                        minHours = floor(start / hourStep.toFloat()).toInt() * hourStep
                    }
                    if (end > maxHours) {
                        maxHours = ceil(end / hourStep.toFloat()).toInt() * hourStep
                    }
                }
            }
        }

        // There are no intervals at all; the fallback range (-120, 480) spans eight hours.
        if (minHours == Int.MAX_VALUE) {
            return Range(-hourStep, MINUTES_IN_DAY / 3)
        }

        // Limit range to a single day
        if (maxHours - minHours > MINUTES_IN_DAY) {
            // For example, a span of (-120, 1440) is 1560 minutes, so the upper bound becomes
            // 1320.
            maxHours = minHours + MINUTES_IN_DAY
        }
        return Range(minHours, maxHours)
    }

    /**
     * Order matters: backgrounds go first, grid lines before bars so the bars cover them, and the
     * bottom line last on top. Nothing is drawn until chartData is bound.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (chartData != null) {
            drawBarBackgrounds(canvas)
            drawYAxisLines(canvas)
            drawBars(canvas)
            drawBarLabels(canvas)
            drawBottomLine(canvas)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // The plot keeps about 91% of the height above the label strip; the rest is headroom.
        val newPlotHeight = ((height - bottomPadding) / 1.1).toInt()
        if (plotHeight == -1 || newPlotHeight != plotHeight) {
            plotHeight = newPlotHeight
            plotBottom = height - bottomPadding
        }
        // Must follow the plot values above, since computeZeroY reads plotHeight and plotBottom.
        updateBarBaseline()

        barGradient = LinearGradient(
            0f,
            0f,
            0f,
            height.toFloat(),
            gradientTopColor,
            gradientBottomColor,
            Shader.TileMode.CLAMP
        )
        selectedBarGradient = LinearGradient(
            0f,
            0f,
            0f,
            height.toFloat(),
            gradientTopColor,
            selectedBarBottomColor,
            Shader.TileMode.CLAMP
        )

        selectedBarBottomGradient = LinearGradient(
            0f,
            (height - bottomPadding).toFloat(),
            0f,
            height.toFloat(),
            getColor(StringIds.selectedBarBottomGradientStart),
            getColor(StringIds.selectedBarBottomGradientEnd),
            Shader.TileMode.CLAMP
        )

        chartBarBackgroundPaint.shader = barGradient
        chartBarSelectedBackgroundPaint.shader = selectedBarGradient
        chartBarSelectedBackgroundPaintBottom.shader = selectedBarBottomGradient

        // Redraws with the new plot geometry and gradients.
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_CANCEL -> {
                invalidate()
                return false
            }
            MotionEvent.ACTION_DOWN -> {
                // Claims the gesture so this view receives the matching ACTION_UP.
                return true
            }
            MotionEvent.ACTION_UP -> {
                val index = getBarIndexAt(event.x)
                if (index >= 0) {
                    // Non-null here because getBarIndexAt returns -1 whenever chartData is null.
                    val data = chartData!!
                    val barItem = data.chartBars[index] as TimeInBedBar
                    // Bars with a negative overallPosition cannot be selected; tapping one keeps
                    // the earlier selection.
                    if (barItem.overallPosition >= 0) {
                        selectedBarValue = barItem.overallPosition
                        selectedBarPosition = index
                        invalidate()
                    }
                }

                // Fires after any tap that leaves a selection in place, including a tap between
                // bars or on an unselectable bar, which reports the previous value again.
                if (selectedBarValue >= 0) {
                    onBarClickListener?.onValue(selectedBarValue)
                }
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Runs from every constructor, so all lateinit paints and colours exist before the first
     * layout or draw.
     */
    private fun initPaints() {
        val res = resources
        barInnerWidth = res.getDimensionPixelSize(DimenIds.barInnerWidth)
        barLeftPadding = res.getDimensionPixelSize(DimenIds.barLeftPadding)
        bottomPadding = res.getDimensionPixelSize(DimenIds.bottomPadding)
        val bottomLineWidth = res.getDimensionPixelSize(DimenIds.bottomLineWidth)
        val gridWidth = res.getDimensionPixelSize(DimenIds.gridLineWidth)
        val textSize = res.getDimension(DimenIds.labelTextSize)
        yLabelWidth = res.getDimensionPixelSize(DimenIds.yLabelWidth)
        labelSpacing = res.getDimensionPixelSize(DimenIds.labelSpacing).toFloat()

        dateFormatter = DateLabelFormatter { date -> formatDate(date) }

        // Before the first layout the width is 0, so barWidth waits for a one-shot layout-change
        // listener.
        if (!isLaidOut || isLayoutRequested) {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    // Seven fixed slots; a width of 720 gives 102 each, leaving 6 px unused at the
                    // right.
                    barWidth = width / 7
                }
            })
        } else {
            barWidth = width / 7
        }

        blueBarPaint = createPlainPaint(StringIds.greenBar, 6f).apply {
            strokeCap = Paint.Cap.ROUND
        }

        // this.textSize is the 14f field, not the local dimension above, so these stroke widths
        // are 14.
        greenBarPaint = createPlainPaint(StringIds.greenBar, this.textSize)
        yellowBarPaint = createPlainPaint(StringIds.yellowBar, this.textSize)
        orangeBarPaint = createPlainPaint(StringIds.orangeBar, this.textSize)
        redBarPaint = createPlainPaint(StringIds.redBar, this.textSize)

        gridLinePaint = createPlainPaint(StringIds.gridLine)
        axisLinePaint = createPlainPaint(StringIds.axisLine)
        zeroLinePaint = createPlainPaint(StringIds.zeroLine)

        labelPaintLight = createPlainPaint(StringIds.labelLight)

        tertiaryTextPaint = createPlainPaint(StringIds.tertiaryText, smallTextSize)
        secondaryLinePaint = createPlainPaint(StringIds.secondaryLine)
        secondaryTextPaint = createPlainPaint(StringIds.secondaryText, smallTextSize)
        labelPaint = createPaint(StringIds.label)
        markerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        tickPaint = createPaint(StringIds.tick)
        gridPaint = createPaint(StringIds.grid)
        tooltipPaint = createPaint(StringIds.tooltip)
        iconPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            colorFilter = PorterDuffColorFilter(getColor(StringIds.icon), PorterDuff.Mode.SRC_ATOP)
        }
        iconPaintAlt = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            colorFilter = PorterDuffColorFilter(getColor(StringIds.iconAlt), PorterDuff.Mode.SRC_ATOP)
        }
        iconPaintDim = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            colorFilter = PorterDuffColorFilter(getColor(StringIds.icon), PorterDuff.Mode.SRC_ATOP)
        }

        // Their shaders are attached in onLayout.
        chartBarSelectedBackgroundPaint = Paint()
        chartBarSelectedBackgroundPaintBottom = Paint()
        chartBarBackgroundPaint = Paint()

        val typeFace = FontLoader.getFont(context, MiscIds.chartFont)

        // Label size comes from the local labelTextSize dimension; setSmallTextEnabled can swap it
        // later.
        textPaint = TextPaint().apply {
            typeface = typeFace
            color = getColor(StringIds.text)
            setTextSize(textSize)
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
        }

        textPaintSelected = TextPaint().apply {
            typeface = typeFace
            color = Color.WHITE
            setTextSize(textSize)
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
        }

        bottomLinePaint = Paint().apply {
            color = Color.WHITE
            isAntiAlias = true
            strokeWidth = bottomLineWidth.toFloat()
        }

        linePaintX = Paint().apply {
            isAntiAlias = true
            setColor(getColor(StringIds.horizontalLine))
            strokeWidth = gridWidth.toFloat()
            style = Paint.Style.STROKE
        }

        barRect = Rect()

        maxMinValueGetter = DefaultMaxMinValueGetter()
        // onLayout reads these to build the gradients, so they must be set here before the first
        // layout.
        gradientTopColor = getColor(StringIds.gradientTop)
        gradientBottomColor = getColor(StringIds.gradientBottom)
        selectedBarBottomColor = getColor(StringIds.selectedBarBottom)
    }

    /**
     * Like createPlainPaint but anti-aliased; the stroke width stays at Paint's default unless one
     * is given.
     */
    private fun createPaint(@ColorRes color: Int, stroke: Float? = null): Paint {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = getColor(color)
        stroke?.let { paint.strokeWidth = it }
        return paint
    }

    /**
     * Setting a listener also enables tap selection, since getBarIndexAt returns -1 without one.
     */
    fun setOnBarClickListener(listener: IntListener) {
        onBarClickListener = listener
    }

    /**
     * Changes both label paints without calling invalidate, so the new size shows on the next
     * draw.
     */
    fun setSmallTextEnabled(smallText: Boolean) {
        val textSize = resources.getDimension(if (smallText) DimenIds.smallLabelTextSize else DimenIds.labelTextSize)
        textPaint.textSize = textSize
        textPaintSelected.textSize = textSize
    }

    /**
     * Attach this before bindChartData so the view receives the hour formatter.
     */
    fun setTrendsChartYAxisView(trendsChartYAxisView: IxleRexYAxisView) {
        yAxisView = trendsChartYAxisView
    }

    private fun createPlainPaint(@ColorRes color: Int, stroke: Float? = null): Paint {
        val paint = Paint()
        paint.color = getColor(color)
        stroke?.let { paint.strokeWidth = it }
        return paint
    }

    /**
     * Needs both chartData and the layout values; it does nothing before data is bound.
     */
    private fun updateBarBaseline() {
        val data = chartData ?: return
        barBaseline = computeZeroY(data.minValue, data.maxValue)
    }

    /**
     * Selects the last bar with a non-negative overallPosition: positions [3, 4, -1] select index
     * 1 with value 4. The listener is called even when no bar qualifies, with -1.
     */
    fun updateSelection() {
        selectedBarValue = -1
        selectedBarPosition = -1
        val data = chartData
        if (data != null) {
            for (i in data.chartBars.size - 1 downTo 0) {
                val barItem = data.chartBars[i] as TimeInBedBar
                if (barItem.overallPosition >= 0) {
                    selectedBarValue = barItem.overallPosition
                    selectedBarPosition = i
                    break
                }
            }
        }
        onBarClickListener?.onValue(selectedBarValue)
        invalidate()
    }

    /**
     * Selection fields survive rebinding; call updateSelection to reset them. The layout request
     * makes onLayout recompute the baseline for the new data and invalidate.
     */
    fun bindChartData(chartData: ChartData) {
        resetState()
        activePaints.clear()
        activePaints.add(blueBarPaint)
        this.chartData = chartData

        this.yAxisView?.setYAxisLabelFormatter(HourOfDayFormatter())
        maxMinValueGetter = HoursMaxMinValueGetter()

        dataPendingLayout = true
        requestLayout()
    }

    companion object {
        /**
         * 24 × 60 minutes; intervals that cross midnight are shifted back by this amount.
         */
        private const val MINUTES_IN_DAY = 1440
    }
}
