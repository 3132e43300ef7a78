package com.lanvolio.app.ui.trends.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.UiUtils;
import com.lanvolio.app.ui.charts.formatter.LabelFormatter;

/**
 * A custom UI view that contains the text displayed in the circle on top of the Y axis which
 * shows the average value of the chart.
 */
public class IxleRexAverageValueView extends View {
    // Text to be displayed inside the circle
    private String averageText;
    /**
     * Reapplied to the text paint on every draw, so a change to this field takes effect at the
     * next redraw without touching the paint.
     */
    private float textSize;

    // The radius of the circle
    private int circleRadius;
    // The vertical value the center of the circle
    private int circleCenterY;

    // Paint used to draw the text
    private Paint textPaint;

    // Paint used to draw the circle stroke
    private Paint circleStrokePaint;

    // Paint used to draw the circle fill
    private Paint circleFillPaint;

    private Rect textBounds;
    private LabelFormatter yAxisLabelFormatter;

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

    private void initPaints() {
        textSize = getContext().getResources().getDimension(R.dimen.text_size_tiny);
        // The circle is drawn at x = circleRadius, so it touches the left edge, and its 28dp
        // diameter is also the widest the text may be.
        circleRadius = UiUtils.dpToPx(getContext(), 14);

        int textColor = ContextCompat.getColor(getContext(), R.color.brightText);
        textPaint = new Paint();

        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);

        circleStrokePaint = new Paint();
        circleStrokePaint.setColor(textColor);
        circleStrokePaint.setStrokeWidth(UiUtils.dpToPx(getContext(), 1));
        circleStrokePaint.setStyle(Paint.Style.STROKE);
        circleStrokePaint.setAntiAlias(true);

        circleFillPaint = new Paint();
        circleFillPaint.setColor(ContextCompat.getColor(getContext(), R.color.text_blue));
        circleFillPaint.setStyle(Paint.Style.FILL);

        textBounds = new Rect();
    }

    private void drawCircles(Canvas canvas) {
        // Cannot do any meaningful draw when the text is not available
        if (averageText == null) return;

        // Draw circle fill
        canvas.drawCircle(circleRadius, getCircleCenterY(), circleRadius, circleFillPaint);
        // Draw circle stroke
        canvas.drawCircle(circleRadius, getCircleCenterY(), circleRadius, circleStrokePaint);
        // Draw the text
        drawAverageText(averageText, canvas);
    }

    /** Draws the centered average value text. */
    private void drawAverageText(String text, Canvas canvas) {
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.getTextBounds(averageText, 0, averageText.length(), textBounds);

        // Must be read here, because the same Rect is reused as the circle box below and that
        // overwrites the measured bounds.
        int height = textBounds.height();

        // Reuse the bounds as the bounding box of the circle
        textBounds.set(0, getCircleCenterY() - circleRadius,
                       circleRadius * 2, getCircleCenterY() + circleRadius);
        int textMaxWidth = textBounds.width();

        // breakText counts how many leading characters fit in the circle width. The kept run is
        // then centred in the string, so overlong text loses characters from both ends. Example: 6
        // characters with 4 fitting gives startIndex 1, drawing characters 1 to 4.
        int countUsed = textPaint.breakText(text, true, textMaxWidth, null);
        int startIndex = (text.length() - countUsed) / 2;
        // Text is centre-aligned on x. The baseline sits half the measured glyph height (integer
        // halving) below the circle centre, so the text sits around the centre.
        canvas.drawText(text, startIndex, startIndex + countUsed, textBounds.exactCenterX(),
                textBounds.exactCenterY() + height / 2, textPaint);
    }

    /** Returns the Y axis value for the circle center on top of the Y axis line. */
    private int getCircleCenterY() {
        return circleCenterY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCircles(canvas);
    }

    /**
     * Set the average value to be displayed in the Y axis label.
     *
     * @param average          The average value
     * @param centerCoordinate The Y axis coordinate used to center the label
     */
    public void setAverageValue(float average, int centerCoordinate) {
        // Without a formatter the raw float is shown, e.g. 7.5f becomes "7.5".
        if (yAxisLabelFormatter == null) {
            averageText = String.valueOf(average);
        } else {
            averageText = yAxisLabelFormatter.format(average);
        }


        circleCenterY = centerCoordinate;
        invalidate();
    }

    /**
     * Set the label formatter that's used to format the average value displayed in the center of
     * the Y axis label.
     */
    public void setYAxisLabelFormatter(LabelFormatter formatter) {
        // Only later setAverageValue calls use this. Text already set is not reformatted and no
        // redraw is requested.
        yAxisLabelFormatter = formatter;
    }
}
