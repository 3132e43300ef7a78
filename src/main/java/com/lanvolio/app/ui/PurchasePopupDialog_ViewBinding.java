/*
 * Binds the purchase popup dialog's views. The constructor looks up the title and description text
 * views and wires the upgrade and cancel views to the dialog's handlers, keeping those two views
 * so unbind can detach their listeners. Unbind may run only once, because a second call throws.
 */
package com.lanvolio.app.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class PurchasePopupDialog_ViewBinding implements Unbinder {
  private PurchasePopupDialog target;

  private View upgradeView;

  private View cancelView;

  public PurchasePopupDialog_ViewBinding(PurchasePopupDialog target, View source) {
    this.target = target;

    View view;
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionTextView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
    // Required lookups throw if the id is missing from the source layout, and the error message
    // names the field or method it was meant for.
    view = Utils.findRequiredView(source, R.id.upgrade, "method 'onUpgradeClicked'");
    upgradeView = view;
    // The listener is debounced, so rapid repeated taps don't each reach the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onUpgradeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancelClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    PurchasePopupDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind hit the check above.
    this.target = null;

    target.descriptionTextView = null;
    target.titleTextView = null;

    // Removing the listeners drops the views' references to the dialog through the anonymous
    // classes.
    upgradeView.setOnClickListener(null);
    upgradeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
