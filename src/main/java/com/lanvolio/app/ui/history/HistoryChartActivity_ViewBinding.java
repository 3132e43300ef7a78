/*
 * Binds the history chart activity's toolbar as a required view, so a layout without R.id.toolbar
 * throws during bind. Unbind clears the field and throws if it is called a second time.
 */
package com.lanvolio.app.ui.history;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class HistoryChartActivity_ViewBinding implements Unbinder {
  private HistoryChartActivity target;

  public HistoryChartActivity_ViewBinding(HistoryChartActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    HistoryChartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
