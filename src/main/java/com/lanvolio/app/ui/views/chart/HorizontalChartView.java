/*
 * An abstract chart View whose items sit side by side at a fixed item width, with an axis band
 * along the bottom edge. Measuring starts from minWidth and minHeight through getContentSize, then
 * fits that size to the parent's MeasureSpec. The grid step is computed lazily by computeMaxValue
 * and cached in cachedGridStep until onSizeChanged clears it. onDraw reads the clip bounds and
 * value scale, then calls drawGrid before drawBackground. The selection and callout setters store
 * their value and call invalidate to redraw.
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

public abstract class HorizontalChartView extends View {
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

  public HorizontalChartView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // Each constructor builds the paints after the super call, because the color and size lookups
    // need getContext.
    initPaints();
  }

  public HorizontalChartView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaints();
  }

  public HorizontalChartView(Context context) {
    super(context);
    initPaints();
  }

  public Rect clipBounds = new Rect();
  public Rect axisBounds = new Rect();

  public Paint fillPaint;
  public Paint textPaint;
  public Paint strokePaint;

  /**
   * Being final stops subclasses from overriding a method the constructors call, which would run
   * subclass code before the subclass's own fields are set.
   */
  public final void initPaints() {
    fillPaint = new Paint();
    // The fill and stroke paints share the axis color, while the text paint uses the label color.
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
  /**
   * These are minimum content sizes in pixels, read by getContentSize; the setters request a new
   * layout when either one changes.
   */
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
    // it; for example, a content width of 300 under AT_MOST 200 gives 200, and under UNSPECIFIED
    // gives 300.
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

  @Deprecated
  public int getMaxDisplayedY() {
    throw new NullPointerException();
  }

  public float getValueScale() {
    // bottomPos is the row where the axis band begins, and scale is the drawable height above it;
    // for example, height 400, axis 0 and top padding 16 give 400 and 384.
    float bottomPos = getHeight() - getMeasuredAxisSize();
    float scale = bottomPos - getPaddingTop();
    throw new NullPointerException();
  }

  public Point getContentSize() {
    // A negative minWidth is raised to zero, while minHeight passes through unchanged.
    int width = Math.max(minWidth, 0);
    return new Point(width, minHeight);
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

  public void setMinWidth(int minWidth) {
    if (this.minWidth != minWidth) {
      this.minWidth = minWidth;
      requestLayout();
    }
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // The cached step depends on getHeight through computeMaxValue, so a size change forces a
    // recompute on next use.
    cachedGridStep = null;
  }

  /**
   * An axis size of zero makes the band in drawBackground empty and makes computeMaxValue query
   * the full height.
   */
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
    // Fills clipBounds with the region the canvas may draw into, so the background spans only that
    // horizontal range.
    canvas.getClipBounds(clipBounds);
    float valueScale = getValueScale();

    // The grid is drawn first, so the axis band painted by drawBackground covers it where they
    // overlap.
    drawGrid(canvas, clipBounds, valueScale);
    drawBackground(canvas, clipBounds);
  }

  public void drawGrid(Canvas canvas, Rect clipBounds, float valueScale) {
    int height = getHeight();
    int gridStep = getMeasuredGridStep();
    throw new NullPointerException();
  }

  //region Callout

  public void setCalloutPosition(Point position) {
    // Stores the given Point itself rather than a copy.
    calloutPosition = position;
    invalidate();
  }

  public Point calloutPosition;

  //endregion

  public void drawBackground(Canvas canvas, Rect bounds) {
    int height = getHeight();
    int axisHeight = getMeasuredAxisSize();
    int itemWidth = getItemWidth();
    int halfItemWidth = itemWidth / 2;
    // This is integer division, which truncates toward zero; with itemWidth 60 and half 30, left 0
    // gives (0-30)/60 = 0 and left 300 gives 270/60 = 4.
    int minIndex = (bounds.left - halfItemWidth) / itemWidth;
    int maxIndex = (bounds.right - halfItemWidth) / itemWidth;

    // The band spans the visible horizontal range, from height minus axisHeight down to the bottom
    // edge.
    canvas.drawRect(bounds.left, height - axisHeight, bounds.right, height, fillPaint);

    // 25dp converted to pixels.
    int padding = DimensionUtils.dpToPx(getContext(), 25);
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

  public int getItemWidth() {
    // The item width is the minimum item width, which is 20dp in pixels.
    return getMinItemWidth();
  }

  public int getMinItemWidth() {
    return DimensionUtils.dpToPx(getContext(), 20);
  }

  public int computeMaxValue() {
    // Asks for the value at the row where the axis band begins.
    return valueAtPixel(getHeight() - getMeasuredAxisSize());
  }

  public int getSelectedPosition() {
    // Returns the x center of the selected item; index 3 with width 60 gives 3*60 + 30 = 210, and
    // the initial index of -1 gives -30.
    return selectedIndex * getItemWidth() + getItemWidth() / 2;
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
   * Stores the index without a range check, then redraws.
   */
  public void setSelectedIndex(int index) {
    selectedIndex = index;
    invalidate();
  }
}
