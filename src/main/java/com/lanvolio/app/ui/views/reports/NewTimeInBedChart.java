/*
 * Draws a square dial for a time-in-bed value: setTimeInBed turns minutes into an hours:minutes
 * label, a color band and a target sweep angle, and two ValueAnimators move the start and end
 * angle fields toward those targets, invalidating on each step. onDraw rotates the canvas so
 * angles begin at twelve o'clock, paints the colored wedge, layers filled discs and twelve hour
 * ticks over it, and draws the label upright in the center. onMeasure keeps the view square so the
 * dial fits.
 */
package com.lanvolio.app.ui.views.reports;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import t4.c_2;

import wm.ColorRes;
import wm.DimenIds;
import wm.DetailsStatRoundStyleable;

/**
 * A chart that graphically displays the time spent in bed.
 */

public class NewTimeInBedChart extends View {

    public Paint ringPaint;
    public Paint strokePaint;
    public Paint innerPaint;
    public Paint arcPaint;

    public TextPaint textPaint;

    /**
     * Shown in the center; empty until setTimeInBed is called.
     */
    public String timeText = "";
    /**
     * Upper bound in pixels for the label size, read from a dimension resource.
     */
    public float textSize;
    /**
     * Degrees written only by the animator listeners; startAngle is where the wedge begins and
     * endAngle is its sweep.
     */
    public int startAngle = 0;
    public int endAngle = 0;

    public RectF arcBounds;

    public ValueAnimator startAnimator;
    public ValueAnimator endAnimator;


