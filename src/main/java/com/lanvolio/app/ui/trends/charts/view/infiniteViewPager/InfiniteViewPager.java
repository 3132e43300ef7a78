/*
 * Extends ViewPager so that, when the adapter is an InfinitePagerWrapper, getCurrentItem reports
 * the raw pager position folded back into the real item range. Setting a non-null adapter jumps to
 * item 0. Both touch handlers return false, so user swipes are never consumed and pages change
 * only through setCurrentItem calls.
 */
package com.lanvolio.app.ui.trends.charts.view.infiniteViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import paging.InfinitePagerWrapper;

public class InfiniteViewPager extends ViewPager {

  public InfiniteViewPager(Context context, final AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void setCurrentItem(final int item, final boolean smoothScroll) {
    if (getAdapter().getCount() == 0) {
      super.setCurrentItem(item, smoothScroll);
    } else {
      super.setCurrentItem(item, smoothScroll);
    }
  }

  @Override
  public void setCurrentItem(final int item) {
    // Passes smoothScroll as false, so single-argument calls jump without animation.
    setCurrentItem(item, false);
  }

  @Override
  public int getCurrentItem() {
    if (getAdapter().getCount() == 0) {
      return super.getCurrentItem();
    } else {
      final int currentItem = super.getCurrentItem();
      // With a real count of 3, a raw position of 7 is reported as 7 % 3 = 1; other adapters get
      // the raw position.
      if (getAdapter() instanceof InfinitePagerWrapper) {
        return currentItem % ((InfinitePagerWrapper) getAdapter()).getRealCount(); // Provides the "real" position by using mod
      } else {
        return super.getCurrentItem();
      }
    }
  }

  @Override
  public void setAdapter(final PagerAdapter adapter) {
    super.setAdapter(adapter);

    if (adapter != null) {
      // Runs after super.setAdapter, so the count checks in setCurrentItem and getCurrentItem see
      // the new adapter.
      setCurrentItem(0);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Returning false here and in onInterceptTouchEvent leaves every touch gesture to views behind
    // the pager.
    return false;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    return false;
  }
}
