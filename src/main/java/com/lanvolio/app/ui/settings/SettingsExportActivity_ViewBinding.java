/*
 * Binds a SettingsExportActivity's toolbar and routes clicks on the export_start view to
 * onExportStartClicked; unbind reverses both and may run only once.
 */
package com.lanvolio.app.ui.settings;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class SettingsExportActivity_ViewBinding implements Unbinder {
  private SettingsExportActivity target;

  /**
   * Held only so unbind can detach the listener; the activity gets no field for this view.
   */
  private View exportStartView;

  @UiThread
  public SettingsExportActivity_ViewBinding(final SettingsExportActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.export_start, "method 'onExportStartClicked'");
    exportStartView = view;
    // The debouncing listener drops further clicks until the library's queued re-enable step runs
    // on the main thread, so a rapid double tap normally reaches onExportStartClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExportStartClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsExportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled before the listener is removed, but both steps run together, so the order has no
    // visible effect.
    target.toolbar = null;

    exportStartView.setOnClickListener(null);
    exportStartView = null;
  }
}
