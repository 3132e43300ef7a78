/*
 * Draws the numeric labels of a vertical value axis beside a HorizontalChartView and sizes itself
 * to fit them. The chart set through setChartView supplies the largest Y value, the grid step and
 * the height of its horizontal axis strip, so it must be set before the first draw. onMeasure asks
 * for a width that fits a three-digit label plus padding and a height of minHeight, and onDraw
 * places each label at its value's height, measured up from the bottom padding.
 */
package com.lanvolio.app.ui.views.chart;

import resources.ColorIds;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class VerticalAxisView extends View {

    public final Rect clipBounds;
    public final Rect textBounds;

    public HorizontalChartView chartView;

    public Paint backgroundPaint;
    public Paint textPaint;

    /**
     * In raw pixels, not dp.
     */
    public int minHeight;

    public VerticalAxisView(Context context, AttributeSet attrs) {
        super(context, attrs);
        clipBounds = new Rect();
        textBounds = new Rect();
        initPaints();
    }

    public final float dpToPx(float dp) {
        // Adds 0.5 for rounding, but returns a float without truncating, so 12dp at density 2
        // gives 24.5.
        return dp * getContext().getResources().getDisplayMetrics().density + 0.5f;
    }

    public final void initPaints() {
        minHeight = 500;

        backgroundPaint = new Paint();
        backgroundPaint.setColor(getResources().getColor(ColorIds.chartBackground));
        backgroundPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setColor(getResources().getColor(ColorIds.chartAxisText));
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextSize(dpToPx(12));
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

        // The bottom edge stops at the top of the chart's horizontal axis strip, so that strip is
        // left undrawn here.
        canvas.drawRect(clipBounds.left, clipBounds.top, clipBounds.right, Math.min(clipBounds.bottom, viewHeight - chartView.getMeasuredAxisSize()), backgroundPaint);

        int maxDisplayedY = chartView.getMaxDisplayedY();
        float gridStep = chartView.getMeasuredGridStep();
        // Pixels per unit of Y: a height of 600, top padding 30, bottom padding 50 and a largest
        // value of 52 give 10 pixels per unit.
        float itemHeight = (viewHeight - getPaddingBottom() - getPaddingTop()) / (float) maxDisplayedY;

        for (float i = 0; i <= maxDisplayedY; i += gridStep) {
            // The step value is truncated to an int for the label text.
            final String value = String.valueOf((int) i);
            textPaint.getTextBounds(value, 0, value.length(), textBounds);

            int x = viewWidth / 2 - textBounds.centerX();
            // Labels grow upward from the bottom padding; with the numbers above, the label 20 is
            // centered at y = 600 - 50 - 200 = 350. Subtracting centerY centers the text on that
            // line, since bounds are measured from the baseline.
            int y = viewHeight - getPaddingBottom() - textBounds.centerY() - (int) (i * itemHeight);
            canvas.drawText(value, 0, value.length(), x, y, textPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wide enough for a three-digit label plus the horizontal padding (10px on each side as
        // set by ScrollableHorizontalSessionChart).
        int desiredWidth = (int) textPaint.measureText("000") + getPaddingLeft() + getPaddingRight();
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
            height = Math.min(desiredHeight, heightSize);
        } else {
            height = desiredHeight;
        }

        setMeasuredDimension(width, height);
    }

    public void setChartView(HorizontalChartView chartView) {
        this.chartView = chartView;
        invalidate();
    }

    @SuppressWarnings("unused")
    public void setMinHeight(int minHeight) {
        // Layout is requested only when the value really changes.
        if (this.minHeight != minHeight) {
            this.minHeight = minHeight;
            requestLayout();
        }
    }

}
