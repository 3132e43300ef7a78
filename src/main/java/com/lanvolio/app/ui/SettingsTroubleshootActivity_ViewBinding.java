/*
 * Routes clicks on the export_log view to SettingsTroubleshootActivity.onExportLogClicked, and
 * unbind removes that link.
 */
package com.lanvolio.app.ui;

import android.view.View;

import butterknife.Unbinder;

import com.lanvolio.app.R;

public class SettingsTroubleshootActivity_ViewBinding implements Unbinder {
  private SettingsTroubleshootActivity target;

  private View exportLogView;

  public SettingsTroubleshootActivity_ViewBinding(final SettingsTroubleshootActivity target,
      View source) {
    this.target = target;

    View view;
    view = butterknife.a.b_2.a(source, R.id.export_log, "method 'onExportLogClicked'");
    // Kept so unbind can remove the click listener.
    exportLogView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View clickedView) {
        target.onExportLogClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsTroubleshootActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    exportLogView.setOnClickListener(null);
    exportLogView = null;
  }
}
