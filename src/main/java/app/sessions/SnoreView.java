/*
 * Draws a circular gauge: a background circle, up to three filled wedges sized by level values
 * against maxScore, concentric discs on top, and a centred number with an optional "%" unit.
 * setSnoreLevels stores the levels, sets the text to the largest level, then either starts a 600
 * ms animator or sets the fraction to 1 and redraws. onDraw eases each wedge from its last drawn
 * sweep toward its target by that fraction. Flags choose which rings are drawn and scale the disc
 * and text sizes.
 */
package app.sessions;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.Locale;

import content.ContextColors;
import app.resources4.DimenIds;
import app.resources4.MiscIds;
import app.resources4.StringIds;

public class SnoreView extends View {

  /**
   * Sweep in degrees last drawn for each level; drawArcSegment starts from it and writes the new
   * sweep back.
   */
  public final float[] arcValues;
  /**
   * Index 0 fills the background circle and index pos + 1 paints level pos.
   */
  public final Paint[] arcPaints;
  public float animationValue;
  /**
   * Levels at or below zero, including the initial -1 entries, draw no wedge.
   */
  public float[] snoreLevels;
  public float maxScore;
  public boolean animationEnabled;
  public boolean drawInnerRing;
  public boolean drawOuterRing;
  public boolean showUnit;
  public String scoreText;
  public Paint textPaint, outerPaint, innerPaint, unitPaint, fillPaint;
  public RectF arcBounds;
  public Rect textBounds, unitBounds;
  public float textSize;
  public ValueAnimator animator;

  public SnoreView(Context context  ) {
    super(context);
    this.scoreText = "0";
    this.snoreLevels = new float[]{-1.0F, -1.0F, -1.0F};
    this.arcValues = new float[]{0.0F, 0.0F, 0.0F};
    this.arcPaints = new Paint[this.snoreLevels.length + 1];
    this.animationValue = 100.0F;
    this.maxScore = 100.0F;
    this.animationEnabled = false;
    this.drawInnerRing = true;
    this.drawOuterRing = true;
    this.showUnit = true;
    this.initPaints();
    this.initAnimator();
  }

  public final void drawMainDisc(Canvas canvas) {
    // The fill stays inside whichever ring is drawn: 0.56 within the inner disc's 0.6, 0.6 within
    // the outer disc's 0.72, and 0.72 when neither ring is drawn.
    float ratio = this.drawInnerRing ? 0.56F : (this.drawOuterRing ? 0.6F : 0.72F);
    canvas.drawCircle((float) this.getWidth() / 2.0F, (float) this.getHeight() / 2.0F, this.getShorterHalfVerge() * ratio, this.fillPaint);
  }

  public final void drawInnerDisc(Canvas canvas) {
    if(this.drawInnerRing) {
      canvas.drawCircle((float) this.getWidth() / 2.0F, (float) this.getHeight() / 2.0F, this.getShorterHalfVerge() * 0.6F, this.innerPaint);
    }

  }

  public final void drawOuterDisc(Canvas canvas) {
    canvas.drawCircle((float) this.getWidth() / 2.0F, (float) this.getHeight() / 2.0F, this.getShorterHalfVerge() * 0.72F, this.outerPaint);
  }

  public final void drawArcSegment(Canvas canvas, float value, Paint paint, int pos) {
    // arcBounds spans the full height, so the cap radius is 7% of it: a 200 px view gives 14 px
    // caps.
    float endcapHalfWidth = this.arcBounds.centerY() * 0.14F;
    // Progress compounds across frames: going from 0 toward 180 at fractions 0.5 and then 0.6
    // stores 90 and then 144.
    value = this.arcValues[pos] - (this.arcValues[pos] - value) * this.animationValue;
    this.arcValues[pos] = value;
    canvas.drawArc(this.arcBounds, 270.0F, value, true, paint);
    // Round caps at the start and the end of the arc
    canvas.drawCircle(this.arcBounds.centerX(), endcapHalfWidth, endcapHalfWidth, paint);
    float desiredY = this.arcBounds.centerY() - endcapHalfWidth;
    // Subtracting 90 turns a sweep measured from the top into a canvas angle measured from 3
    // o'clock: a 90-degree sweep gives 0 radians, which puts the end cap on the right.
    float angleRads = (value - 90.0F) * 3.1415927F / 180.0F;
    float endcapX = this.arcBounds.centerX() + desiredY * (float) Math.cos((double) angleRads);
    float endcapY = this.arcBounds.centerY() + desiredY * (float) Math.sin((double) angleRads);
    canvas.drawCircle(endcapX, endcapY, endcapHalfWidth, paint);
  }

