/*
 * Paints the y-axis labels that IxleRexView computes while it draws. Each tick's value is
 * formatted with the current TrendFormatter and drawn at the view's horizontal middle, shifted
 * down by half the text size so it sits roughly centred on the tick's pixel y. The chart clears
 * the ticks, refills them and calls redraw on each draw, and a formatter must be set before the
 * first draw.
 */
package com.lanvolio.app.trends.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.lanvolio.app.R;
import com.lanvolio.app.trends.formatter.TrendFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the tick labels pushed by IxleRexView, centred horizontally in this view.
 */
public class IxleRexYAxisView extends View {

    private Paint labelPaint;
    private float textSize;
    private TrendFormatter labelFormatter;

    private List<AxisTick> ticks = new ArrayList<>();

    public IxleRexYAxisView(Context context) {
        super(context);
        init();
    }

    public IxleRexYAxisView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IxleRexYAxisView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public IxleRexYAxisView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init();
    }

    private void init() {
        // Truncated to whole pixels before use as both the text size and the centring offset.
        textSize = (int) getContext().getResources().getDimension(R.dimen.text_size_tiny);

        labelPaint = new Paint();
        labelPaint.setColor(ContextCompat.getColor(getContext(), R.color.chart_grey_text));
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextSize(textSize);
        labelPaint.setAntiAlias(true);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        drawLabels(canvas);
    }

    private void drawLabels(final Canvas canvas) {
        final int right = getWidth() / 2;
        // Half the text size, added to each tick y to push the text baseline below the tick.
        float textCenter = textSize / 2;
        for(AxisTick tick : ticks) {
            int yValue = tick.getY();
            int label = tick.getValue();
            // labels that would be cut off at the top edge are kept inside the view
            if(yValue - textCenter < 0 && yValue - textCenter >= -textCenter) {
                // The y expression reduces to the full text size, so ticks with y from 0 up to
                // just under half the text size all get their baseline one text size from the top;
                // textSize 20 and tick y 5 give 20 instead of 15.
                canvas.drawText(labelFormatter.format(label), right, yValue + textCenter + textCenter - yValue, labelPaint);
            } else {
                canvas.drawText(labelFormatter.format(label), right, yValue + textCenter, labelPaint);
            }
        }
    }

    public void setYAxisLabelFormatter(final TrendFormatter labelFormatter) {
        this.labelFormatter = labelFormatter;
    }

    public void addTick(AxisTick tick) {
        // Appends without checking duplicates; the chart relies on clearTicks before each refill.
        ticks.add(tick);
    }

    public void clearTicks() {
        ticks.clear();
    }

    public void redraw() {
        invalidate();
    }
}
