/*
 * Draws a bar chart with one slot per bar from a ChartData. Each slot gets a striped or gradient
 * background, one or more stacked value rectangles, horizontal grid lines and a date label or
 * circled icon in a strip along the bottom. A show...Chart call clears the old data, picks the bar
 * paints and label formatters, places the average-value container and requests layout. onMeasure
 * then sizes the width from the bar count, onLayout derives graphHeight, graphBottom and the
 * gradient shaders, and onDraw paints from those values while pushing the y-axis ticks to a
 * separate IxleRexYAxisView. Touches highlight a bar and report its index to an OnBarClickListener
 * when the finger lifts.
 */
package com.lanvolio.app.trends.chart;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.lanvolio.app.R;
import com.lanvolio.app.util.image.BlurUtils;
import com.lanvolio.app.trends.DateLabelFormatter;
import com.lanvolio.app.trends.MaxMinValueGetter;
import com.lanvolio.app.trends.formatter.DefaultLabelFormatter;
import com.lanvolio.app.trends.formatter.DurationLabelFormatter;
import com.lanvolio.app.trends.formatter.HoursLabelFormatter;
import com.lanvolio.app.trends.formatter.PercentLabelFormatter;
import com.lanvolio.app.trends.formatter.TrendFormatter;

import java.util.ArrayList;

public class IxleRexView extends View {

    private int barWidth;
    private int barPadding;
    /**
     * One bar plus its padding on both sides; recomputed whenever barPadding changes (in init,
     * onMeasure and setUpBarWidth).
     */
    private int barSlotWidth;

    private Paint yellowPaint;
    private Paint bluePaint;
    private Paint orangePaint;
    private Paint greenPaint;
    private Paint labelBackgroundPaint;
    private Paint quietPaint;
    private Paint lightPaint;

    private Paint factorIconPaint;
    private Paint remedyIconPaint;
    private Paint selectedFactorIconPaint;

    private Paint topGradientPaint;
    private Paint bottomGradientPaint;
    private Paint stripePaint;

    private TextPaint textPaint;
    private TextPaint selectedTextPaint;

    private Paint whiteLinePaint;
    private Paint separatorPaint;

    private Rect barRect;

    /**
     * Pixel height reserved at the bottom for date labels or icons; graphBottom sits this far
     * above the view's bottom edge.
     */
    private int textContainerHeight;

    /**
     * Pixel height used to scale values, set in onLayout; -1 until the first layout.
     */
    private int graphHeight = -1;
    /**
     * Pixel y of the average value from toPixelY, used to centre the average-value container on
     * it.
     */
    private int averageY;

    private DateLabelFormatter dateLabelFormatter;

    /**
     * Paint per stacked value index: value i of every bar is drawn with barPaints.get(i), so a bar
     * must not hold more values than this list has entries.
     */
    private ArrayList<Paint> barPaints = new ArrayList<>();

    private ChartData chartData;
    /**
     * Transforms the data's max and min before drawYAxis picks its tick spacing; identity by
     * default, divides by 3600 in duration mode.
     */
    private MaxMinValueGetter maxMinValueGetter;

    private IxleRexAverageValueView averageValueView;
    private View averageValueContainer;
    private IxleRexYAxisView yAxisView;
    private float averageValue;
    /**
     * Pixel y of the bottom of the plotting area (view height minus the label strip); -1 until the
     * first layout.
     */
    private int graphBottom = -1;

    private OnBarClickListener barClickListener;
    /**
     * Largest finger travel on either axis, in pixels, for which ACTION_MOVE still moves the
     * selection.
     */
    private float maxFingerMoveDistance;
    private float touchDownX;
    private float touchDownY;

    /**
     * Index of the highlighted bar, or -1 when none is highlighted.
     */
    private int selectedBar = -1;

    private int chartPadding;
    private boolean differenceChart = false;
    private boolean showDates = true;
    /**
     * Pixel y of the value zero: graphBottom for ordinary charts, somewhere between top and bottom
     * for difference charts whose data has both signs.
     */
    private int baselineY = 0;

