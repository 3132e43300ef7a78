/*
 * Draws one horizontal bar that spans the view's width, in one of three forms: a single solid bar,
 * a stacked row of colored segments, or a better/worse difference bar with a cap. setData stores
 * the mode, chart type and values, picks one paint per value (or the grey paint), and requests a
 * layout. onLayout then invalidates, and onDraw chooses the branch from chartType and mode. In
 * each branch, the sign of the total decides whether the bar and its cap sit at the right edge or
 * the left edge.
 */
package com.lanvolio.app.ui.trends.chart;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.charts.CompareValue;
import com.lanvolio.app.ui.charts.formatter.DefaultFormatter;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** A horizontal chart component. */
public final class TrendsHorizontalChartView extends View {

    // Requested chart mode
    private int mode;
    // Requested chart type
    private int chartType;

    /**
     * Source of the values and the total; while it is null, onDraw draws nothing.
     */
    private CompareValue data;
    /**
     * Rebuilt on every setData call. In stacked mode, index i paints value i, so the list needs at
     * least as many entries as there are values.
     */
    private ArrayList<Paint> barPaints = new ArrayList<>();

    @NotNull private Paint greyBarPaint;
    @NotNull private Paint blueCapPaint;
    private Paint orangePaint;
    private Paint yellowPaint;
    private Paint greenPaint;

    @NotNull private Paint differenceBetterPaint;
    @NotNull private Paint differenceBetterCapPaint;

    @NotNull private Paint differenceWorsePaint;
    @NotNull private Paint differenceWorseCapPaint;

    @NotNull private Rect rect;
    @NotNull private TextPaint textPaint;

    @NotNull private DefaultFormatter formatter = new DefaultFormatter();

    /**
     * Width in pixels of the cap strip drawn at the end of single and difference bars.
     */
    private int capWidth = 10;
    private boolean showBlueCap;
    private int barWidth;
    /**
     * Left edge of single and difference bars. It is only read in this class, so it keeps its
     * default of 0 and those bars start at x = 0.
     */
    private int baseX;

