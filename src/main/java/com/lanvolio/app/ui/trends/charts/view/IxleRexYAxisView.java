/*
 * Draws y-axis labels for a list of ticks, each at its own pixel y and centred horizontally in the
 * view. Callers clear and add ticks, then call refresh to redraw. drawTicks formats every tick, so
 * a formatter must be set before the first draw that has any ticks. Text size can switch between a
 * normal and a small dimension, and that change shows on the next draw.
 */
package com.lanvolio.app.ui.trends.charts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import app.trends.chart.LabelPosition;

import formatting.LabelFormatter;

import java.util.ArrayList;
import java.util.List;

import app.resources4.DimenIds;
import app.resources4.MiscIds;
import app.resources4.StringIds;

public class IxleRexYAxisView extends View {
    public LabelFormatter labelFormatter;
    public float textSize;
    public Paint textPaint;
    /**
     * Ticks are drawn in insertion order. Duplicates are not merged and are drawn twice.
     */
    public final List<LabelPosition> ticks = new ArrayList<>();

    public IxleRexYAxisView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initPaint();
    }

    public void addTick(LabelPosition labelPosition) {
        this.ticks.add(labelPosition);
    }

    public void clearTicks() {
        this.ticks.clear();
    }

    public void refresh() {
        invalidate();
    }

    /**
     * width / 2 is the x centre, and center alignment makes each label straddle it. f2 is half the
     * text size.
     */
    public final void drawTicks(Canvas canvas) {
        int width = getWidth() / 2;
        float f = this.textSize;
        float f2 = f / 2.0f;
        for (LabelPosition labelPosition : this.ticks) {
            int labelPosition2 = labelPosition.getLabelPosition();
            int labelValue = labelPosition.getLabelValue();
            float f3 = labelPosition2;
            float f4 = f3 - f2;
            // A label that would stick out over the top edge is drawn with its top at the edge
            if (f4 < 0.0f && f4 >= -f2) {
                // f3 + f2 + f2 - f3 reduces to the text size, so the baseline lands at y =
                // textSize whatever the tick position. For example, with size 30 and position 10,
                // f4 is -5, which is in [-15, 0), so the baseline is 30.
                canvas.drawText(this.labelFormatter.format(labelValue), width, f3 + f2 + f2 - f3, this.textPaint);
            } else {
                // Baseline at position + half the text size, which roughly centres the label on
                // the tick. For example, position 100 with size 30 gives a baseline of 115.
                canvas.drawText(this.labelFormatter.format(labelValue), width, f3 + (f / 2.0f), this.textPaint);
            }
        }
    }

    /**
     * The dimension is truncated to whole pixels before use, so the paint and textSize always
     * agree.
     */
    public final void initPaint() {
        int dimension = (int) getContext().getResources().getDimension(DimenIds.chartLabelTextSize);
        this.textPaint = new Paint();
        this.textPaint.setColor(ContextCompat.getColor(getContext(), StringIds.axisLabelColor));
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setTypeface(ResourcesCompat.getFont(getContext(), MiscIds.chartLabelFont));
        this.textPaint.setTextSize(dimension);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textSize = dimension;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTicks(canvas);
    }

    /**
     * Also truncated to an int. The view is not invalidated here, so the new size appears on the
     * next refresh or redraw.
     */
    public void setSmallTextEnabled(boolean z) {
        float dimension = (int) getContext().getResources().getDimension(z ? DimenIds.chartLabelTextSizeSmall : DimenIds.chartLabelTextSize);
        this.textSize = dimension;
        this.textPaint.setTextSize(dimension);
    }

    public void setYAxisLabelFormatter(LabelFormatter labelFormatter) {
        this.labelFormatter = labelFormatter;
    }

    public IxleRexYAxisView(Context context) {
        super(context);
        initPaint();
    }

    public IxleRexYAxisView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initPaint();
    }
}
