/*
 * Draws a single average-value marker: a filled circle with a stroked outline, with the formatted
 * average centred inside it. setAverageValue stores the label text and the circle's vertical
 * centre, then schedules a redraw. onDraw draws nothing until a label has been set. Every
 * constructor calls initPaints, so the paints and sizes exist before the first draw.
 */
package com.lanvolio.app.ui.trends.charts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lanvolio.app.ui.DimensionUtils;

import formatting.LabelFormatter;

import app.resources4.DimenIds;
import app.resources4.StringIds;

public class IxleRexAverageValueView extends View {
    public String averageLabel;
    /**
     * Horizontal inset of the circle (1dp in px). circleRadius is 13dp in px, and circleY is the
     * circle's centre y in view pixels as given by the caller.
     */
    public int circleOffset;
    public int circleRadius;
    public int circleY;
    public Paint fillPaint;
    public LabelFormatter labelFormatter;
    public Paint strokePaint;
    public float textSize;
    public Rect textBounds;
    public Paint textPaint;

    public IxleRexAverageValueView(Context context) {
        super(context);
        initPaints();
    }

    private int getCircleCenterY() {
        return this.circleY;
    }

    /**
     * Centre x is offset + radius, so the circle's left edge sits at the offset. For example, at
     * density 2 the radius is 26px, the offset 2px, and the centre x 28. The fill is drawn before
     * the outline so the outline stays visible on top.
     */
    public final void drawAverageMarker(Canvas canvas) {
        if (this.averageLabel != null) {
            int circleCenterY = getCircleCenterY();
            int i = this.circleRadius;
            float f = this.circleOffset + i;
            float f2 = circleCenterY;
            canvas.drawCircle(f, f2, i, this.fillPaint);
            int i2 = this.circleRadius;
            canvas.drawCircle(this.circleOffset + i2, f2, i2, this.strokePaint);
            drawLabel(this.averageLabel, canvas);
        }
    }

    /**
     * The label's height is measured first, because textBounds is then reused as the circle's
     * bounding square from x 0 to 2r. breakText counts how many characters fit in that width, and
     * the middle slice is drawn. For example, 7 characters with 5 fitting gives a start of (7-5)/2
     * = 1, so characters 1 to 5 are drawn. Adding half the text height to the centre y puts the
     * baseline so the glyphs sit vertically centred.
     */
    public final void drawLabel(String str, Canvas canvas) {
        this.textPaint.setTextSize(this.textSize);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.getTextBounds(this.averageLabel, 0, this.averageLabel.length(), this.textBounds);
        int height = this.textBounds.height();
        this.textBounds.set(0, getCircleCenterY() - this.circleRadius, this.circleRadius * 2, getCircleCenterY() + this.circleRadius);
        int breakText = this.textPaint.breakText(str, true, this.textBounds.width(), null);
        int length = (str.length() - breakText) / 2;
        canvas.drawText(str, length, length + breakText, this.textBounds.exactCenterX(), this.textBounds.exactCenterY() + (height / 2.0f), this.textPaint);
    }

    /**
     * Text and outline share one colour resource, and the fill uses a second. The outline is 1dp
     * wide.
     */
    public final void initPaints() {
        this.textSize = getContext().getResources().getDimension(DimenIds.chartLabelTextSize);
        this.circleRadius = DimensionUtils.dpToPx(getContext(), 13);
        int color = ContextCompat.getColor(getContext(), StringIds.averageValueColor);
        this.circleOffset = DimensionUtils.dpToPx(getContext(), 1);
        this.textPaint = new Paint();
        this.textPaint.setColor(color);
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setTextSize(this.textSize);
        this.textPaint.setAntiAlias(true);
        this.strokePaint = new Paint();
        this.strokePaint.setColor(color);
        this.strokePaint.setStrokeWidth(DimensionUtils.dpToPx(getContext(), 1));
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setAntiAlias(true);
        this.fillPaint = new Paint();
        this.fillPaint.setColor(ContextCompat.getColor(getContext(), StringIds.averageValueFillColor));
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.textBounds = new Rect();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawAverageMarker(canvas);
    }

    /**
     * Without a formatter the raw float text is used, for example 7.5f gives "7.5". Here i becomes
     * the circle's centre y in pixels.
     */
    public void setAverageValue(float f, int i) {
        if (this.labelFormatter == null) {
            this.averageLabel = String.valueOf(f);
        } else {
            this.averageLabel = this.labelFormatter.format(f);
        }
        this.circleY = i;
        invalidate();
    }

    /**
     * Only affects labels made by later setAverageValue calls. A label already stored keeps its
     * old text.
     */
    public void setYAxisLabelFormatter(LabelFormatter labelFormatter) {
        this.labelFormatter = labelFormatter;
    }

    public IxleRexAverageValueView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initPaints();
    }

    public IxleRexAverageValueView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initPaints();
    }
}
