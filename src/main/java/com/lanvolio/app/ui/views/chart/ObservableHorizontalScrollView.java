/*
 * A HorizontalScrollView subclass that declares a listener interface and a setter for it, and
 * overrides the platform's scroll-change callback. Each constructor passes straight through to the
 * matching platform constructor.
 */
package com.lanvolio.app.ui.views.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class ObservableHorizontalScrollView extends HorizontalScrollView {

  public interface OnScrollViewListener {

  }

  public ObservableHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public ObservableHorizontalScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ObservableHorizontalScrollView(Context context) {
    super(context);
  }

  public void setOnScrollViewListener(OnScrollViewListener listener) {
  }

  /**
   * The platform calls this with the new horizontal and vertical scroll offsets in l and t, and
   * the previous ones in oldl and oldt.
   */
  @Override
  public void onScrollChanged(int l, int t, int oldl, int oldt) {
    throw new NullPointerException();
  }
}