  public final void updateScoreText() {
    // Because value starts at 0, all-negative levels read "0"; %.0f rounds 42.6 to "43".
    float value = 0.0F;
    float[] levels = this.snoreLevels;
    int count = levels.length;

    for(int score = 0; score < count; ++score) {
      float v = levels[score];
      value = value < v ? v : value;
    }

    this.scoreText = String.format(Locale.US, "%.0f", value);
  }

  public final void initPaints() {
    this.arcBounds = new RectF();
    this.textBounds = new Rect();
    this.unitBounds = new Rect();
    Typeface mediumFont = this.getResources().getFont(MiscIds.textFont);
    // Flag 1 is Paint.ANTI_ALIAS_FLAG.
    this.textPaint = new Paint(1);
    this.textPaint.setColor(ContextColors.getColor(this.getContext(), StringIds.textColor));
    this.textPaint.setTypeface(mediumFont);
    this.textSize = this.getResources().getDimension(DimenIds.maxTextSize);
    this.unitPaint = new Paint(1);
    this.unitPaint.setColor(-1);
    this.unitPaint.setTypeface(mediumFont);
    this.fillPaint = new Paint(1);
    this.fillPaint.setColor(ContextColors.getColor(this.getContext(), StringIds.fillColor));
    this.outerPaint = new Paint(1);
    this.outerPaint.setColor(ContextColors.getColor(this.getContext(), StringIds.outerRingColor));
    this.innerPaint = new Paint(1);
    this.innerPaint.setColor(ContextColors.getColor(this.getContext(), StringIds.innerRingColor));

    for(int i = 0; i < this.snoreLevels.length + 1; ++i) {
      this.arcPaints[i] = new Paint(1);
    }

  }

  public float getShorterHalfVerge() {
    // Takes the smaller side less its padding: a 200x300 view with 10 px padding on each side
    // gives (200 - 10 - 10) / 2 = 90.
    int from = this.getWidth() < this.getHeight() ? this.getWidth() - this.getPaddingLeft() : this.getHeight() - this.getPaddingTop();
    int to = this.getWidth() < this.getHeight() ? this.getPaddingRight() : this.getPaddingBottom();
    return (float)(from - to) / 2.0F;
  }

  public final void onAnimationUpdate(ValueAnimator anim) {
    this.animationValue = ((Float)anim.getAnimatedValue()).floatValue();
    this.invalidate();
  }

  public final void initAnimator() {
    this.animator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
    this.animator.setDuration(600L);
    this.animator.setInterpolator(new AccelerateDecelerateInterpolator());
    this.animator.addUpdateListener((valueAnimator) -> {
      this.onAnimationUpdate(valueAnimator);
    });
  }

