/*
 * Draws a round chart in layers: colored pie wedges first, then a ring-colored disc, a marker
 * line, a smaller inner disc and the score text. The result is a colored band with a needle at its
 * end. After setTimeInBedValue it is a full circle starting at the top, with one wedge
 * proportional to value / maxValue; before that, three intensity wedges are drawn on a 270-degree
 * arc. A 0-to-1 animator eases each wedge from its last drawn angle toward its target, and with
 * animation off the target is applied at once.
 */
package com.lanvolio.app.ui.views.reports;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.lanvolio.app.R;

public class TimeInBedChart extends View {
  private Paint mildPaint, textPaint, loudPaint, basePaint, epicPaint, ringPaint, innerCirclePaint, timeInBedPaint, markerPaint;
  /**
   * The angle fields and previousSweep hold the sweep drawn last, which the next frame animates
   * from. markerAngle is written by drawTimeInBedArc and read by drawMarker within the same
   * onDraw.
   */
  private float totalValue, middleValue, lowValue, timeInBedValue, loudAngle, mildAngle, epicAngle, maxTextSize, animationProgress, previousSweep, markerAngle, maxValue;
  /**
   * Canvas degrees, measured clockwise from 3 o'clock. Both stay 0 until setUpChartValues runs, so
   * no wedge has any sweep before then.
   */
  private int startAngle, sweepAngle;
  private RectF arcBounds;
  private Rect textBounds;
  private String scoreText = "0";
  private ValueAnimator animator;
  private boolean animationEnabled, hasTimeInBedValue = false;

  public TimeInBedChart(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaints();
  }

  private void initPaints(){
    this.previousSweep = 0f;
    // Default scale: a value of 100 fills the whole arc.
    this.maxValue = 100;
    this.animationEnabled = false;
    this.arcBounds = new RectF();
    this.textBounds = new Rect();

    textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    textPaint.setColor(ContextCompat.getColor(getContext(), R.color.brightText));
    Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/ProximaNova-Regular.otf");
    textPaint.setTypeface(typeface);
    // Upper bound for the score text size; otherwise drawScoreText scales it with the view height.
    maxTextSize = getResources().getDimension(R.dimen.text_size_very_large);

    innerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    innerCirclePaint.setColor(ContextCompat.getColor(getContext(), R.color.pie_chart_text_bg));

    ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    ringPaint.setColor(ContextCompat.getColor(getContext(), R.color.pie_chart_ring_bg));

    basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    basePaint.setColor(ContextCompat.getColor(getContext(), R.color.quiet));

    // different intensities
    mildPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mildPaint.setColor(ContextCompat.getColor(getContext(), R.color.mild));

    loudPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    loudPaint.setColor(ContextCompat.getColor(getContext(), R.color.loud));

    epicPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    epicPaint.setColor(ContextCompat.getColor(getContext(), R.color.epic));

    // time in bed
    timeInBedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    timeInBedPaint.setColor(ContextCompat.getColor(getContext(), R.color.chart_blue));

    // marker line
    markerPaint = new Paint();
    markerPaint.setColor(ContextCompat.getColor(getContext(), R.color.text_blue));
    markerPaint.setStrokeWidth(getContext().getResources().getDimensionPixelSize(R.dimen.snore_pie_chart_marker_width));

    initAnimator();
  }

  private void initAnimator() {
    animator = ValueAnimator.ofFloat(0f, 1f);
    // Eases in and out over 600 ms; each update stores the fraction and redraws.
    animator.setDuration(600);
    animator.setInterpolator(new AccelerateDecelerateInterpolator());
    animator.addUpdateListener(animation -> onAnimationUpdate(animation));
  }

  private void onAnimationUpdate(ValueAnimator animation) {
    animationProgress = (float) animation.getAnimatedValue();
    invalidate();
  }

  // time in bed
  public void setTimeInBedValue(float value) {
    this.hasTimeInBedValue = true;
    // Switches to the full-circle geometry, so the next frame starts at 270 (the top) and sweeps
    // up to 360.
    setUpChartValues(true);
    this.timeInBedValue = value;

    if (animationEnabled) {
      animator.start();
    } else {
      // With animation off, a progress of 1 makes the next draw jump straight to the target.
      animationProgress = 1;
      invalidate();
    }
  }

  public void setAnimationEnabled(boolean animationEnabled) {
    this.animationEnabled = animationEnabled;
  }

  public void setMaxValue(float maxValue) {
    this.maxValue = maxValue;
  }

  public void setScore(String scoreText) {
    this.scoreText = scoreText;
  }

