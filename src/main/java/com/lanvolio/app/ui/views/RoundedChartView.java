/*
 * Draws a horizontal bar with semicircular ends: a full-width background shape, then the same
 * shape in the fill colour clipped to the first percent of the width. Optional labels are drawn
 * over it. The left label is inset from the left end, the right label is right-aligned before the
 * right end, and the middle label sits just past the fill edge so it moves with the percent. The
 * left label and both colours come from layout attributes. Each setter stores its value and calls
 * invalidate, and setPercentAnimated drives setPercent through an ObjectAnimator.
 */
package com.lanvolio.app.ui.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lanvolio.app.ui.DimensionUtils;

import res.ColorIds;
import res.StyleableIds;

public class RoundedChartView extends View {

  public Paint fillPaint;
  public Paint backgroundPaint;
  public Paint leftTextPaint;
  public Paint rightTextPaint;
  public String leftText;
  public String rightText;
  public String middleText;

  /**
   * Read as a share of the width out of 100; onDraw scales the width by percent / 100.0.
   */
  public int percent = 1;
  /**
   * Reused on every draw; left and top stay 0 while right and bottom are reset to the canvas size.
   */
  public final RectF bounds = new RectF(0, 0, 0, 0);
  /**
   * Scratch rectangle refilled by getTextBounds before each label is placed.
   */
  public final Rect textBounds = new Rect();

  public RoundedChartView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Resources.Theme theme = context.getTheme();
    TypedArray ta = theme.obtainStyledAttributes(attrs, StyleableIds.RoundedChartView, 0, 0);
    int colorFill, colorBg;
    try {
      leftText = ta.getString(StyleableIds.RoundedChartView_leftText);
      // Colours default to 0 (fully transparent) when the attribute is absent, and a missing
      // leftText stays null so onDraw skips it.
      colorFill = ta.getColor(StyleableIds.RoundedChartView_fill, 0);
      colorBg = ta.getColor(StyleableIds.RoundedChartView_background, 0);
    } finally {
      ta.recycle();
    }
    initPaints(colorFill, colorBg);
  }

  public final void initPaints(int colorFill, int colorBg) {
    fillPaint = new Paint();
    fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    fillPaint.setColor(colorFill);
    fillPaint.setAntiAlias(true);

    backgroundPaint = new Paint();
    backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    backgroundPaint.setColor(colorBg);
    backgroundPaint.setAntiAlias(true);

    leftTextPaint = new Paint();
    leftTextPaint.setColor(ContextCompat.getColor(getContext(), ColorIds.chart_text));
    leftTextPaint.setStyle(Paint.Style.STROKE);
    // The left label is 13dp and the right label 15dp bold; the middle label reuses the right
    // paint.
    leftTextPaint.setTextSize(DimensionUtils.dpToPx(getContext(), 13));
    leftTextPaint.setAntiAlias(true);

    rightTextPaint = new Paint();
    rightTextPaint.setColor(ContextCompat.getColor(getContext(), ColorIds.chart_text));
    rightTextPaint.setStyle(Paint.Style.STROKE);
    rightTextPaint.setTextSize(DimensionUtils.dpToPx(getContext(), 15));
    Typeface boldTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
    rightTextPaint.setTypeface(boldTypeface);
    rightTextPaint.setAntiAlias(true);
  }

  public void setPercentAnimated(int newPercent, boolean animate) {
    if (animate) {
      // ObjectAnimator finds setPercent from the property name, so every frame goes through
      // setPercent and redraws; getPercent supplies the start value.
      ObjectAnimator animator = ObjectAnimator.ofInt(this, "percent", getPercent(), newPercent);
      animator.setDuration(300);
      animator.start();
    } else {
      setPercent(newPercent);
    }
  }

  public int getPercent() {
    return percent;
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // draw background
    float rounded = Math.min(canvas.getWidth(), canvas.getHeight()) / 2f;
    // rounded is half the shorter side, so a 200x40 canvas gets a corner radius of 20, which turns
    // both ends into semicircles.
    bounds.right = canvas.getWidth();
    bounds.bottom = canvas.getHeight();
    canvas.drawRoundRect(bounds, rounded, rounded, backgroundPaint);

    // crop canvas to percentage of chart to fill
    canvas.save();
    // For a width of 200 and percent 35, 200 * 35 / 100.0 gives a fill boundary at x = 70.
    int leftBoundary = (int) (canvas.getWidth() * percent / 100.0);
    canvas.clipRect(0, 0, leftBoundary, canvas.getHeight());
    bounds.right = canvas.getWidth();
    // The whole rounded shape is drawn under the clip, so the fill keeps its rounded left end but
    // is cut straight at leftBoundary.
    canvas.drawRoundRect(bounds, rounded, rounded, fillPaint);
    // Restoring removes the clip so the labels below are not cut off at the fill edge.
    canvas.restore();

    // draw left and right text (align it to center of barrier around center of view)
    if (leftText != null) {
      leftTextPaint.getTextBounds(leftText, 0, leftText.length(), textBounds);
      // textBounds.top is negative (above the baseline), so subtracting it turns the top padding
      // into a baseline; with height 40 and bounds from -10 to 3, the padding is 13.5 and the
      // baseline 23.5.
      float verticalPaddingLeft = (canvas.getHeight() - textBounds.height()) / 2f;
      canvas.drawText(leftText, rounded + (rounded / 4), verticalPaddingLeft - textBounds.top, leftTextPaint);
    }
    if (rightText != null) {
      rightTextPaint.getTextBounds(rightText, 0, rightText.length(), textBounds);
      // Right-aligns the label so it ends 1.25 radii from the right edge, matching the left
      // label's inset.
      float horizontalPaddingRight = canvas.getWidth() - (rounded / 4 + rounded) - textBounds.width();
      float verticalPaddingRight = (canvas.getHeight() - textBounds.height()) / 2;
      canvas.drawText(rightText, horizontalPaddingRight, verticalPaddingRight - textBounds.top, rightTextPaint);
    }
    // draw middle text (follows the edge of the fill)
    if (middleText != null) {
      rightTextPaint.getTextBounds(middleText, 0, middleText.length(), textBounds);
      float verticalPaddingRight = (canvas.getHeight() - textBounds.height()) / 2;
      // Placed a third of a radius past the fill boundary, so the label tracks the animated
      // percent.
      canvas.drawText(middleText, leftBoundary + rounded / 3f, verticalPaddingRight - textBounds.top, rightTextPaint);
    }
  }

  /**
   * leftText has no setter; it comes only from the layout attribute or direct field access.
   */
  public void setMiddleText(String middleText) {
    this.middleText = middleText;
    invalidate();
  }

  public void setPercent(int percent) {
    this.percent = percent;
    invalidate();
  }

  public void setRightText(String text) {
    this.rightText = text;
    invalidate();
  }

}
