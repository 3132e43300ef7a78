/*
 * Assigns the trends button, compare view and comparison button fields of a SnoreDetailsInfoDialog
 * from its content view by layout id; unbind sets them back to null.
 */
package com.lanvolio.app.ui.popup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.views.SnoreDetailsCompareView;

public class SnoreDetailsInfoDialog_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind.
   */
  private SnoreDetailsInfoDialog target;

  public SnoreDetailsInfoDialog_ViewBinding(SnoreDetailsInfoDialog target, View source) {
    this.target = target;

    target.viewTrendsButton = Utils.b(source, R.id.dialog_trends_button, "field 'viewTrendsButton'", TextView.class);
    target.snoreDetailsCompareView = Utils.b(source, R.id.snore_details_compare_view, "field 'snoreDetailsCompareView'", SnoreDetailsCompareView.class);
    target.comparisonButton = Utils.b(source, R.id.dialog_comparison_button, "field 'comparisonButton'", TextView.class);
  }

  @Override
  public void unbind() {
    SnoreDetailsInfoDialog target = this.target;
    // Throws on a second unbind. target is cleared before the fields, so the first call already
    // leaves it null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTrendsButton = null;
    target.snoreDetailsCompareView = null;
    target.comparisonButton = null;
  }
}
