/*
 * Connects the purchase screen's close indicator to onCloseButtonClicked and detaches that click
 * listener on unbind.
 */
package com.lanvolio.app.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class PurchaseActivity_ViewBinding implements Unbinder {
  private PurchaseActivity target;

  private View closeButtonView;

  public PurchaseActivity_ViewBinding(final PurchaseActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this view; the text names the bound method in that error.
    view = Utils.findRequiredView(source, R.id.indicator_close_button, "method 'onCloseButtonClicked'");
    closeButtonView = view;
    // The debouncing listener drops extra clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Unbinding a second time throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
