/*
 * Connects a WelcomeActivity's pager, indicator and close button fields to views in the source,
 * and sends clicks on the close button to onCloseButtonClicked through a
 * DebouncingOnClickListener. The close-button view is kept in a field so that unbind can detach
 * that listener after it nulls the target's fields.
 */
package com.lanvolio.app.ui.welcome;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.views.PagerIndicator;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  /**
   * Held only so unbind can remove the click listener; the activity's own closeButton field is
   * nulled separately.
   */
  private View closeButtonView;

  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    target.pager = Utils.c(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.indicator = Utils.c(source, R.id.indicator_dots_layout, "field 'indicator'", PagerIndicator.class);
    View view;
    // The close button is looked up once as a plain View, which then serves both the typed
    // closeButton field and the click listener.
    view = Utils.findRequiredView(source, R.id.indicator_close_button, "field 'closeButton' and method 'onCloseButtonClicked'");
    target.closeButton = Utils.a(view, R.id.indicator_close_button, "field 'closeButton'", ImageView.class);
    closeButtonView = view;
    // The anonymous listener reaches the activity through the final target parameter, because the
    // target field may already be null when a click arrives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseButtonClicked();
      }
    });
  }

  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.indicator = null;
    target.closeButton = null;

    // Removing the listener stops later clicks from calling into the activity after the bindings
    // are cleared.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
