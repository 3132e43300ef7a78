/*
 * Draws a square score dial: a wedge from startAngle sweeping endAngle, a needle at each edge of
 * it, layered discs, an optional sweep-gradient band and twelve ticks, with a centered text label
 * on top. setScores animates the two angle fields toward new targets through ValueAnimators that
 * invalidate on each step, and onDraw reads those fields after rotating the canvas so angle zero
 * sits at twelve o'clock. Needle colors and whether the gradient band is drawn come from styled
 * attributes read once in the constructor; onMeasure keeps the view square.
 */
package com.lanvolio.app.ui.views.reports;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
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

public class ScoreGradientChart extends View {

    public Paint ringPaint;
    public Paint gradientPaint;
    public Paint strokePaint;
    public Paint innerPaint;
    public Paint startArcPaint;
    public Paint endArcPaint;
    public Paint arcPaint;

    public TextPaint textPaint;

    /**
     * Label drawn in the center; setText only stores it, so it appears on the next draw pass.
     */
    public String text = "";
    public float textSize;
    /**
     * Degrees written by the animator listeners: startAngle is where the wedge begins, endAngle is
     * its sweep, and their sum marks the far edge.
     */
    public int startAngle = 0;
    public int endAngle = 0;

    /**
     * Read from the showGradient attribute; false leaves the gradient band out of onDraw.
     */
    public boolean showGradient = false;

    /**
     * Both are reused on every frame; scaleRect copies gradientBounds rather than changing it.
     */
    public RectF arcBounds;
    public RectF gradientBounds;

    public ValueAnimator startAnimator;
    public ValueAnimator endAnimator;


