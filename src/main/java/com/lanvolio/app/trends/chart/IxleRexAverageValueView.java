/*
 * Draws the average value of a chart: a 1dp white outlined circle at the left edge of the view,
 * with the formatted average centered inside it. setYAxisLabelFormatter has to be called before
 * setAverage, because setAverage formats the value through that formatter. Each setAverage call
 * stores the text and the circle's vertical center and then requests a redraw. Until text is set,
 * onDraw draws nothing.
 */
package com.lanvolio.app.trends.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.lanvolio.app.R;
import com.lanvolio.app.trends.format.TrendFormatter;
import com.lanvolio.app.ui.DimensionUtils;

public class IxleRexAverageValueView extends View {

    private TrendFormatter yAxisLabelFormatter;
    /**
     * Null until setAverage runs, and drawAverageValue skips all drawing while it is null.
     */
    private String text;

    private Paint circlePaint;
    private Paint textPaint;
    private Rect textBounds;

    /**
     * Y center coordinate of circle.
     */
    private int circleCenterY;
    /**
     * Radius of circle in pixels.
     */
    private int circleRadius;
    /**
     * Read once from resources, then reapplied to textPaint on every draw.
     */
    private float textSize;

    public IxleRexAverageValueView(Context context) {
        super(context);
        initPaints();
    }

    public IxleRexAverageValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public IxleRexAverageValueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public IxleRexAverageValueView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints();
    }

    /**
     * Every constructor calls this, so the paints exist before the first onDraw.
     */
    private void initPaints() {
        textSize = getContext().getResources().getDimension(R.dimen.text_size_tiny);
        // 14dp radius gives a circle 28dp wide, and that width limits how much text fits.
        circleRadius = DimensionUtils.dpToPixels(getContext(), 14);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);

        circlePaint = new Paint();
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStrokeWidth(DimensionUtils.dpToPixels(getContext(), 1));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setAntiAlias(true);

        textBounds = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawAverageValue(canvas);
    }

    private void drawAverageValue(Canvas canvas) {
        if (text != null) {
            int circleCenterY = getCircleCenterY();
            // Using circleRadius as the x center makes the circle's left edge touch x=0.
            canvas.drawCircle(circleRadius, circleCenterY, circleRadius, circlePaint);
            drawCenteredText(text, canvas);
        }
    }

    private void drawCenteredText(String text, Canvas canvas) {
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.getTextBounds(this.text, 0, this.text.length(), textBounds);
        int textHeight = textBounds.height();

        // Reuses textBounds as the circle's bounding square, from 0 to 2*radius wide, centered on
        // circleCenterY; the text height was read just before it is overwritten.
        textBounds.set(0, getCircleCenterY() - circleRadius, circleRadius * 2, getCircleCenterY() + circleRadius);
        int maxWidth = textBounds.width();

        // Returns how many characters, counted from the start, fit within the circle's width at
        // the current text size.
        int charactersToLeave = textPaint.breakText(text /* text */, true /* measureForwards */, maxWidth /* maxWidth */,
                null /* measuredWidth */);

        // Trims the text that does not fit evenly from both ends and draws the middle. For
        // example, length 10 with 6 fitting gives start 2 and end 8; length 9 with 6 fitting gives
        // start 1 and end 7, dropping one more character at the end.
        int leftPaddingLength = (text.length() - charactersToLeave) / 2;
        int rightPaddingStart = leftPaddingLength + charactersToLeave;

        float x = textBounds.exactCenterX();
        // The baseline sits half the measured text height below the center, with integer halving.
        // A center of 100 and a height of 9 give a baseline at 104.
        float y = textBounds.exactCenterY() + textHeight / 2;

        canvas.drawText(text, leftPaddingLength, rightPaddingStart, x, y, textPaint);
    }

    private int getCircleCenterY() {
        return circleCenterY;
    }

    /**
     * circleCenterY is in this view's own coordinates; invalidate schedules onDraw so the new
     * value shows.
     */
    public void setAverage(float average, int circleCenterY) {
        this.text = yAxisLabelFormatter.format(average);
        this.circleCenterY = circleCenterY;
        invalidate();
    }

    public void setYAxisLabelFormatter(TrendFormatter yAxisLabelFormatter) {
        this.yAxisLabelFormatter = yAxisLabelFormatter;
    }
}