    public NewTimeInBedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Load attributes
        final TypedArray a = context.getTheme().obtainStyledAttributes(
            attrs, DetailsStatRoundStyleable.styleableAttrs, 0, 0);
        try {
            // Init paints
            initPaints(a);
        } finally {
            a.recycle();
        }
    }

    private void setupEndAnimation(int angle) {
        // Starts from the current endAngle, so a replacement animation continues from wherever the
        // previous one stopped.
        endAnimator = ValueAnimator.ofInt(endAngle, angle);
        endAnimator.setDuration(600);
        endAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        endAnimator.addUpdateListener(animation -> onEndAnimationUpdate(animation));
    }

    private void setupStartAnimation(int angle) {
        startAnimator = ValueAnimator.ofInt(startAngle, angle);
        startAnimator.setDuration(600);
        startAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        startAnimator.addUpdateListener(animation -> onStartAnimationUpdate(animation));
    }

    public final void drawCircle(Canvas canvas, float radius, Paint paint) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // Radius is a fraction of half the view height without padding, whereas the arc and ticks
        // use the shorter half verge.
        float relativeRadius = centerY * radius;
        canvas.drawCircle(centerX, centerY, relativeRadius, paint);
    }

    public final void drawArc(Canvas canvas, int angle) {
        float halfVerge = getShorterHalfVerge();
        arcBounds.set(
            getWidth() / 2 - halfVerge,
            getHeight() / 2 - halfVerge,
            getWidth() / 2 + halfVerge,
            getHeight() / 2 + halfVerge);
        // useCenter is true, so a filled pie wedge is drawn; the discs painted after it cover its
        // inner part.
        canvas.drawArc(arcBounds, startAngle, angle, true, arcPaint);
    }

    /**
     * Draws ticks around a donut-shaped layer between the given fractions of the half verge.
     */
    public final void drawTicks(
        Canvas canvas,
        Paint paint,
        float innerDiameter,
        float outerDiameter) {

        float halfWidth = getWidth() / 2f;
        float halfHeight = getHeight() / 2f;
        float innerRadius = getShorterHalfVerge() * innerDiameter;
        float outerRadius = getShorterHalfVerge() * outerDiameter;

        for (int i = 0; i < 12; i++) {
            double radians = Math.toRadians(i * 30);

            canvas.drawLine(
                (halfWidth + (float) Math.cos(radians) * innerRadius),
                (halfHeight + (float) Math.sin(radians) * innerRadius),
                (halfWidth + (float) Math.cos(radians) * outerRadius),
                (halfHeight + (float) Math.sin(radians) * outerRadius),
                paint);
        }
    }

    public final void drawTimeText(Canvas canvas) {
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;

        // Label size is 30% of half the height, capped at textSize; e.g. a 300 px tall view asks
        // for 45 px.
        float desiredTextSizePx = (y * 0.3f);
        if (desiredTextSizePx > textSize) {
            desiredTextSizePx = textSize;
        }

        textPaint.setTextSize(desiredTextSizePx);

        // Text wraps at half the view width; the paint's center alignment centers each line on the
        // translated x, and the translate centers the block vertically.
        int textWidth = (int) (getWidth() * 0.5f);
        StaticLayout textLayout = new StaticLayout(
            timeText, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        canvas.translate(x, y - (textLayout.getHeight() / 2));
        canvas.save();
        textLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * Returns a color for the arc fill based on the number of minutes slept.
     *
     * 0-5h => Low quality
     * 5-6h => Mid quality
     * 6-7h => High quality
     * 7-9h => Best quality
     * 9-11h => High quality
     * 11h and more => Mid quality
     */
    public final int colorForMinutes(int minutes) {
        // Upper bounds are exclusive, so exactly 300 minutes already falls into the mid band.
        if (minutes < 300) return ColorRes.colorLow;
        if (minutes < 360) return ColorRes.colorMid;
        if (minutes < 420) return ColorRes.colorHigh;
        if (minutes < 540) return ColorRes.colorBest;
        if (minutes < 660) return ColorRes.colorHigh;
        return ColorRes.colorMid;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Squares the view to the smaller padded side; e.g. 400 x 300 with 10 px padding all round
        // gives content 380 and 280, so it measures 300 x 300.
        int widthSize = getMeasuredWidth();
        int heightSize = getMeasuredHeight();
        int preferredSize = Math.min(
            widthSize - getPaddingLeft() - getPaddingRight(),
            heightSize - getPaddingTop() - getPaddingBottom()
        );

        setMeasuredDimension(
            preferredSize + getPaddingLeft() + getPaddingRight(),
            preferredSize + getPaddingTop() + getPaddingBottom()
        );
    }

    public float getShorterHalfVerge() {
        // Half the smaller content dimension after padding; e.g. a 300 x 300 view with 10 px
        // padding gives 280 / 2 = 140.
        float dimension = getWidth() < getHeight()
            ? getWidth() - getPaddingLeft() - getPaddingRight()
            : getHeight() - getPaddingTop() - getPaddingBottom();
        return dimension / 2f;
    }

    public final void initPaints(TypedArray attrs) {
        // Created once here and reused by drawArc on every frame.
        arcBounds = new RectF();

        // Init text paint
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(c_2.d(getContext(), ColorRes.textColor));

        // Init fonts
        Typeface typeFaceRegular = Typeface.createFromAsset(
            getContext().getAssets(), "fonts/ProximaNova-Regular.otf");
        textPaint.setTypeface(typeFaceRegular);
        textSize = getResources().getDimension(DimenIds.textSize);

        // Init inner paint
        innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerPaint.setColor(c_2.d(getContext(), ColorRes.innerColor));

        // Init ring paint
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setColor(c_2.d(getContext(), ColorRes.ringColor));

        // Init stroke paint
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(c_2.d(getContext(), ColorRes.strokeColor));
        strokePaint.setStrokeWidth(getContext().getResources().getDimensionPixelSize(DimenIds.strokeWidth));

        // Init arc paint
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public final void onEndAnimationUpdate(ValueAnimator valueAnimator) {
        endAngle = (int) valueAnimator.getAnimatedValue();
        invalidate();
    }

    public final void onStartAnimationUpdate(ValueAnimator valueAnimator) {
        startAngle = (int) valueAnimator.getAnimatedValue();
        invalidate();
    }

    public void setTimeInBed(int minutes, boolean animate) {
        // Integer division and remainder split the minutes for the label; e.g. 450 gives 7:30.
        timeText = (minutes / 60) + ":" + String.format("%02d", minutes % 60);
        // For 450 minutes, being at least 420 and below 540, the best-quality color fills the
        // wedge.
        arcPaint.setColor(c_2.d(getContext(), colorForMinutes(minutes)));
        // Running animators are stopped first so they cannot keep overwriting the angles once new
        // ones are set up.
        if (startAnimator != null) startAnimator.cancel();
        if (endAnimator != null) endAnimator.cancel();
        setupStartAnimation(0);
        // Sweep is half the minutes in degrees, so 720 minutes fill the full circle and 450 gives
        // 225 degrees.
        setupEndAnimation(minutes / 2);
        if (animate) {
            startAnimator.start();
            endAnimator.start();
        } else {
            // end() jumps each animator to its target and fires the update listener, so the angles
            // change at once without animating.
            startAnimator.end();
            endAnimator.end();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Rotate to start at the top of the chart
        canvas.save();
        // Canvas angle 0 points to three o'clock; rotating by -90 about the center moves it to
        // twelve o'clock, with sweeps running clockwise.
        canvas.rotate(-90, getWidth() / 2f, getHeight() / 2f);

        // Draw the arc and rings
        drawArc(canvas, endAngle);
        drawCircle(canvas, 0.8f, strokePaint);
        drawCircle(canvas, 0.76f, ringPaint);
        drawCircle(canvas, 0.6f, strokePaint);
        drawCircle(canvas, 0.56f, innerPaint);

        // Draw ticks in the donut-shaped layer
        drawTicks(canvas, strokePaint, 0.6f, 0.78f);

        canvas.restore();

        // Draw the time text
        drawTimeText(canvas);
    }
}