    public ScoreGradientChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = context.getTheme().obtainStyledAttributes(
            attrs, DetailsStatRoundStyleable.styleableAttrs, 0, 0);
        try {
            initPaints(a);
        } finally {
            a.recycle();
        }
    }

    public final RectF scaleRect(RectF rect, float scale) {
        // Works on a copy and moves each side by half the size change around the same center; e.g.
        // a 200 px wide rect at scale 0.78 moves each side 22 px inward, giving 156 px.
        RectF result = new RectF(rect);
        float w = result.right - result.left;
        float h = result.bottom - result.top;
        result.top -= h * (scale - 1) / 2f;
        result.bottom += h * (scale - 1) / 2f;
        result.left -= w * (scale - 1) / 2f;
        result.right += w * (scale - 1) / 2f;
        return result;
    }

    private int[] getGradientColors() {
        // Thirteen colors, paired index by index with the thirteen positions from
        // getGradientPositions; SweepGradient needs both arrays to be the same length.
        return new int[]{
            c_2.d(getContext(), ColorRes.gradientEdgeColor),
            c_2.d(getContext(), ColorRes.gradientEdgeColor),
            c_2.d(getContext(), ColorRes.gradientEdgeColor),
            c_2.d(getContext(), ColorRes.gradientEdgeColor),
            c_2.d(getContext(), ColorRes.gradientWarmColor),
            c_2.d(getContext(), ColorRes.gradientCoolColor),
            c_2.d(getContext(), ColorRes.gradientCoolColor),
            c_2.d(getContext(), ColorRes.gradientMidColor),
            c_2.d(getContext(), ColorRes.gradientMidColor),
            c_2.d(getContext(), ColorRes.gradientCoolColor),
            c_2.d(getContext(), ColorRes.gradientCoolColor),
            c_2.d(getContext(), ColorRes.gradientWarmColor),
            c_2.d(getContext(), ColorRes.gradientEdgeColor)
        };
    }

    private float[] getGradientPositions() {
        // Positions step by 1/11 of a turn up to 10/11, then add 21/22 before closing at 1; in
        // degrees the warm color sits near 131 and 344, and the mid color spans about 229 to 262.
        return new float[]{
            0.0f,
            1.0f / 11.0f,
            2.0f / 11.0f,
            3.0f / 11.0f,
            4.0f / 11.0f,
            5.0f / 11.0f,
            6.0f / 11.0f,
            7.0f / 11.0f,
            8.0f / 11.0f,
            9.0f / 11.0f,
            10.0f / 11.0f,
            1.0f - 1.0f / 22.0f,
            1.0f
        };
    }

    public final void setGradientCenter(int x, int y) {
        // Rebuilt on each call so the center follows the current size; the shader uses the
        // canvas's rotated coordinates, so position 0 lands at twelve o'clock like the wedge.
        SweepGradient sweepGradient = new SweepGradient(
            x,
            y,
            getGradientColors(),
            getGradientPositions());
        gradientPaint.setShader(sweepGradient);
    }

    private void setupEndAnimation(int angle) {
        // Starts from the current endAngle, so a replacement animation picks up where the previous
        // one stopped.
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
        // Radius is a fraction of half the view height without padding, whereas arcs, ticks and
        // needles use the shorter half verge.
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
        // useCenter is true, so the wedge is filled to the center; the discs drawn after it cover
        // its inner part.
        canvas.drawArc(arcBounds, startAngle, angle, true, arcPaint);
    }

    public final void drawGradientArc(Canvas canvas, float scale, int angle) {
        float halfVerge = getShorterHalfVerge();
        // The gradient center is taken from the integer halves of width and height.
        setGradientCenter(getWidth() / 2, getHeight() / 2);
        gradientBounds.set(
            getWidth() / 2f - halfVerge,
            getHeight() / 2f - halfVerge,
            getWidth() / 2f + halfVerge,
            getHeight() / 2f + halfVerge);
        RectF scaledBounds = scaleRect(gradientBounds, scale);
        // Shares the plain wedge's start angle and, at scale 0.78, reaches 78% of the shorter half
        // verge.
        canvas.drawArc(scaledBounds, startAngle, angle, true, gradientPaint);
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

    public final void drawNeedle(Canvas canvas, Paint paint, float angle) {
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        // The angle is in canvas degrees, so onDraw's -90 rotation makes 0 point up; the line runs
        // from the center out to the shorter half verge.
        double radians = Math.toRadians(angle);
        float arrowRadius = getShorterHalfVerge();
        canvas.drawLine(
            x,
            y,
            (x + (float) Math.cos(radians) * arrowRadius),
            (y + (float) Math.sin(radians) * arrowRadius),
            paint);
    }

    public float getShorterHalfVerge() {
        // E.g. a 300 x 300 view with 10 px padding gives 280 / 2 = 140.
        float dimension = getWidth() < getHeight()
            ? getWidth() - getPaddingLeft() - getPaddingRight()
            : getHeight() - getPaddingTop() - getPaddingBottom();
        return dimension / 2f;
    }

    public final void drawText(Canvas canvas) {
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;

        // Label size is 30% of half the height, capped at textSize; a 300 px tall view asks for 45
        // px.
        float desiredTextSizePx = (y * 0.3f);
        if (desiredTextSizePx > textSize) {
            desiredTextSizePx = textSize;
        }

        textPaint.setTextSize(desiredTextSizePx);

        // Text wraps at half the view width; the paint's center alignment centers each line on the
        // translated x, and the translate centers the block vertically.
        int textWidth = (int) (getWidth() * 0.5f);
        StaticLayout textLayout = new StaticLayout(
            text, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        canvas.translate(x, y - (textLayout.getHeight() / 2));
        canvas.save();
        textLayout.draw(canvas);
        canvas.restore();
    }

    public final void initPaints(TypedArray attrs) {
        // Needle colors default to 0, which is fully transparent, when the attributes are absent.
        int startColor = attrs.getColor(DetailsStatRoundStyleable.startArcColor, 0);
        int endColor = attrs.getColor(DetailsStatRoundStyleable.endArcColor, 0);
        showGradient = attrs.getBoolean(DetailsStatRoundStyleable.showGradient, false);

        arcBounds = new RectF();
        gradientBounds = new RectF();

        // Init text paint
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(c_2.d(getContext(), ColorRes.textColor));

        // Init fonts
        Typeface typeFaceRegular = Typeface.createFromAsset(
            getContext().getAssets(), "fonts/ProximaNova-Regular.otf");
        textPaint.setTypeface(typeFaceRegular);
        textSize = getResources().getDimension(DimenIds.textSize);

        innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerPaint.setColor(c_2.d(getContext(), ColorRes.innerColor));

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setColor(c_2.d(getContext(), ColorRes.ringColor));

        // No color is set; setGradientCenter assigns its shader before each gradient draw.
        gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(c_2.d(getContext(), ColorRes.strokeColor));
        strokePaint.setStrokeWidth(getContext().getResources().getDimensionPixelSize(DimenIds.strokeWidth));

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setColor(c_2.d(getContext(), ColorRes.tickColor));

        // Needle paints have no anti-alias flag; their stroke width sets the needle line
        // thickness.
        startArcPaint = new Paint();
        startArcPaint.setColor(startColor);
        startArcPaint.setStrokeWidth(getContext().getResources().getDimensionPixelSize(DimenIds.strokeWidth));

        endArcPaint = new Paint();
        endArcPaint.setColor(endColor);
        endArcPaint.setStrokeWidth(getContext().getResources().getDimensionPixelSize(DimenIds.strokeWidth));
    }

    public final void onEndAnimationUpdate(ValueAnimator valueAnimator) {
        endAngle = (int) valueAnimator.getAnimatedValue();
        invalidate();
    }

    public final void onStartAnimationUpdate(ValueAnimator valueAnimator) {
        startAngle = (int) valueAnimator.getAnimatedValue();
        invalidate();
    }

    public void setScores(int startAngle, int endAngle, boolean withAnimation) {
        // Running animators are cancelled first so they stop writing the angle fields before
        // replacements are created.
        if (startAnimator != null) {
            startAnimator.cancel();
        }
        if (endAnimator != null) {
            endAnimator.cancel();
        }
        // The first argument is where the wedge begins and the second its sweep; e.g. 30 and 90
        // give a wedge from 30 to 120 degrees with a needle at each edge.
        setupStartAnimation(startAngle);
        setupEndAnimation(endAngle);
        if (withAnimation) {
            startAnimator.start();
            endAnimator.start();
        } else {
            // end() jumps each animator to its target and fires the update listener, so the angles
            // change at once.
            startAnimator.end();
            endAnimator.end();
        }
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Far edge of the wedge, so the second needle follows the sweep; with 30 and 90 it sits at
        // 120.
        int totalAngle = startAngle + endAngle;

        // Rotate to start at the top of the chart
        canvas.save();
        // Canvas angle 0 points to three o'clock; rotating by -90 about the center moves it to the
        // top, with angles growing clockwise.
        canvas.rotate(-90, getWidth() / 2f, getHeight() / 2f);

        // Draw the arc and needles
        drawArc(canvas, endAngle);
        drawNeedle(canvas, startArcPaint, startAngle);
        drawNeedle(canvas, endArcPaint, totalAngle);

        // Draw the border and rings
        drawCircle(canvas, 0.8f, strokePaint);
        drawCircle(canvas, 0.76f, ringPaint);

        if (showGradient) {
            // Drawn after the outer discs and before the inner ones, so the gradient shows over
            // the ring but under the 0.6 and 0.56 discs.
            drawGradientArc(canvas, 0.78f, endAngle);
        }

        drawCircle(canvas, 0.6f, strokePaint);
        drawCircle(canvas, 0.56f, innerPaint);

        // Draw ticks in the donut-shaped layer
        drawTicks(canvas, strokePaint, 0.6f, 0.78f);

        canvas.restore();

        // Draw the text
        drawText(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = getMeasuredWidth();
        int heightSize = getMeasuredHeight();
        // Squares the view; e.g. 400 x 300 with 10 px padding per side gives 280 of content, so it
        // measures 300 x 300.
        int preferredSize = Math.min(
            widthSize - getPaddingLeft() - getPaddingRight(),
            heightSize - getPaddingTop() - getPaddingBottom()
        );

        setMeasuredDimension(
            preferredSize + getPaddingLeft() + getPaddingRight(),
            preferredSize + getPaddingTop() + getPaddingBottom()
        );
    }
}
