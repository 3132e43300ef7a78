/*
 * Draws a round score chart with several layers: a filled background disc, up to three pie-style
 * arcs whose sweep is each level's share of maxScore, optional outer and inner rings, a central
 * base circle, and the largest level as centred text with an optional percent sign. Callers set
 * colours with setColorIds and levels with setSnoreLevels. The latter recomputes scoreText, then
 * either starts the animator or sets progress to 1 and redraws. Each animation frame stores its
 * fraction in animationProgress. onDraw paints back to front, so the later circles cover the wedge
 * centres and the arcs show as bands.
 */
package com.lanvolio.app.ui.views.reports;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.Locale;

import content.ContextColors;

import res.ColorIds;
import res.DimenIds;

public class ScoreRoundChart
	extends View
{
	/**
	 * Radii are fractions of getShorterHalfVerge, except CAP_CIRCLE_RAD, which is a fraction of
	 * half the height, and the text fractions, which scale the text size.
	 */
	private static final float BASE_CIRCLE_RAD = 0.72f;

	private static final float INNER_CIRCLE_RAD = 0.6f;
	private static final float SMALL_CIRCLE_RAD = 0.56f;

	private static final float OUTER_CIRCLE_RAD = 0.6f;

	private static final float CAP_CIRCLE_RAD = 0.14f;

	private static final float POTENTIAL_TEXT_RAD = 0.68f;
	private static final float SCORE_ONLY_TEXT_RAD = 0.75f;
	private static final float SCORE_TEXT_RAD = 0.5f;

	private static final float PERCENT_SIGN_WIDTH_PERC = 0.1f;
	private static final float PERCENT_TEXT_SIZE_PERC = 0.34f;

	public float scoreTextMaxSize;

	public RectF arcBounds;
	public Rect scoreBounds, percentBounds;

	public Paint scorePaint, percentPaint;
	public Paint baseCirclePaint;
	public Paint outerRingPaint;
	public Paint innerRingPaint;
	public final Paint[] ringPaints;

	public ValueAnimator animator;
	public float animationProgress;

	public float maxScore;

	public String scoreText;
	public float[] snoreLevels;
	public final float[] arcAngles;

	public boolean animationEnabled;
	public boolean drawInnerRing;
	public boolean drawOuterRing;

	public boolean showPercent;


	/**
	 * Used for layout inflation; field setup matches the one-argument constructor.
	 */
	public ScoreRoundChart(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		this.scoreText = "0";
		// A value of -1 marks an empty level, and onDraw skips any level that is not above zero.
		this.snoreLevels = new float[]{ -1, -1, -1 };
		this.arcAngles = new float[]{ 0, 0, 0 };
		// Slot 0 paints the background disc and slot i+1 paints level i, so this array has one
		// more slot than there are levels.
		this.ringPaints = new Paint[snoreLevels.length + 1];

		this.animationEnabled = false;
		this.drawInnerRing = true;
		this.drawOuterRing = true;

		this.showPercent = true;
		this.animationProgress = 100;
		this.maxScore = 100;

		initViews();
		initAnimator();
	}


	public ScoreRoundChart(Context context)
	{
		super(context);

		this.scoreText = "0";
		this.snoreLevels = new float[]{ -1, -1, -1 };
		this.arcAngles = new float[]{ 0, 0, 0 };
		this.ringPaints = new Paint[snoreLevels.length + 1];

		this.animationEnabled = false;
		this.drawInnerRing = true;
		this.drawOuterRing = true;

		this.showPercent = true;
		this.animationProgress = 100;
		this.maxScore = 100;

		initViews();
		initAnimator();
	}


	public final void drawBaseCircle(Canvas canvas)
	{
		float rad;

		// With the inner ring, radius 0.56 leaves a 0.04 band of the 0.6 ring visible. With only
		// the outer ring, 0.6 leaves a band up to 0.72. Otherwise 0.72 fills the outer ring's
		// area.
		if (drawInnerRing) {
			rad = getShorterHalfVerge() * SMALL_CIRCLE_RAD;
		} else {
			if (drawOuterRing) {
				rad = getShorterHalfVerge() * OUTER_CIRCLE_RAD;
			} else {
				rad = getShorterHalfVerge() * BASE_CIRCLE_RAD;
			}
		}

		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, rad, baseCirclePaint);
	}


	public final void drawInnerRing(Canvas canvas)
	{
		if (drawInnerRing) {
			canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getShorterHalfVerge() * INNER_CIRCLE_RAD, innerRingPaint);
		}
	}


	public final void drawOuterRing(Canvas canvas)
	{
		// Draws without checking drawOuterRing; onDraw checks it.
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getShorterHalfVerge() * BASE_CIRCLE_RAD, outerRingPaint);
	}


	public final void drawSnoreArc(Canvas canvas, float angle, Paint paint, int pos)
	{

		float rad = arcBounds.centerY() * CAP_CIRCLE_RAD;
		// Moves from the last drawn angle toward the target by the progress fraction and stores
		// the result. For example, from 0 toward 180 at 0.5 gives 90, then 0.75 gives 157.5. A
		// progress of 1 lands exactly on the target.
		float angleConst = arcAngles[pos] - (arcAngles[pos] - angle) * animationProgress;
		arcAngles[pos] = angleConst;

		// Sweep starts at 270 degrees (the top) and runs clockwise; useCenter makes a wedge.
		canvas.drawArc(arcBounds, 270, angleConst, true, paint);
		// Round caps at the start and the end of the arc.
		canvas.drawCircle(arcBounds.centerX(), rad, rad, paint);

		// The end cap sits at the same distance from the centre as the start cap. Subtracting 90
		// turns the top-based sweep into canvas angles, so 90 degrees gives the 3 o'clock
		// position.
		float padR = arcBounds.centerY() - rad;
		double angleR = (angleConst - 90) * (float) Math.PI / 180;
		float cx = arcBounds.centerX() + padR * (float) Math.cos(angleR);
		float cy = arcBounds.centerY() + padR * (float) Math.sin(angleR);
		canvas.drawCircle(cx, cy, rad, paint);
	}


	public final void updateScoreText()
	{
		// Starting at 0 keeps the text at "0" when every level is -1.
		float maxLevel = 0;

		for (float level : snoreLevels) {
			if (maxLevel < level) {
				maxLevel = level;
			}
		}

		// "%.0f" rounds, so 72.6 shows as "73". Locale.US keeps the digits ASCII.
		scoreText = String.format(Locale.US, "%.0f", maxLevel);
	}


	/**
	 * Must run before onDraw. Ring paints get no colour here; setColorIds sets them.
	 */
	public final void initViews()
	{
		arcBounds = new RectF();

		scoreBounds = new Rect();
		percentBounds = new Rect();

		String fontName = "fonts/ProximaNova-Regular.otf";
		Typeface fontFace = Typeface.createFromAsset(this.getContext().getAssets(), fontName);

		scorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		scorePaint.setColor(ContextColors.getColor(getContext(), ColorIds.scoreText));
		scorePaint.setTypeface(fontFace);

		scoreTextMaxSize = getResources().getDimension(DimenIds.scoreTextMaxSize);

		percentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		percentPaint.setColor(Color.WHITE);
		percentPaint.setTypeface(fontFace);

		baseCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		baseCirclePaint.setColor(ContextColors.getColor(getContext(), ColorIds.baseCircle));

		outerRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		outerRingPaint.setColor(ContextColors.getColor(getContext(), ColorIds.outerRing));

		innerRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		innerRingPaint.setColor(ContextColors.getColor(getContext(), ColorIds.innerRing));

		for (int i = 0; i < snoreLevels.length + 1; i++) {
			ringPaints[i] = new Paint(Paint.ANTI_ALIAS_FLAG);
		}
	}


	/**
	 * Takes the shorter raw side minus that side's padding. For example, 200x300 with 10 padding
	 * each side gives (200-20)/2 = 90.
	 */
	public float getShorterHalfVerge()
	{
		int verge;

		if (getWidth() < getHeight()) verge = getWidth() - getPaddingLeft() - getPaddingRight();
		else verge = getHeight() - getPaddingTop() - getPaddingBottom();

		return verge / 2f;
	}


	public final void onAnimationUpdate(ValueAnimator animation)
	{
		// The animator yields 0 to 1, which drawSnoreArc uses as its interpolation fraction.
		animationProgress = (float) animation.getAnimatedValue();
		invalidate();
	}


	public final void initAnimator()
	{
		animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(600);
		animator.setInterpolator(new AccelerateDecelerateInterpolator());
		animator.addUpdateListener(ScoreRoundChart.this::onAnimationUpdate);
	}


	public void setShowPercent(boolean showPercent)
	{
		this.showPercent = showPercent;
	}


	@Override public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		// When width exceeds height, pad insets the arc bounds to a square of side height, centred
		// horizontally.
		int pad = (getWidth() - getHeight()) / 2;
		arcBounds.set(pad, 0, getWidth() - pad, getHeight());

		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		canvas.drawCircle(centerX, centerY, centerY, ringPaints[0]);

		// Runs from the last level to the first, so level 0's arc is drawn on top.
		for(int i = snoreLevels.length - 1; i >= 0; i--) {
			if(snoreLevels[i] > 0) {
				// For example, a level of 75 with maxScore 100 gives 270 degrees.
				float arcAngle = snoreLevels[i] * 360 / maxScore;
				drawSnoreArc(canvas, arcAngle, ringPaints[i + 1], i);
			}
		}

		// Rings and the base circle come after the arcs so they hide the wedge centres.
		if (this.drawOuterRing) {
			drawOuterRing(canvas);
		}
		drawInnerRing(canvas);

		drawBaseCircle(canvas);

		float scoreTextRad;

		if (drawInnerRing) {
			scoreTextRad = SCORE_TEXT_RAD;
		} else {
			if (showPercent) {
				scoreTextRad = drawOuterRing ? OUTER_CIRCLE_RAD : POTENTIAL_TEXT_RAD;
			} else {
				scoreTextRad = SCORE_ONLY_TEXT_RAD;
			}
		}

		float scoreTextSize = scoreTextRad * centerY;
		// Capped by the scoreTextMaxSize dimension resource.
		scoreTextSize = scoreTextSize > scoreTextMaxSize ? scoreTextMaxSize : scoreTextSize;
		scorePaint.setTextSize(scoreTextSize);
		scorePaint.getTextBounds(scoreText, 0, scoreText.length(), scoreBounds);

		percentPaint.setTextSize(PERCENT_TEXT_SIZE_PERC * centerY);
		// An empty sign has zero bounds, so the score is centred alone.
		String percentSign = showPercent ? "%" : "";
		percentPaint.getTextBounds(percentSign, 0, percentSign.length(), percentBounds);

		// Centres the score's glyph bounds, then shifts left by half the sign width so score and
		// sign together sit centred.
		float scoreStartX = centerX - scoreBounds.width() / 2f - scoreBounds.left - percentBounds.right / 2f;
		// The baseline goes half the glyph height below centre, which centres digits that rest on
		// the baseline.
		float scoreY = centerY + scoreBounds.height() / 2f;
		canvas.drawText(scoreText, scoreStartX, scoreY, scorePaint);
		// The sign follows the score's right edge after a gap of 10% of the sign's width.
		float signStartX = scoreStartX + percentBounds.right * PERCENT_SIGN_WIDTH_PERC + scoreBounds.right;
		canvas.drawText(percentSign, signStartX, scoreY, percentPaint);
	}


	@Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int width = getMeasuredWidth();
		int height = getMeasuredHeight();

		int Wpadding = getPaddingLeft() + getPaddingRight();
		int Hpadding = getPaddingTop() + getPaddingBottom();
		// Uses the larger content side for both sides, so 300x200 with no padding becomes 300x300.
		int size = width - Wpadding < height - Hpadding ? height - Hpadding : width - Wpadding;

		width = size + Wpadding;
		height = size + Hpadding;

		setMeasuredDimension(width, height);
	}


	public void setAnimationEnabled(boolean animationEnabled)
	{
		this.animationEnabled = animationEnabled;
	}


	/**
	 * Ids are resource colour ids. The first id colours the background disc and the rest colour
	 * the levels in order.
	 */
	public void setColorIds(int... colors)
	{
		for (int i = 0; i < colors.length; i++) {
			ringPaints[i].setColor(getResources().getColor(colors[i]));
		}
	}


	public void setDrawInnerRing(boolean drawInnerRing)
	{
		this.drawInnerRing = drawInnerRing;
	}


	public void setDrawOuterRing(boolean drawOuterRing)
	{
		this.drawOuterRing = drawOuterRing;
	}


	public void setScore(float maxScore)
	{
		this.maxScore = maxScore;
		// maxScore does not enter the text, so this call leaves scoreText as the rounded largest
		// level.
		updateScoreText();
	}


	public void setSnoreLevels(float... snoreLevels)
	{
		// arcAngles keeps the previous angles, so each arc animates from its last drawn sweep to
		// the new one.
		this.snoreLevels = snoreLevels;
		updateScoreText();

		if (animationEnabled) {
			animator.start();
		} else {
			animationProgress = 1;
			invalidate();
		}
	}

}
