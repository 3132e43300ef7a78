/*
 * An abstract chart View whose items are stacked top to bottom at a fixed 50dp height, with the
 * axis band along the left edge and values running horizontally. Measuring starts from minWidth
 * and minHeight through getContentSize, then fits that size to the parent's MeasureSpec. The grid
 * step is computed lazily by computeMaxValue from the width and cached in cachedGridStep until
 * onSizeChanged clears it. onDraw reads the clip bounds and value scale, then calls drawGrid
 * before drawBackground. setSelectedIndex stores the index and invalidates.
 */
package com.lanvolio.app.ui.views.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lanvolio.app.ui.DimensionUtils;

import chartdata.ChartAdapter;
import chartdata.ItemSelectionListener;

import resources.ColorIds;

public abstract class VerticalChartView extends View {
  /**
   * Candidate grid spacings, in ascending order.
   */
  public int[] gridSteps = new int[] { 1, 2, 5, 10, 20, 50, 100, 200, 500 };

  /**
   * Null means the grid step must be worked out again; getMeasuredGridStep fills it and
   * onSizeChanged clears it.
   */
  public Integer cachedGridStep;
  /**
   * Reset to null whenever a new adapter is set.
   */
  public Integer cachedItemCount;

  public VerticalChartView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // Each constructor builds the paints after the super call, because the color and size lookups
    // need getContext.
    initPaints();
  }

  public VerticalChartView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaints();
  }

  public VerticalChartView(Context context) {
    super(context);
    initPaints();
  }

  public Rect clipBounds = new Rect();
  /**
   * The field is final, but the Rect contents can still change.
   */
  public final Rect axisBounds = new Rect();

  public Paint fillPaint;
  public Paint textPaint;
  public Paint strokePaint;

  /**
   * Being final stops subclasses from overriding a method the constructors call, which would run
   * subclass code before their fields are set.
   */
  public final void initPaints() {
    fillPaint = new Paint();
    fillPaint.setColor(ContextCompat.getColor(getContext(), ColorIds.chartAxis));
    fillPaint.setStyle(Paint.Style.FILL);

    textPaint = new Paint();
    textPaint.setColor(ContextCompat.getColor(getContext(), ColorIds.chartLabel));
    textPaint.setStyle(Paint.Style.STROKE);
    // A 12dp size converted to pixels, so labels scale with screen density.
    textPaint.setTextSize(DimensionUtils.dpToPx(getContext(), 12));
    textPaint.setAntiAlias(true);

    strokePaint = new Paint();
    strokePaint.setColor(ContextCompat.getColor(getContext(), ColorIds.chartAxis));
    strokePaint.setStyle(Paint.Style.STROKE);
  }

  ///////////////////////////////////////////////////////////////////////////
  // Measuring
  ///////////////////////////////////////////////////////////////////////////

  public int minWidth = 0;
  public int minHeight = 0;

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    Point contentSize = getContentSize();
    int width = contentSize.x;
    int height = contentSize.y;

    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);

    // EXACTLY takes the parent's size and AT_MOST caps the content size, while UNSPECIFIED keeps
    // it; for example, a content height of 800 under AT_MOST 600 gives 600.
    if (widthMode == MeasureSpec.EXACTLY) {
      //Must be this size
      width = widthSize;
    } else if (widthMode == MeasureSpec.AT_MOST) {
      //Can't be bigger than...
      width = Math.min(width, widthSize);
    }

    if (heightMode == MeasureSpec.EXACTLY) {
      //Must be this size
      height = heightSize;
    } else if (heightMode == MeasureSpec.AT_MOST) {
      //Can't be bigger than...
      height = Math.min(height, heightSize);
    }

    // onMeasure must record a size here, or the platform's measure call throws
    // IllegalStateException.
    setMeasuredDimension(width, height);
  }

  public int getMaxDisplayedValue() {
    throw new NullPointerException();
  }

  public float getValueScale() {
    // Values run along x, so this is the width less the axis size; a width of 500 with axis 0
    // gives 500.
    float bottomPos = getWidth() - getMeasuredAxisSize();
    throw new NullPointerException();
  }

  public Point getContentSize() {
    // A negative minHeight is raised to zero, while minWidth passes through unchanged.
    int height = Math.max(minHeight, 0);
    return new Point(minWidth, height);
  }

  public int getMinHeight() {
    return minHeight;
  }

  public void setMinHeight(int minHeight) {
    // Skips the layout pass when the value is unchanged.
    if (this.minHeight != minHeight) {
      this.minHeight = minHeight;
      requestLayout();
    }
  }

  public int getMinWidth() {
    return minWidth;
  }

  public void setMinWidth(int minWidth) {
    if (this.minWidth != minWidth) {
      this.minWidth = minWidth;
      requestLayout();
    }
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // The cached step depends on getWidth through computeMaxValue, so a size change forces a
    // recompute.
    cachedGridStep = null;
  }

  public int getMeasuredAxisSize() {
    return 0;
  }

  public int getMeasuredGridStep() {
    // Computed only on the first call after a size change; later calls reuse the cached value.
    if (cachedGridStep == null) {
      cachedGridStep = computeMaxValue();
    }

    return cachedGridStep;
  }

  ///////////////////////////////////////////////////////////////////////////
  // Drawing
  ///////////////////////////////////////////////////////////////////////////

  @Override
  public void onDraw(Canvas canvas) {
    // Fills clipBounds with the drawable region, so the background spans only that vertical range.
    canvas.getClipBounds(clipBounds);
    float valueScale = getValueScale();

    // The grid is drawn first, so the axis band painted afterwards covers it where they overlap.
    drawGrid(canvas, clipBounds, valueScale);
    drawBackground(canvas, clipBounds);
  }

  public void drawGrid(Canvas canvas, Rect clipBounds, float valueScale) {
    throw new NullPointerException();
  }

  public void drawBackground(Canvas canvas, Rect bounds) {
    int axisHeight = getMeasuredAxisSize();
    int itemHeight = getItemHeight();
    int halfItemHeight = itemHeight / 2;
    // This is integer division, which truncates toward zero; with itemHeight 150 and half 75, top
    // 0 gives (0-75)/150 = 0 and bottom 900 gives 825/150 = 5.
    int minIndex = (bounds.top - halfItemHeight) / itemHeight;
    int maxIndex = (bounds.bottom - halfItemHeight) / itemHeight;

    // The band runs from x 0 to axisHeight over the visible vertical range, so an axis size of 0
    // gives a band of zero width.
    canvas.drawRect(0, bounds.top, axisHeight, bounds.bottom, fillPaint);
  }

  ///////////////////////////////////////////////////////////////////////////
  // Touchhandling
  ///////////////////////////////////////////////////////////////////////////

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Returning true consumes every touch, so this view keeps receiving the rest of each gesture.
    return true;
  }

  ///////////////////////////////////////////////////////////////////////////
  // Measure
  ///////////////////////////////////////////////////////////////////////////

  public int getItemHeight() {
    // 50dp converted to pixels; drawBackground uses it to turn rows into item indices.
    return DimensionUtils.dpToPx(getContext(), 50);
  }

  public int computeMaxValue() {
    // Asks for the value at the x where the axis band would end.
    return valueAtPixel(getWidth() - getMeasuredAxisSize());
  }

  public int valueAtPixel(int pixel) {
    throw new NullPointerException();
  }

  public void setAdapter(ChartAdapter adapter) {
    // Clearing the item count and requesting layout makes the next measure pass start fresh.
    cachedItemCount = null;
    requestLayout();
  }

  public void setItemSelectionListener(ItemSelectionListener listener) {
  }

  ///////////////////////////////////////////////////////////////////////////
  // Selection handling
  ///////////////////////////////////////////////////////////////////////////

  public int selectedIndex = -1;

  /**
   * Stores the index without a range check, then redraws; the field starts at -1.
   */
  public void setSelectedIndex(int index) {
    selectedIndex = index;
    invalidate();
  }
}
