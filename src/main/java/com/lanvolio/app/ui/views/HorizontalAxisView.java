/*
 * Draws a row of numeric labels under a horizontal chart, spaced by the chart's grid step and
 * scaled so each label sits over its value. It reads the maximum value, the grid step and the
 * vertical axis width from the linked HorizontalChartView while measuring and drawing, so
 * setChartView must come before the first measure or draw. The width comes from the chart's
 * minimum width and the height from minHeight, which is 28dp by default.
 */
package com.lanvolio.app.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.lanvolio.app.R;

public class HorizontalAxisView extends View {

	private int minHeight;

	// the chart view tells us what size the axis must display
	private HorizontalChartView chartView;
	private Paint textPaint;
	private Paint backgroundPaint;

	private Rect clipBounds = new Rect();
	private Rect textBounds = new Rect();

	public HorizontalAxisView(Context context) {
		super(context);
		initPaints();
	}

	public HorizontalAxisView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	private void initPaints() {
		minHeight = (int) dpToPx(28);

		backgroundPaint = new Paint();
		backgroundPaint.setColor(getResources().getColor(R.color.background_light));
		backgroundPaint.setStyle(Paint.Style.FILL);

		textPaint = new Paint();
		textPaint.setColor(getResources().getColor(R.color.text_darker));
		textPaint.setStyle(Paint.Style.STROKE);
		textPaint.setTextSize(dpToPx(12));
		textPaint.setAntiAlias(true);
	}

	/** Converts a dp value to pixels. */
	private float dpToPx(float dp) {
		// The added 0.5 makes the int cast in initPaints round to the nearest pixel: 28dp at
		// density 1.5 gives 42.5, which is cast to 42.
		return dp * getContext().getResources().getDisplayMetrics().density + 0.5f;
	}

	@Override
	public void onDraw(Canvas canvas) {
		canvas.getClipBounds(clipBounds);

		int h = getHeight();
		int w = getWidth();

		// Only the clip area is filled, so a partial redraw repaints only what is shown.
		canvas.drawRect(clipBounds, backgroundPaint);

		int maxValue = chartView.getMaxDisplayedValue();
		float gridStep = chartView.getHorizontalGridStep();
		float leftMargin = chartView.getVerticalAxisWidth();

		// Pixels per unit across the width left after the vertical axis and padding, e.g. w 1000,
		// leftMargin 100, no padding, maxValue 300 gives 3px per unit.
		float xPerValue = (w - leftMargin - getPaddingLeft() - getPaddingRight()) / (float)maxValue;
		
		// Labels go at 0, step, 2*step and so on, up to and including maxValue: step 50 with max
		// 300 gives seven labels, 0 to 300.
		for (float pos = 0f; pos <= maxValue; pos += gridStep) {
			String text = String.valueOf((int)pos);
			textPaint.getTextBounds(text, 0, text.length(), textBounds);
			// Text bounds are measured from the baseline, so subtracting their centre puts each
			// label's middle on its grid x and on the view's vertical middle.
			int textX = (int)(leftMargin + pos*xPerValue) - textBounds.centerX();
			int textY = (h / 2) - textBounds.centerY();
			canvas.drawText(text, 0, text.length(), textX, textY, textPaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// EXACTLY takes the given size, AT_MOST the smaller of the minimum and the limit, and
		// anything else the minimum.
		int minWidth = chartView.getMinWidth();
		int minHeight = this.minHeight;

		//Measure Width
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);

		//Measure Height
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int width;
		int height;

		//Measure Width
		if (widthMode == MeasureSpec.EXACTLY) {
			//Must be this size
			width = widthSize;
		} else if (widthMode == MeasureSpec.AT_MOST) {
			//Can't be bigger than...
			width = Math.min(minWidth, widthSize);
		} else {
			//Be whatever you want
			width = minWidth;
		}

		//Measure Height
		if (heightMode == MeasureSpec.EXACTLY) {
			//Must be this size
			height = heightSize;
		} else if (heightMode == MeasureSpec.AT_MOST) {
			//Can't be bigger than...
			height = Math.min(minHeight, heightSize);
		} else {
			//Be whatever you want
			height = minHeight;
		}

		setMeasuredDimension(width, height);
	}
	
	
	/**
	 * Set the chart view that the axis belongs to.
	 */
	public void setChartView(HorizontalChartView chartView) {
		this.chartView = chartView;
		// Redraws with the new chart's scale.
		this.invalidate();
	}

	public int getMinHeight() {
		return minHeight;
	}

	public void setMinHeight(int minHeight) {
		// Layout is requested only when the value actually changes.
		if (this.minHeight != minHeight) {
			this.minHeight = minHeight;
			requestLayout();
		}
	}

}