    private int getColor(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    /**
     * Scales each value to a percentage of max; for example, values [1, 2] with max 6 give [16.67,
     * 33.33].
     */
    private List<Float> toPercentages(float max, List<Float> data) {
        List<Float> result = new ArrayList<>();
        for (float value : data) {
            float percentage = value * 100 / max;
            result.add(percentage);
        }

        return result;
    }

    /**
     * Divides each value by the sum of the list so the results add up to 1; for example, [1, 3]
     * gives [0.25, 0.75].
     */
    private List<Float> normalize(List<Float> dataSet) {
        List<Float> result = new ArrayList<>();
        final float sum = CollectionsKt.sumOfFloat(dataSet);
        for (float value : dataSet) {
            float normalized = value / sum;
            result.add(normalized);
        }

        return result;
    }

    /**
     * Clears the state from the previous setData call so a cap or stale data does not carry over.
     */
    private void reset() {
        data = null;
        showBlueCap = false;
    }

    public TrendsHorizontalChartView(Context context) {
        super(context);
        initPaints();
    }

    public TrendsHorizontalChartView(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public TrendsHorizontalChartView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void drawCap(Canvas canvas, int baseline, Paint capPaint) {
        // Fills a strip capWidth wide that ends at x = baseline and spans the full height. Passing
        // capWidth as the baseline puts the strip at the left edge, from 0 to capWidth.
        canvas.drawRect(baseline - capWidth, getHeight(), baseline, 0, capPaint);
    }

    private void initPaints() {
        Resources resources = getResources();
        barWidth = resources.getDimensionPixelSize(R.dimen.trends_bar_width);

        int textContainerHeight = resources.getDimensionPixelSize(R.dimen.trends_text_container_height);
        int chartPadding = resources.getDimensionPixelSize(R.dimen.trends_chart_paddings);

        greyBarPaint = new Paint();
        greyBarPaint.setColor(getColor(R.color.trends_usage_bar));

        blueCapPaint = new Paint();
        blueCapPaint.setColor(getColor(R.color.blueCap));

        orangePaint = new Paint();
        orangePaint.setColor(getColor(R.color.chart_orange));

        yellowPaint = new Paint();
        yellowPaint.setColor(getColor(R.color.chart_yellow));

        greenPaint = new Paint();
        greenPaint.setColor(getColor(R.color.chart_green));

        differenceBetterPaint = new Paint();
        differenceBetterPaint.setColor(getColor(R.color.difference_better));

        differenceBetterCapPaint = new Paint();
        differenceBetterCapPaint.setColor(getColor(R.color.difference_better_cap));

        differenceWorsePaint = new Paint();
        differenceWorsePaint.setColor(getColor(R.color.difference_worse));

        differenceWorseCapPaint = new Paint();
        differenceWorseCapPaint.setColor(getColor(R.color.difference_worse_cap));

        textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        float textSize = getResources().getDimension(R.dimen.text_size_tiny);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        rect = new Rect();
    }

    @Override
    protected void onDraw(@NotNull Canvas canvas) {
        super.onDraw(canvas);
        // setData accepts null data only in mode 1, so that case ends up here and draws nothing.
        if (data == null) return;

        int dataSize = data.getValues().size();
        int baseline = getWidth();
        int height = getHeight();

        // Needed for stacked bars
        List<Float> dataSet;
        // Type 0 yields fractions of the value sum, while other types yield percentages of
        // getTotal. Both are only used by the stacked branch.
        if (chartType == 0) {
            dataSet = normalize(data.getValues());
        } else {
            dataSet = toPercentages(data.getTotal(), data.getValues());
        }

        int top = height;
        int bottom = 0;

        float max = data.getTotal();
        // Chart type 4 never stacks. Any mode other than 1 draws a single bar in the first paint.
        if (chartType == 4) {
            if (mode != 1) {
                // A positive total anchors the bar at the right edge with the cap there. Otherwise
                // the coordinates run from the width back to 0, and the cap sits at the left edge.
                if (max > 0) {
                    canvas.drawRect(baseX, top, baseline, bottom, barPaints.get(0));
                    if (showBlueCap) {
                        drawCap(canvas, baseline, blueCapPaint);
                    }
                } else {
                    canvas.drawRect(baseX + baseline, top, baseX, bottom, barPaints.get(0));
                    if (showBlueCap) {
                        drawCap(canvas, capWidth, blueCapPaint);
                    }
                }
            } else {
                // Draw the difference bar: better / worse
                if (max > 0) {
                    // For chart type 4, a positive total counts as better. This is the reverse of
                    // the mode 1 branch for other chart types.
                    float left = baseX;
                    float right = baseline;
                    canvas.drawRect(left, top, right, bottom, differenceBetterPaint);
                    drawCap(canvas, baseline, differenceBetterCapPaint);
                } else {
                    float left = baseX + baseline;
                    float right = baseX;
                    canvas.drawRect(left, top, right, bottom, differenceWorsePaint);
                    drawCap(canvas, capWidth, differenceWorseCapPaint);
                }
            }
        } else {
            // Modes other than 0 and 1 draw the same single bar as chart type 4.
            if (mode != 0 && mode != 1) {
                if (max > 0) {
                    canvas.drawRect(baseX, top, baseline, bottom, barPaints.get(0));
                    if (showBlueCap) {
                        drawCap(canvas, baseline, blueCapPaint);
                    }
                } else {
                    canvas.drawRect(baseX + baseline, top, baseX, bottom, barPaints.get(0));
                    if (showBlueCap) {
                        drawCap(canvas, capWidth, blueCapPaint);
                    }
                }
            } else if (mode == 0) {
                // Running x position where the next segment starts; each segment begins where the
                // previous one ended.
                float ratioOffset = 0;
                for (int i = 0; i < dataSize; i++) {
                    // Zero values are skipped, so they take up no width and leave ratioOffset
                    // unchanged.
                    if (dataSet.get(i) != 0.0f) {
                        float fraction = chartType == 0 ? dataSet.get(i) : dataSet.get(i) / 100;
                        // For example, with a width of 300 and chart type 0 values [1, 2], the
                        // fractions are 1/3 and 2/3. The first segment covers 0 to 100 and the
                        // second covers 100 to 300. With another type and a total larger than the
                        // sum, the segments stop short of the width.
                        float barEnd = baseline * fraction + ratioOffset;
                        // With a non-positive total, the left and right values are passed swapped
                        // for each segment.
                        if (max > 0) {
                            rect.set((int) ratioOffset, top, (int) barEnd, bottom);
                        } else {
                            rect.set((int) barEnd, top, (int) ratioOffset, bottom);
                        }
                        canvas.drawRect(rect, barPaints.get(i));
                        ratioOffset = barEnd;
                    }
                }
            } else {
                // Draw the difference bar: worse / better
                if (max > 0) {
                    // For chart types other than 4, a positive total is drawn with the worse paint
                    // and a non-positive total with the better paint.
                    float left = baseX;
                    float right = baseline;
                    canvas.drawRect(left, top, right, bottom, differenceWorsePaint);
                    drawCap(canvas, baseline, differenceWorseCapPaint);
                } else {
                    float left = baseX + baseline;
                    float right = baseX;
                    canvas.drawRect(left, top, right, bottom, differenceBetterPaint);
                    drawCap(canvas, capWidth, differenceBetterCapPaint);
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Forces a redraw after each layout pass, so the bars follow the new width, including the
        // layout that setData requests.
        invalidate();
    }

    public final void setData(@Nullable CompareValue data, int mode, int chartType) {
        reset();
        // Paints are chosen anew below to match the size of the new data.
        barPaints.clear();

        this.mode = mode;
        this.chartType = chartType;

        // Null data is allowed only in mode 1; every other mode needs values.
        if (mode != 1 && data == null) {
            throw new NullPointerException();
        }
        // Null or empty values, or the difference mode, use the grey paint and turn on the blue
        // cap. The cap is only drawn by the single-bar branches.
        if (data == null || data.getValues().isEmpty() || mode == 1) {
            showBlueCap = true;
            barPaints.add(greyBarPaint);
        } else {
            // The last value is always orange and, when there are two or more, the one before it
            // is yellow. For example, 4 values get green, green, yellow, orange.
            switch (data.getValues().size()) {
                case 1:
                    barPaints.add(orangePaint);
                    break;
                case 2:
                    barPaints.add(yellowPaint);
                    barPaints.add(orangePaint);
                    break;
                default:
                    // Every value before the last two is green, so each value has a paint.
                    for (int i = 2; i < data.getValues().size(); i++) barPaints.add(greenPaint);
                    barPaints.add(yellowPaint);
                    barPaints.add(orangePaint);
                    break;
            }
        }
        // Data is assigned only after the paints are ready, so onDraw never sees new values with
        // old paints.
        this.data = data;
        requestLayout();
    }
}
