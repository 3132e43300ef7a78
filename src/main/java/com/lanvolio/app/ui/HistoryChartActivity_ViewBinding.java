/*
 * Assigns a HistoryChartActivity's toolbar field from the given source view when constructed, and
 * clears it on unbind. unbind nulls its own target reference first, so a second call throws
 * IllegalStateException instead of touching the activity again.
 */
package com.lanvolio.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class HistoryChartActivity_ViewBinding implements Unbinder {
  private HistoryChartActivity target;

  @UiThread
  public HistoryChartActivity_ViewBinding(HistoryChartActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.b(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryChartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