  @Override public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // Order matters: each step paints over the earlier ones, and drawMarker needs the markerAngle
    // that drawTimeInBedArc has just stored.
    drawTimeInBedArc(canvas);
    drawRingBackground(canvas);
    drawMarker(canvas, markerAngle);
    drawInnerCircle(canvas);
    drawScoreText(canvas);
  }

  private void setUpChartValues(boolean hasTimeInBed) {
    if (hasTimeInBed) {
      sweepAngle = 360;
      startAngle = 270;
    } else {
      // Gauge form: 270 degrees starting at 135, which leaves a 90-degree gap centered at the
      // bottom.
      sweepAngle = 270;
      startAngle = 135;
    }
  }

  private void drawTimeInBedArc(Canvas canvas) {
    // Centers a height-sized square horizontally, computed in int: a 300×200 view gives padding 50
    // and bounds 50..250.
    float horizontalBasePadding = (getWidth() - getHeight()) / 2;
    arcBounds.set(horizontalBasePadding, 0, getWidth() - horizontalBasePadding, getHeight());
    canvas.drawArc(arcBounds, startAngle, sweepAngle, true, basePaint);

    if (hasTimeInBedValue) {
      // Example: value 75 with maxValue 100 and a 360 sweep gives 270 degrees; values above
      // maxValue are capped at the full sweep.
      float timeInBedSweep = (sweepAngle * timeInBedValue) / maxValue;
      timeInBedSweep = timeInBedSweep > sweepAngle ? sweepAngle : timeInBedSweep;
      // Eases from the last drawn sweep. Going from 0 toward 180, progress 0.5 draws 90, then
      // progress 0.75 draws 90 + 90 × 0.75 = 157.5. Progress 1 always lands on the target.
      timeInBedSweep = previousSweep - ((previousSweep - timeInBedSweep) * animationProgress);

      // Stored so the next frame, or the next value, starts from what is on screen.
      previousSweep = timeInBedSweep;
      canvas.drawArc(arcBounds, startAngle, timeInBedSweep, true, timeInBedPaint);
      markerAngle = timeInBedSweep;
    }
    else {

      float sweepMild = (sweepAngle * totalValue) / maxValue;
      float sweepLoud = (sweepAngle * middleValue) / maxValue;
      float sweepEpic = (sweepAngle * lowValue) / maxValue;

      sweepMild = sweepMild > sweepAngle ? sweepAngle : sweepMild;
      sweepLoud = sweepLoud > sweepAngle ? sweepAngle : sweepLoud;
      sweepEpic = sweepEpic > sweepAngle ? sweepAngle : sweepEpic;

      sweepMild = mildAngle - ((mildAngle - sweepMild) * animationProgress);
      sweepLoud = loudAngle - ((loudAngle - sweepLoud) * animationProgress);
      sweepEpic = epicAngle - ((epicAngle - sweepEpic) * animationProgress);

      mildAngle = sweepMild;
      loudAngle = sweepLoud;
      epicAngle = sweepEpic;

      // All three wedges start at startAngle, and later ones paint over earlier ones, so mild
      // overlays loud, which overlays epic.
      canvas.drawArc(arcBounds, startAngle, sweepEpic, true, epicPaint);
      canvas.drawArc(arcBounds, startAngle, sweepLoud, true, loudPaint);
      canvas.drawArc(arcBounds, startAngle, sweepMild, true, mildPaint);
      markerAngle = sweepEpic;
    }
  }

  private void drawRingBackground(Canvas canvas) {
    float cX = getWidth() / 2f;
    float cY = getHeight() / 2f;
    // Covers the pie out to 72% of the half-height, so only the outer band of the wedges stays
    // visible.
    canvas.drawCircle(cX, cY, cY * 0.72f, ringPaint);
  }

  private void drawMarker(Canvas canvas, float insideArcValue) {
    float cX = getWidth() / 2f;
    float cY = getHeight() / 2f;
    // Adds startAngle to turn the sweep into an absolute angle, then converts it to radians. With
    // start 270 and sweep 90 the angle is 360, so the line points to 3 o'clock.
    float androidDrawingAngle = (insideArcValue  + startAngle) * (float) Math.PI / 180;

    // The line ends on an ellipse whose semi-axes are the padded half-width and half-height.
    float a = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
    float b = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;

    canvas.drawLine(cX,
      cY,
      cX + a * (float) Math.cos(androidDrawingAngle),
      cY + b * (float) Math.sin(androidDrawingAngle),
      markerPaint);
  }

  private void drawInnerCircle(Canvas canvas) {
    float cX = getWidth() / 2f;
    float cY = getHeight() / 2f;
    // Drawn after the marker, so the line shows only between 56% of the half-height and the outer
    // edge.
    canvas.drawCircle(cX, cY, cY * 0.56f, innerCirclePaint);
  }

  private void drawScoreText(Canvas canvas) {
    float cX = getWidth() / 2f;
    float cY = getHeight() / 2f;
    // Text size follows the inner disc radius but never exceeds maxTextSize.
    float textSize = (cY * 0.56f) > maxTextSize ? maxTextSize : (cY * 0.56f);

    textPaint.setTextSize(textSize);
    textPaint.getTextBounds(scoreText, 0, scoreText.length(), textBounds);
    // Subtracting the bounds' left and bottom offsets centers the glyphs' actual box rather than
    // the drawing origin.
    float textX = cX - textBounds.width() / 2f - textBounds.left;
    float textY = cY + (textBounds.height() / 2f) - textBounds.bottom;

    canvas.drawText(scoreText, textX, textY, textPaint);
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // Padding is excluded so the square applies to the drawing area; it is added back in
    // setMeasuredDimension.
    int chosenWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    int chosenHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

    // Takes the larger content size, capped by each side that the parent limits, so the view is
    // square and fits its space. Example: 300×200 content becomes 200×200 plus padding; with an
    // unspecified height (a scroll container) it becomes 300×300.
    int chosenSize = chosenWidth < chosenHeight ? chosenHeight : chosenWidth;
    if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) chosenSize = Math.min(chosenSize, chosenWidth);
    if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) chosenSize = Math.min(chosenSize, chosenHeight);

    setMeasuredDimension(getPaddingLeft() + chosenSize + getPaddingRight(), getPaddingTop() + chosenSize + getPaddingBottom());
  }

  /**
   * Only zeroes the stored values. It does not redraw, and it leaves hasTimeInBedValue and the
   * last drawn angles as they are, so a later draw eases from those angles.
   */
  public void resetValues() {
    totalValue = 0;
    middleValue = 0;
    lowValue = 0;
    timeInBedValue = 0;
  }
}
