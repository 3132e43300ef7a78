/*
 * Text counterpart of SquareImageView: measures normally, then remeasures both sides at the
 * smaller measured side, capped by a positive max_size. The constructors that take attributes also
 * turn on uniform text auto-sizing from 8 to 24 dip in 1 dip steps, so the text scales to fit the
 * square.
 */
package com.lanvolio.app.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import res.StyleableIds;

public class SquareTextView extends androidx.appcompat.widget.AppCompatTextView {

  public float maxSize = -1;

  public SquareTextView(Context context) {
    super(context);
  }

  public SquareTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(context, attrs);
  }

  public SquareTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    readAttributes(context, attrs);
  }

  private void readAttributes(Context context, AttributeSet attrs) {
    // Reads the SquareImageView styleable set, so both views take the same max_size attribute.
    TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableIds.SquareImageView, 0, 0);
    try {
      maxSize = a.getDimension(StyleableIds.SquareImageView_max_size, -1);
    } finally {
      a.recycle();
    }
    // Set only in the constructors that take attributes; the single-argument constructor keeps the
    // default text sizing.
    setAutoSizeTextTypeUniformWithConfiguration(8, 24, 1, TypedValue.COMPLEX_UNIT_DIP);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
    // With a 120x90 measurement and maxSize 64, the size falls from 90 to 64; a maxSize of -1
    // leaves it at 90.
    if (size > maxSize && maxSize > 0) {
      size = (int) maxSize;
    }
    if (size > 0) {
      super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
    }
  }

  /**
   * The int is stored into the float field and takes effect on the next measure pass.
   */
  public void setMaxSize(int maxSize) {
    this.maxSize = maxSize;
  }

}
