/*
 * Forces an image view into a square: after normal measuring, the smaller measured side becomes
 * both width and height, capped by max_size when that is positive. For a 300x200 measurement with
 * maxSize 150, the view is remeasured at exactly 150x150.
 */
package com.lanvolio.app.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import res.StyleableIds;

public class SquareImageView extends androidx.appcompat.widget.AppCompatImageView {

  /**
   * -1 means no cap; any value of 0 or below disables the cap in onMeasure.
   */
  public float maxSize = -1;

  /**
   * Skips attribute reading, so maxSize stays -1 until setMaxSize is called.
   */
  public SquareImageView(Context context) {
    super(context);
  }

  public SquareImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(context, attrs);
  }

  public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    readAttributes(context, attrs);
  }

  private void readAttributes(Context context, AttributeSet attrs) {
    TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableIds.SquareImageView, 0, 0);
    try {
      maxSize = a.getDimension(StyleableIds.SquareImageView_max_size, -1);
    } finally {
      a.recycle();
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
    if (size > maxSize && maxSize > 0) {
      size = (int) maxSize;
    }
    // When the smaller side is 0 the first measurement is kept as is.
    if (size > 0) {
      super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
    }
  }

  /**
   * Only stored; the new cap applies on the next measure pass.
   */
  public void setMaxSize(float maxSize) {
    this.maxSize = maxSize;
  }

}
