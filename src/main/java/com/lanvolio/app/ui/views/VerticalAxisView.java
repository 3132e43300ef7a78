/*
 * Draws a column of numeric labels beside a chart, from 0 to the chart's maximum displayed y in
 * steps of its grid step, positioned on the same vertical scale. The maximum, the step and the
 * horizontal axis height are read from the linked AbstractChartView while drawing, so setChartView
 * must come before the first draw. Measuring gives a width that fits a three-digit label and a
 * height from minHeight.
 */
package com.lanvolio.app.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.lanvolio.app.R;

public class VerticalAxisView extends View {

    // minimum height used when measuring
    private int minHeight;

    private AbstractChartView chartView;
    private Paint textPaint;
    private Paint backgroundPaint;

    private Rect clipBounds = new Rect();
    private Rect textBounds = new Rect();

    public VerticalAxisView(Context context) {
        super(context);
        initPaints();
    }

    public VerticalAxisView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        // Raw pixels, not dp, unlike the text size.
        minHeight = 500;

        backgroundPaint = new Paint();
        backgroundPaint.setColor(getResources().getColor(R.color.background_medium));
        backgroundPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setColor(getResources().getColor(R.color.text_darker));
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextSize(dpToPx(12));
        textPaint.setAntiAlias(true);
    }

    /** Converts a dp value to pixels. */
    private float dpToPx(float dp) {
        // The added 0.5 rounds to the nearest pixel once a caller casts the result to int.
        return dp * getContext().getResources().getDisplayMetrics().density + 0.5f;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.getClipBounds(clipBounds);

        int h = getHeight();
        int w = getWidth();

        // The background stops at the horizontal axis height above the bottom, leaving the corner
        // next to that axis unpainted.
        canvas.drawRect(
                clipBounds.left,
                clipBounds.top,
                clipBounds.right,
                Math.min(clipBounds.bottom, h - chartView.getHorizontalAxisHeight()), backgroundPaint);

        int maxValue = chartView.getMaxDisplayedY();
        float gridStep = chartView.getHorizontalGridStep();

        // Pixels per unit over the padded height, e.g. h 600, no padding and max 300 give 2px per
        // unit.
        float yPerValue = (h - getPaddingBottom() - getPaddingTop()) / (float) maxValue;

        // One label per grid step, from 0 up to and including the maximum.
        for (float pos = 0f; pos <= maxValue; pos += gridStep) {
            String text = String.valueOf((int) pos);
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            int textX = (w / 2) - textBounds.centerX();
            // Measured up from the bottom padding and centred on the text bounds: pos 100 at 2px
            // per unit with h 600 puts the label's middle at y 400.
            int textY = h - getPaddingBottom() - textBounds.centerY() - (int) (pos * yPerValue);
            canvas.drawText(text, 0, text.length(), textX, textY, textPaint);
        }
    }

    /**
     * EXACTLY takes the given size, AT_MOST the smaller of the minimum and the limit, and anything
     * else the minimum.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wide enough for a three digit label
        int minWidth = (int) textPaint.measureText("000") + getPaddingLeft() + getPaddingRight();
        int minHeight = this.minHeight;

        //Measure Width
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);

        //Measure Height
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        //Measure Width
        if (widthMode == View.MeasureSpec.EXACTLY) {
            //Must be this size
            width = widthSize;
        } else if (widthMode == View.MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            width = Math.min(minWidth, widthSize);
        } else {
            //Be whatever you want
            width = minWidth;
        }

        //Measure Height
        if (heightMode == View.MeasureSpec.EXACTLY) {
            //Must be this size
            height = heightSize;
        } else if (heightMode == View.MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            height = Math.min(minHeight, heightSize);
        } else {
            //Be whatever you want
            height = minHeight;
        }

        setMeasuredDimension(width, height);
    }

    public int getMinHeight() {
        return minHeight;
    }

    public void setMinHeight(int minHeight) {
        // Layout is requested only when the value actually changes.
        if (this.minHeight != minHeight) {
            this.minHeight = minHeight;
            requestLayout();
        }
    }


    /**
     * Set the chart view that the axis belongs to.
     */
    public void setChartView(AbstractChartView chartView) {
        this.chartView = chartView;
        // Redraws with the new chart's scale.
        this.invalidate();
    }

}
