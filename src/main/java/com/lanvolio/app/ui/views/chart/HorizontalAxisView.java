/*
 * Draws the numeric labels of a horizontal value axis under a VerticalChartView and sizes itself
 * from that chart. The chart set through setChartView supplies the largest displayed value, the
 * grid step, the width of its own axis and its minimum width, so it must be set before the first
 * measure or draw. onMeasure combines the chart's minimum width with minHeight, and onDraw fills
 * the visible area and spreads the labels over the width left after the chart's axis offset.
 */
package com.lanvolio.app.ui.views.chart;

import resources.ColorIds;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.lanvolio.app.ui.DimensionUtils;

public class HorizontalAxisView extends View {

    /**
     * Reused by every draw call so that onDraw allocates no rectangles.
     */
    public final Rect clipBounds;
    public final Rect textBounds;

    public VerticalChartView chartView;

    public Paint backgroundPaint;
    public Paint textPaint;

    public int minHeight;

    public HorizontalAxisView(Context context, AttributeSet attrs) {
        super(context, attrs);
        clipBounds = new Rect();
        textBounds = new Rect();
        initPaints();
    }

    public final void initPaints() {
        // 28dp is also the value ScrollableVerticalChart passes to setMinHeight, so that call
        // finds no change and requests no extra layout.
        minHeight = DimensionUtils.dpToPx(getContext(), 28);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(getResources().getColor(ColorIds.chartBackground));
        backgroundPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setColor(getResources().getColor(ColorIds.chartAxisText));
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextSize(DimensionUtils.dpToPx(getContext(), 12));
        textPaint.setAntiAlias(true);
    }

    public int getMinHeight() {
        return minHeight;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onDraw(Canvas canvas) {
        canvas.getClipBounds(clipBounds);

        int viewHeight = getHeight();
        int viewWidth = getWidth();

        canvas.drawRect(clipBounds, backgroundPaint);

        int maxDisplayedValue = chartView.getMaxDisplayedValue();
        float gridStep = chartView.getMeasuredGridStep();
        float leftOffset = chartView.getMeasuredAxisSize();
        // Pixels per unit of value: a width of 1000, an axis offset of 100, no padding and a
        // largest value of 90 give 10 pixels per unit.
        float itemWidth = (viewWidth - leftOffset - getPaddingLeft() - getPaddingRight()) / (float) maxDisplayedValue;

        for (float i = 0; i <= maxDisplayedValue; i += gridStep) {
            // Labels show the step value truncated to an int, so a step of 2.5 yields 0, 2, 5, 7,
            // 10 and so on.
            final String value = String.valueOf((int) i);
            textPaint.getTextBounds(value, 0, value.length(), textBounds);

            // Centers each label on its grid position; with the numbers above, the label 30 is
            // centered at x = 30 * 10 + 100 = 400.
            int x = (int) (i * itemWidth + leftOffset) - textBounds.centerX();
            // Text bounds are measured from the baseline (centerY is negative), so subtracting
            // centerY puts the middle of the text at half the view height.
            int y = viewHeight / 2 - textBounds.centerY();
            canvas.drawText(value, 0, value.length(), x, y, textPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width follows the chart's minimum width, so the labels span the same range as the
        // chart.
        int desiredWidth = chartView.getMinWidth();
        int desiredHeight = minHeight;

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        final int width;
        final int height;

        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(desiredWidth, widthSize);
        } else {
            width = desiredWidth;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            // For example, a 40px limit with 28dp at density 2 (56px) gives a height of 40.
            height = Math.min(desiredHeight, heightSize);
        } else {
            height = desiredHeight;
        }

        setMeasuredDimension(width, height);
    }

    public void setChartView(VerticalChartView chartView) {
        this.chartView = chartView;
        invalidate();
    }

    public void setMinHeight(int minHeight) {
        // Layout is requested only when the value really changes.
        if (this.minHeight != minHeight) {
            this.minHeight = minHeight;
            requestLayout();
        }
    }

}
