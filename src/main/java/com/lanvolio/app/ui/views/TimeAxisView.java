/*
 * Draws an hour axis for the range from..to, which defaults to the eight hours ending when the
 * view is built. onDraw fills the clip area, then writes a 24-hour label at each whole hour inside
 * the range. It skips labels that would crowd the previous one or the right edge. setFrom and
 * setTo trigger a redraw, and setMinHeight a new measure that prefers minHeight as the height.
 */
package com.lanvolio.app.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.core.content.ContextCompat;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.lanvolio.app.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeAxisView extends View {

    private int minHeight;
    private Date from;
    private Date to;
    private Paint backgroundPaint;
    private Paint labelPaint;
    private Paint smallLabelPaint;

    private Rect clipBounds = new Rect();
    private Rect textBounds = new Rect();

    private SimpleDateFormat formatter = new SimpleDateFormat("H", Locale.US);

    public TimeAxisView(Context context) {
        super(context);
        initPaints();
    }

    public TimeAxisView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        minHeight = (int) dpToPx(28);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(ContextCompat.getColor(getContext(), R.color.background_light));
        backgroundPaint.setStyle(Paint.Style.FILL);

        labelPaint = new Paint();
        labelPaint.setColor(ContextCompat.getColor(getContext(), R.color.text_darker));
        labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        labelPaint.setTextSize(dpToPx(12));
        labelPaint.setAntiAlias(true);

        smallLabelPaint = new Paint();
        smallLabelPaint.setColor(ContextCompat.getColor(getContext(), R.color.text_darker));
        smallLabelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        smallLabelPaint.setTextSize(dpToPx(9));
        smallLabelPaint.setAntiAlias(true);

        Calendar cal = Calendar.getInstance();
        to = cal.getTime();
        cal.add(Calendar.HOUR, -8);
        from = cal.getTime();
    }

    /**
     * The 0.5 makes a later int cast round to nearest. For example, a 3 dp padding at density 1.5
     * is 4.5 + 0.5 = 5 px.
     */
    private float dpToPx(float dp) {
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        return (float) (displaymetrics.density * dp + 0.5f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.getClipBounds(clipBounds);
        canvas.drawRect(clipBounds, backgroundPaint);

        int viewHeight = getHeight();
        int viewWidth = getWidth();

        long fromTime = from.getTime();
        long toTime = to.getTime();

        long duration = toTime - fromTime;

        Paint paint = labelPaint;
        // Ranges over ten hours use the 9 dp paint so more labels fit.
        if (duration > 10 * DateUtils.HOUR_IN_MILLIS) {
            paint = smallLabelPaint;
        }

        // With one hour or less, only the background is drawn.
        if (duration > DateUtils.HOUR_IN_MILLIS) {
            SimpleDateFormat formatter = this.formatter;
            // Rounds down to a whole hour of epoch time, then steps one hour on, so a from of
            // 10:20 gives a first tick of 11:00. These ticks fall on local whole hours only in
            // zones whose offset is a whole number of hours.
            long time = fromTime - (fromTime % DateUtils.HOUR_IN_MILLIS) + DateUtils.HOUR_IN_MILLIS;

            float lastX = 0;

            while (time < toTime) {
                // From 10:20 to 18:20 on an 800 px view, 11:00 is 40 of 480 minutes, about 0.083,
                // so x is about 67.
                float percentage = (time - fromTime) / ((float) toTime - fromTime);
                float x = percentage * viewWidth;

                String label = formatter.format(new Date(time));
                paint.getTextBounds(label, 0, label.length(), textBounds);

                float start = x - textBounds.width() / 2;
                float end = x + textBounds.width() / 2;

                int padding = (int) dpToPx(3);

                // A label is drawn only if it starts more than the padding past the last drawn
                // label (or the left edge) and ends more than the padding before the right edge.
                // Skipped labels leave lastX unchanged.
                if ((start - lastX) > padding && (viewWidth - end) > padding) {
                    canvas.drawText(label, start, viewHeight / 2 - textBounds.centerY(), paint);
                    lastX = start + textBounds.width();
                }

                time += DateUtils.HOUR_IN_MILLIS;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int dw;
        int dh = minHeight;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY) {
            dw = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            dw = Math.min(0, widthSize);
        } else {
            dw = 0;
        }

        // An exact spec sets the height as given, an AT_MOST limit caps minHeight, and an
        // unspecified spec keeps minHeight.
        if (heightMode == MeasureSpec.EXACTLY) {
            dh = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            dh = Math.min(dh, heightSize);
        }

        setMeasuredDimension(dw, dh);
    }

    public int getMinHeight() {
        return minHeight;
    }

    /**
     * onDraw calls getTime on both ends, so neither from nor to may be null.
     */
    public void setFrom(Date from) {
        this.from = from;
        invalidate();
    }

    public void setTo(Date to) {
        this.to = to;
        invalidate();
    }

    public void setMinHeight(int minHeight) {
        if (this.minHeight != minHeight) {
            this.minHeight = minHeight;
            requestLayout();
        }
    }

}