  public void setShowUnit(boolean showUnit) {
    this.showUnit = showUnit;
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Centres a square whose side equals the height: a 300x200 view gives bounds 50..250 by
    // 0..200.
    int widthDiff = (this.getWidth() - this.getHeight()) / 2;
    this.arcBounds.set((float)widthDiff, 0.0F, (float)(this.getWidth() - widthDiff), (float)this.getHeight());
    float cx = (float)this.getWidth() / 2.0F;
    float cy = (float)this.getHeight() / 2.0F;
    canvas.drawCircle(cx, cy, cy, this.arcPaints[0]);

    // Runs from the last level to the first, so lower indexes paint over higher ones.
    for(int pos = this.snoreLevels.length - 1; pos >= 0; --pos) {
      if(this.snoreLevels[pos] > 0.0F) {
        // A level of 50 with maxScore 100 gives a 180-degree sweep.
        float val = this.snoreLevels[pos] * 360.0F / this.maxScore;
        this.drawArcSegment(canvas, val, this.arcPaints[pos + 1], pos);
      }
    }

    // The discs drawn after the arcs cover the wedge centres, leaving only each wedge's outer band
    // visible.
    if(this.drawOuterRing) {
      this.drawOuterDisc(canvas);
    }

    this.drawInnerDisc(canvas);
    this.drawMainDisc(canvas);
    // The text height shrinks as rings take space: with cy 100 and the inner ring on, it is 50,
    // then capped by textSize.
    float desiredHeight = cy * (this.drawInnerRing ? 0.5F : (this.showUnit ? (this.drawOuterRing ? 0.6F : 0.68F) : 0.75F));
    float usedTextSize = desiredHeight > this.textSize ? this.textSize : desiredHeight;
    this.textPaint.setTextSize(usedTextSize);
    this.textPaint.getTextBounds(this.scoreText, 0, this.scoreText.length(), this.textBounds);
    this.unitPaint.setTextSize(cy * 0.34F);
    String unitText = this.showUnit ? "%" : "";
    this.unitPaint.getTextBounds(unitText, 0, unitText.length(), this.unitBounds);
    // Centres the number, cancels its left bearing, and shifts it left by half the unit width so
    // number and unit are centred together.
    float startX = cx - (float)this.textBounds.width() / 2.0F - (float)this.textBounds.left - (float)this.unitBounds.right / 2.0F;
    // Putting the baseline half the text height below the centre centres the digits vertically.
    float startY = cy + (float)this.textBounds.height() / 2.0F;
    canvas.drawText(this.scoreText, startX, startY, this.textPaint);
    canvas.drawText(unitText, startX + (float)this.unitBounds.right * 0.1F + (float)this.textBounds.right, startY, this.unitPaint);
  }

  @Override
  public void onMeasure(int widthSpec, int heightSpec) {
    super.onMeasure(widthSpec, heightSpec);
    int measuredWidth = this.getMeasuredWidth();
    int measuredHeight = this.getMeasuredHeight();
    int workingWidth = measuredWidth - this.getPaddingLeft() - this.getPaddingRight();
    int workingHeight = measuredHeight - this.getPaddingTop() - this.getPaddingBottom();
    // Uses the larger padded side for both dimensions: 300x200 with no padding measures as
    // 300x300.
    int workingDiameter = workingWidth < workingHeight ? workingHeight : workingWidth;
    this.setMeasuredDimension(this.getPaddingLeft() + workingDiameter + this.getPaddingRight(), workingDiameter + this.getPaddingTop() + this.getPaddingBottom());
  }

  public void setAnimationEnabled(boolean value) {
    this.animationEnabled = value;
  }

  /**
   * The first id colours the background circle and the following ids colour levels 0 to 2, so at
   * most four ids fit.
   */
  public void setColorIds(int... colors) {
    for(int i = 0; i < colors.length; ++i) {
      this.arcPaints[i].setColor(this.getResources().getColor(colors[i]));
    }

  }

  public void setDrawInnerRing(boolean draw) {
    this.drawInnerRing = draw;
  }

  public void setDrawOuterRing(boolean draw) {
    this.drawOuterRing = draw;
  }

  public void setScore(float snoreScore) {
    this.maxScore = snoreScore;
    this.updateScoreText();
  }

  /**
   * Each index also indexes arcValues and arcPaints[pos + 1], so at most three values fit.
   */
  public void setSnoreLevels(float... stageValues) {
    this.snoreLevels = stageValues;
    this.updateScoreText();
    if(this.animationEnabled) {
      this.animator.start();
    } else {
      // A fraction of 1 moves every wedge straight to its target on the next draw.
      this.animationValue = 1.0F;
      this.invalidate();
    }

  }
}