    public IxleRexView(Context context) {
        super(context);
        init();
    }

    public IxleRexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IxleRexView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public IxleRexView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init();
    }

    /**
     * Reads the dimensions and builds every paint once; the stripe and selection paints get their
     * gradient shaders later in onLayout because those depend on the view height.
     */
    private void init() {
        final Resources resources = getResources();

        barWidth = resources.getDimensionPixelSize(R.dimen.trends_bar_width);
        barPadding = resources.getDimensionPixelSize(R.dimen.trends_bar_padding);
        textContainerHeight = resources.getDimensionPixelSize(R.dimen.trends_text_container_height);

        final int whiteLineStrokeWidth = resources.getDimensionPixelSize(R.dimen.trends_white_line_stroke_width);
        final int separatorStrokeWidth = resources.getDimensionPixelSize(R.dimen.trends_line_stroke_width_x);

        final float labelTextSize = resources.getDimension(R.dimen.trends_chart_x_label_text_size);

        chartPadding = resources.getDimensionPixelSize(R.dimen.trends_chart_paddings);

        maxFingerMoveDistance = resources.getDimensionPixelSize(R.dimen.trends_max_finger_move_distance);
        // For example a barWidth of 20 and barPadding of 4 give a 28 px slot.
        barSlotWidth = barWidth + barPadding * 2;

        bluePaint = new Paint();
        bluePaint.setColor(resolveColor(R.color.blue));

        orangePaint = new Paint();
        orangePaint.setColor(resolveColor(R.color.chart_orange));

        yellowPaint = new Paint();
        yellowPaint.setColor(resolveColor(R.color.chart_yellow));

        greenPaint = new Paint();
        greenPaint.setColor(resolveColor(R.color.chart_green));

        labelBackgroundPaint = new Paint();
        labelBackgroundPaint.setColor(resolveColor(R.color.trends_chart_sleep_influence_label_bg));

        quietPaint = new Paint();
        quietPaint.setColor(resolveColor(R.color.chart_quiet));

        lightPaint = new Paint();
        lightPaint.setColor(resolveColor(R.color.chart_light));

        factorIconPaint = new Paint();
        // SRC_ATOP tints only the opaque pixels of the icon bitmap with the colour and leaves
        // transparent pixels transparent.
        factorIconPaint.setColorFilter(new PorterDuffColorFilter(resolveColor(R.color.factor_icon), PorterDuff.Mode.SRC_ATOP));

        remedyIconPaint = new Paint();
        remedyIconPaint.setColorFilter(new PorterDuffColorFilter(resolveColor(R.color.remedy_icon), PorterDuff.Mode.SRC_ATOP));

        selectedFactorIconPaint = new Paint();
        selectedFactorIconPaint.setColorFilter(new PorterDuffColorFilter(resolveColor(R.color.factor_icon), PorterDuff.Mode.SRC_ATOP));

        topGradientPaint = new Paint();
        bottomGradientPaint = new Paint();
        stripePaint = new Paint();

        textPaint = new TextPaint();
        textPaint.setColor(resolveColor(R.color.chart_grey_text));
        textPaint.setTextSize(labelTextSize);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        selectedTextPaint = new TextPaint();
        selectedTextPaint.setColor(Color.WHITE);
        selectedTextPaint.setTextSize(labelTextSize);
        selectedTextPaint.setAntiAlias(true);
        selectedTextPaint.setTextAlign(Paint.Align.CENTER);

        whiteLinePaint = new Paint();
        whiteLinePaint.setColor(Color.WHITE);
        whiteLinePaint.setAntiAlias(true);
        whiteLinePaint.setStrokeWidth(whiteLineStrokeWidth);

        separatorPaint = new Paint();
        separatorPaint.setAntiAlias(true);
        separatorPaint.setColor(resolveColor(R.color.chart_separator));
        separatorPaint.setStrokeWidth(separatorStrokeWidth);
        separatorPaint.setStyle(Paint.Style.STROKE);

        barRect = new Rect();

        // Identity getter so drawYAxis has something to call before any show call replaces it.
        maxMinValueGetter = new MaxMinValueGetter() {
            @Override
            public float getMaxValue(float maxValue) {
                return maxValue;
            }

            @Override
            public float getMinValue(float minValue) {
                return minValue;
            }
        };
    }

    private int resolveColor(int colorRes) {
        return ContextCompat.getColor(getContext(), colorRes);
    }

    /**
     * Must be called before any show...Chart call, because setAverageValue changes these views'
     * visibility and layout params.
     */
    public void setAverageValueViews(final IxleRexAverageValueView averageView, final View container) {
        averageValueView = averageView;
        averageValueContainer = container;
    }

    /**
     * Must be set before the first show call and draw, since setYAxisLabelFormatter and drawYAxis
     * use it directly.
     */
    public void setTrendsChartYAxisView(IxleRexYAxisView yAxis) {
        yAxisView = yAxis;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // With no bars nothing is drawn, grid lines included, so the y-axis view keeps whatever
        // ticks it had.
        if(chartData.getBars().size() == 0) return;
        drawBarBackgrounds(canvas);

        // drawYAxis must run before drawBars: it recomputes baselineY, which drawBars uses as the
        // bars' zero line.
        drawYAxis(canvas);

        drawBars(canvas);

        if(showDates) {
            drawDateLabels(canvas);
        } else {
            drawBarIcons(canvas);
        }

        drawBaseline(canvas);
    }

    /**
     * Chooses a tick spacing, draws a grid line per tick and hands the ticks, including a zero
     * tick at the baseline, to the y-axis view.
     */
    private void drawYAxis(final Canvas canvas) {
        float ticksDividerHeight;
        int tickDistance;
        float maxValue = maxMinValueGetter.getMaxValue(chartData.getMaxValue());
        final float minValue = maxMinValueGetter.getMinValue(chartData.getMinValue());

        // Difference charts size the spacing from the whole range; ordinary charts use the maximum
        // floored to 4, so small data still gets ticks 1 to 4 (a max of 2.5 becomes 4).
        if(differenceChart) {
            baselineY = getBaselinePixel(chartData.getMinValue(), chartData.getMaxValue());
            ticksDividerHeight = Math.abs(minValue) + Math.abs(maxValue);
        } else {
            ticksDividerHeight = Math.max(maxValue, 4);
            baselineY = graphBottom;
            maxValue = ticksDividerHeight;
        }


        // Steps through 1, 2, 3, 5, 10, 20, 40 until range divided by step is at most 4; for range
        // 14, steps 1, 2 and 3 give 14, 7 and about 4.67, so 5 is chosen (2.8). Ranges above 160
        // stay at 40.
        tickDistance = 1;
        if(ticksDividerHeight / tickDistance > 4) {
            tickDistance = 2;
        }

        if(ticksDividerHeight / tickDistance > 4) {
            tickDistance = 3;
        }
        if(ticksDividerHeight / tickDistance > 4) {
            tickDistance = 5;
        }

        if(ticksDividerHeight / tickDistance > 4) {
            tickDistance = 10;
        }

        if(ticksDividerHeight / tickDistance > 4) {
            tickDistance = 20;
        }

        if(ticksDividerHeight / tickDistance > 4) {
            tickDistance = 40;
        }

        yAxisView.clearTicks();

        int tickValue;
        // grid lines above the baseline
        for (int n = 1; n <= 4; n++) {
            tickValue = tickDistance * n;
            int tickY = (int) (baselineY - scaleValue(tickValue, maxValue));
            if (tickY < 0) {
                break;
            }
            yAxisView.addTick(new AxisTick(tickY, tickValue));
            drawHorizontalLine(canvas, tickY);
        }

        // grid lines below the baseline
        for (int n = 1; n <= 4; n++) {
            tickValue = tickDistance * n;
            int tickY = (int) (baselineY + scaleValue(tickValue, maxValue));
            if (tickY > graphBottom) {
                break;
            }
            yAxisView.addTick(new AxisTick(tickY, -tickValue));
            drawHorizontalLine(canvas, tickY);

        }
        yAxisView.addTick(new AxisTick(baselineY, 0));

        // Invalidates the y-axis view so it repaints with the ticks just added.
        yAxisView.redraw();
    }

    /**
     * Turns a tick value into a pixel distance from the baseline. Ordinary: graphHeight 400,
     * maxValue 8, tick 2 gives 100 px. Difference: baselineY pixels per maxValue, so a tick equal
     * to maxValue reaches y 0; the same scale is used below the baseline.
     */
    private float scaleValue(float tickValue, float maxValue) {
        if(differenceChart) {
            return (Math.abs(tickValue) * baselineY) / maxValue;
        } else {
            return (graphHeight * tickValue) / maxValue;
        }
    }

    private void drawHorizontalLine(final Canvas canvas, final int tickY) {
        final int endX = getWidth();
        canvas.drawLine(0, tickY, endX, tickY, separatorPaint);
    }

    /**
     * Drawn last in onDraw so the zero line lies over the bars.
     */
    private void drawBaseline(final Canvas canvas) {
        if(differenceChart) {
            canvas.drawLine(0, baselineY, getWidth(), baselineY, whiteLinePaint);
        } else {
            canvas.drawLine(0, graphBottom, getWidth(), graphBottom, whiteLinePaint);
        }
    }

    /**
     * Casts every bar to DayBar, so date mode needs ChartData holding DayBar instances. Each label
     * is laid out in a StaticLayout one slot plus one padding wide.
     */
    private void drawDateLabels(final Canvas canvas) {
        final int size = chartData.getBars().size();
        final int canvasHeight = canvas.getHeight();
        StaticLayout txtStatic;

        for (int i = 0; i < size; i++) {
            DayBar bar = (DayBar) chartData.getBars().get(i);
            final int barX = barSlotWidth * i + barPadding * 2;
            final String labelText = dateLabelFormatter.format(bar.getDate());

            if (i == selectedBar) {
                txtStatic = new StaticLayout(labelText, selectedTextPaint, barSlotWidth + barPadding,
                        Layout.Alignment.ALIGN_NORMAL, 1, 1, false);
            } else {
                txtStatic = new StaticLayout(labelText, textPaint, barSlotWidth + barPadding,
                        Layout.Alignment.ALIGN_NORMAL, 1, 1, false);
            }

            canvas.save();
            // barX - barPadding is the slot's left edge, so x is the slot centre; y centres the
            // layout in the label strip, e.g. a 60 px strip and 20 px of text put it 20 px below
            // the strip top.
            canvas.translate(barSlotWidth / 2 + barX - barPadding, canvasHeight - textContainerHeight
                    + (textContainerHeight - txtStatic.getHeight()) / 2);
            txtStatic.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Casts every bar to IconBar, so circle mode needs ChartData holding IconBar instances. The
     * circle radius works out to half of barWidth, and the icon square's half-size is three
     * quarters of that, e.g. barWidth 40 gives radius 20 and a 30 px icon.
     */
    private void drawBarIcons(final Canvas canvas) {
        final int size = chartData.getBars().size();
        final int canvasHeight = canvas.getHeight();

        for (int i = 0; i < size; i++) {
            IconBar bar = (IconBar) chartData.getBars().get(i);
            final int barX = barSlotWidth * i + barPadding * 2;
            int textCenterX = barX + barSlotWidth / 2 - barPadding;
            int textCenterY = canvasHeight - textContainerHeight / 2;
            int circleRadius = (barSlotWidth - (barPadding * 2)) / 2;
            int iconSize = circleRadius - circleRadius / 4;
            Rect rect = new Rect();
            rect.set(
                    textCenterX - iconSize,
                    textCenterY - iconSize,
                    textCenterX + iconSize,
                    textCenterY + iconSize);
            Bitmap bitmap = BlurUtils.getBitmap(getContext(), bar.getIcon());
            // Only the selected bar distinguishes remedies (quiet circle, remedy tint) from
            // factors (light circle); unselected bars all use the label background and factor
            // tint.
            if (i == selectedBar) {
                if (bar.isRemedy()) {
                    canvas.drawCircle(textCenterX, textCenterY, circleRadius, quietPaint);
                    canvas.drawBitmap(bitmap, null, rect, remedyIconPaint);
                } else {
                    canvas.drawCircle(textCenterX, textCenterY, circleRadius, lightPaint);
                    canvas.drawBitmap(bitmap, null, rect, selectedFactorIconPaint);
                }
            } else {
                canvas.drawCircle(textCenterX, textCenterY, circleRadius, labelBackgroundPaint);
                canvas.drawBitmap(bitmap, null, rect, factorIconPaint);
            }
        }
    }

    /**
     * Each value of a bar becomes its own rectangle starting at the baseline, all across the same
     * horizontal span from slot left plus padding to slot right, i.e. barWidth wide; later values
     * paint over earlier ones where they overlap.
     */
    private void drawBars(final Canvas canvas) {
        final int size = chartData.getBars().size();
        Float barValue;
        for (int barCount = 0; barCount < size; barCount++) {
            StackedBar bar = (StackedBar) chartData.getBars().get(barCount);
            final int barX = barSlotWidth * barCount + barPadding;
            final int barRightX = barSlotWidth * (barCount + 1) + barPadding;
            int barSlotsCount = bar.getValues().size();
            if (barSlotsCount == 0) {
                continue;
            }
            int barTop;
            final int left = barX + barPadding;
            final int right = barRightX - barPadding;

            for (int i = 0; i < barSlotsCount; i++) {
                barValue = (Float) bar.getValues().get(i);
                barTop = toPixelY(((Float) bar.getValues().get(i)).floatValue());
                // Positive values span from their top pixel down to the baseline. For other
                // values, difference mode gets a distance below the baseline from
                // toDifferencePixel, while ordinary mode gets 0 and so a zero-height rect.
                if (barValue > 0) {
                    barRect.set(left, barTop, right, baselineY);
                } else {
                    barRect.set(left, baselineY, right, barTop + baselineY);
                }
                canvas.drawRect(barRect, barPaints.get(i));
            }
        }
    }

    /**
     * The selected slot gets one gradient above graphBottom and another over the label strip;
     * otherwise only even-indexed slots get the stripe shader, giving alternating stripes.
     */
    private void drawBarBackgrounds(final Canvas canvas) {
        final int size = chartData.getBars().size();
        for (int i = 0; i < size; i++) {
            final int barLeftX = barSlotWidth * i + barPadding;
            final int barRightX = barSlotWidth * (i + 1) + barPadding;
            if (i == selectedBar) {
                barRect.set(barLeftX, 0, barRightX, graphBottom);
                canvas.drawRect(barRect, topGradientPaint);

                barRect.set(barLeftX, graphBottom, barRightX, getHeight());
                canvas.drawRect(barRect, bottomGradientPaint);
            } else {
                if (i % 2 == 0) {
                    barRect.set(barLeftX, 0, barRightX, graphBottom);
                    canvas.drawRect(barRect, stripePaint);
                }
            }
        }
    }

    /**
     * Ordinary mode maps value to graphBottom - graphHeight * value / max(dataMax, 4), e.g.
     * graphBottom 500, graphHeight 400, max 8, value 2 gives 400. This reads the raw data maximum,
     * not maxMinValueGetter.
     */
    private int toPixelY(final float value) {
        float maxValue = Math.max(chartData.getMaxValue(), 4);

        if(differenceChart) {
            return toDifferencePixel(value);
        } else {
            if (value <= 0) {
                return 0;
            }
            return (int) (graphBottom - graphHeight * value / Math.abs(maxValue));
        }
    }

    /**
     * The scale is max(dataMax, 4) + |dataMin|. Positive values yield an absolute y above
     * baselineY, while non-positive values yield only a pixel distance, which drawBars adds to
     * baselineY; max 6, min -4, graphBottom 500, value -2 gives 100.
     */
    private int toDifferencePixel(float value) {
        float scale = Math.max(chartData.getMaxValue(), 4) + Math.abs(chartData.getMinValue());
        int result;

        if(value > 0) {
            result = (int) (baselineY - (Math.abs(value) * graphBottom) / scale);
        } else {
            result = (int) ((Math.abs(value) * graphBottom) / scale);
        }

        return result;
    }

    /**
     * Hides the average views in difference mode but still computes and sets their position. The
     * container's LayoutParams are cast to FrameLayout.LayoutParams, so it must sit in a
     * FrameLayout; its top margin is averageY minus half its measured height, which centres it on
     * the line.
     */
    private void setAverageValue(final float average) {
        if(differenceChart) {
            averageValueView.setVisibility(View.GONE);
            averageValueContainer.setVisibility(View.GONE);
        } else {
            averageValueView.setVisibility(View.VISIBLE);
            averageValueContainer.setVisibility(View.VISIBLE);
        }

        averageValue = average;
        averageY = toPixelY(averageValue);
        averageValueView.setAverageValue(average, averageY);
        final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) averageValueContainer.getLayoutParams();
        lp.topMargin = averageY - averageValueContainer.getMeasuredHeight() / 2;
    }

    /**
     * Three paints allow up to three stacked values per bar, or one in difference mode;
     * setDifferenceChart must therefore be called before this.
     */
    public void showMultiBarChart(final ChartData chartData, final float averageValue) {
        resetChart();
        barPaints.clear();

        if(differenceChart) {
            barPaints.add(bluePaint);
        }else {
            barPaints.add(orangePaint);
            barPaints.add(yellowPaint);
            barPaints.add(greenPaint);
        }
        this.chartData = chartData;
        setYAxisLabelFormatter(new DefaultLabelFormatter());
        setAverageValue(averageValue);
        requestLayout();
    }

    /**
     * Allows one value per bar in either mode.
     */
    public void showSingleBarChart(final ChartData chartData, final float averageValue) {
        resetChart();
        barPaints.clear();

        if(differenceChart) {
            barPaints.add(bluePaint);
        }else {
            barPaints.add(orangePaint);
        }
        this.chartData = chartData;
        setYAxisLabelFormatter(new DefaultLabelFormatter());
        setAverageValue(averageValue);
        requestLayout();
    }

    /**
     * Allows up to two stacked values per bar, or one in difference mode.
     */
    public void showDualBarChart(final ChartData chartData, final float averageValue) {
        resetChart();
        barPaints.clear();

        if(differenceChart) {
            barPaints.add(bluePaint);
        }else {
            barPaints.add(orangePaint);
            barPaints.add(yellowPaint);
        }
        this.chartData = chartData;
        setYAxisLabelFormatter(new DefaultLabelFormatter());
        setAverageValue(averageValue);
        requestLayout();
    }

    /**
     * Same paints as the multi-bar chart, but labels are formatted as percentages.
     */
    public void showPercentBarChart(final ChartData chartData, final float averageValue) {

        resetChart();
        barPaints.clear();

        if(differenceChart) {
            barPaints.add(bluePaint);
        }else {
            barPaints.add(orangePaint);
            barPaints.add(yellowPaint);
            barPaints.add(greenPaint);
        }
        this.chartData = chartData;
        setYAxisLabelFormatter(new PercentLabelFormatter());
        setAverageValue(averageValue);
        requestLayout();
    }

    /**
     * Always a single blue value per bar, regardless of difference mode. The getter divides max
     * and min by 3600 for tick spacing only; bar heights in toPixelY still use the raw values.
     */
    public void showDurationChart(final ChartData chartData, final float averageValue) {
        resetChart();
        barPaints.clear();
        barPaints.add(bluePaint);

        this.chartData = chartData;
        averageValueView.setYAxisLabelFormatter(new HoursLabelFormatter());
        yAxisView.setYAxisLabelFormatter(new DurationLabelFormatter());
        setMaxMinValueGetter(new MaxMinValueGetter() {
            @Override
            public float getMaxValue(float maxValue) {
                return maxValue / 3600.0F;
            }

            @Override
            public float getMinValue(float minValue) {
                return minValue / 3600.0F;
            }
        });
        setAverageValue(averageValue);
        requestLayout();
    }

    /**
     * Returns to date labels and ordinary, non-difference scaling.
     */
    public void showDefaultMode() {
        showDates = true;
        differenceChart = false;
    }

    /**
     * Switches the bottom strip from dates to circled icons.
     */
    public void showCircleMode() {
        showDates = false;
    }

    public void setDifferenceChart(boolean differenceChart) {
        this.differenceChart = differenceChart;
    }

    /**
     * All non-negative data puts zero at graphBottom, all non-positive at the top. Mixed data puts
     * it at max/(max+|min|) of graphHeight plus half the gap between graphBottom and graphHeight;
     * max 6, min -2, graphHeight 400, graphBottom 440 gives 300 + 20 = 320.
     */
    private int getBaselinePixel(float minValue, float maxValue) {
        if(maxValue >= 0 && minValue >= 0) return graphBottom;
        if(maxValue <= 0 && minValue <= 0) return 0;

        return (int) ((Math.abs(maxValue) / (Math.abs(maxValue) + Math.abs(minValue)))
                * graphHeight) + (graphBottom - graphHeight) / 2;
    }

    /**
     * Clears the data and restores the identity getter so a previous duration chart's division
     * does not carry over.
     */
    private void resetChart() {
        chartData = null;
        setMaxMinValueGetter(new MaxMinValueGetter() {
            @Override
            public float getMaxValue(float maxValue) {
                return maxValue;
            }

            @Override
            public float getMinValue(float minValue) {
                return minValue;
            }
        });
    }

    public void setOnBarClickListener(OnBarClickListener onBarClickListener) {
        barClickListener = onBarClickListener;
    }

    /**
     * DOWN selects the bar under the finger. MOVE keeps updating it only while the finger stays
     * within maxFingerMoveDistance of the down point on both axes, and leaves the event unconsumed
     * beyond that. CANCEL clears the selection. UP reports selectedBar, possibly -1, without
     * clearing it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        boolean result = false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = x;
                touchDownY = y;
                selectedBar = getBarIndexAt(x);
                invalidate();
                result = true;
                break;
            case MotionEvent.ACTION_MOVE:
                final float xMoveDistance = touchDownX - x;
                final float yMoveDistance = touchDownY - y;
                if (Math.abs(xMoveDistance) > maxFingerMoveDistance || Math.abs(yMoveDistance) > maxFingerMoveDistance) {
                    break;
                }
                selectedBar = getBarIndexAt(x);
                invalidate();
                result = true;
                break;
            case MotionEvent.ACTION_CANCEL:
                selectedBar = -1;
                invalidate();
                result = false;
                break;
            case MotionEvent.ACTION_UP:
                if (barClickListener != null) {
                    barClickListener.onBarClick(selectedBar);
                }
                result = true;
                break;
            default:
                result = super.onTouchEvent(event);
                break;
        }
        return result;
    }

    /**
     * Slots are counted back from the right edge: with width 300, 3 bars, slot 80 and padding 10,
     * bar 0 spans 50 to 130. The comparisons are strict, so exact boundaries miss. Without a
     * listener every touch gives -1.
     */
    private int getBarIndexAt(final float x) {
        if (barClickListener != null) {
            final int measuredWidth = getWidth();
            final int size = chartData.getBars().size();
            for (int i = 0; i < size; i++) {
                final int start = measuredWidth - (size - i) * barSlotWidth - barPadding;
                final int end = measuredWidth - (size - i - 1) * barSlotWidth - barPadding;
                if (start < x && end > x) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Ignored when no data is shown or the index is not below the bar count; negative indexes
     * pass, so -1 clears the highlight.
     */
    public void setSelectedBar(final int selectedBar) {
        if(chartData != null && chartData.getBars().size() > selectedBar) {
            this.selectedBar = selectedBar;
            invalidate();
        }
    }

    /**
     * Called after the graph size changes so the baseline and the average container match the new
     * geometry.
     */
    private void updateBaseline() {
        baselineY = getBaselinePixel(chartData.getMinValue(), chartData.getMaxValue());
        setAverageValue(averageValue);
    }


    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Leaves headroom above the bars: height 500 and a 60 px strip give 440 / 1.1 = 400.
        final int newGraphHeight = (int) ((getHeight() - textContainerHeight) / 1.1);

        // The baseline and average position are recomputed only on the first layout or when the
        // height changes.
        if (graphHeight == -1 || newGraphHeight != graphHeight) {
            graphHeight = newGraphHeight;
            graphBottom = getHeight() - textContainerHeight;
			updateBaseline();
        }

        final int backgroundGradientTop = resolveColor(R.color.trends_chart_background);
        final int backgroundGradientBottom = resolveColor(R.color.trends_chart_gradient);

        // Shaders span the whole view height, so they are rebuilt on every layout.
        final Shader backgroundShader = new LinearGradient(0, 0, 0, getHeight(), backgroundGradientTop,
                backgroundGradientBottom, Shader.TileMode.CLAMP);

        final Shader selectedBarTopShader = new LinearGradient(0, 0, 0, getHeight(), backgroundGradientTop,
                resolveColor(R.color.chart_grey_text_with_alpha), Shader.TileMode.CLAMP);

        final Shader selectedBarBottomShader = new LinearGradient(0, graphBottom, 0, getHeight(),
                resolveColor(R.color.charts_bottom_gradient), resolveColor(R.color.bottom_chart_background), Shader.TileMode.CLAMP);

        stripePaint.setShader(backgroundShader);
        topGradientPaint.setShader(selectedBarTopShader);
        bottomGradientPaint.setShader(selectedBarBottomShader);

        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reset from resources first, because setUpBarWidth may have stretched it in an earlier
        // pass; a show call must come before measuring, since chartData is read here.
        barPadding = getResources().getDimensionPixelSize(R.dimen.trends_bar_padding);
        barSlotWidth = barWidth + barPadding * 2;

        final int maxWidth = Resources.getSystem().getDisplayMetrics().widthPixels - chartPadding * 2;
        final int width = chartData.getBars().size() * barSlotWidth + barPadding * 2;

        int widthSize;
        // Content wider than the screen minus the chart paddings keeps its natural width; narrower
        // content has its padding stretched so the bars fill that width.
        if (width > maxWidth) {
            widthSize = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        } else {
            setUpBarWidth(maxWidth);
            widthSize = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
        }
        setMeasuredDimension(widthSize, heightMeasureSpec);
        // View.onMeasure sets the measured size again from these specs, so the exact width stands
        // and the height follows the parent's spec.
        super.onMeasure(widthSize, heightMeasureSpec);
    }

    /**
     * Shares the free width evenly: maxWidth 1000, barWidth 40 and 5 bars give padding 800 / 12 =
     * 66 in integer division.
     */
    private void setUpBarWidth(final int maxWidth) {
        final int chartSize = chartData.getBars().size();
        barPadding = (maxWidth - barWidth * chartSize) / ((chartSize + 1) * 2);
        barSlotWidth = barWidth + barPadding * 2;
    }

    public void setDateLabelFormatter(final DateLabelFormatter dateLabelFormatter) {
        this.dateLabelFormatter = dateLabelFormatter;
    }

    /**
     * Forwards to both the average view and the y-axis view, so both must already be set.
     */
    public void setYAxisLabelFormatter(final TrendFormatter valueFormatter) {
        averageValueView.setYAxisLabelFormatter(valueFormatter);
        yAxisView.setYAxisLabelFormatter(valueFormatter);
    }

    public void setMaxMinValueGetter(final MaxMinValueGetter maxValueGetter) {
        this.maxMinValueGetter = maxValueGetter;
    }

    /**
     * Right edge of a slot measured as whole slots from x 0, without the padding offset used when
     * drawing.
     */
    public int getBarEndX(final int position) {
        return barSlotWidth * (position + 1);
    }

}
