/*
 * Wires the export_log view of a SettingsTroubleshootActivity to its share method and binds no
 * fields, so unbind has only this listener to remove.
 */
package com.lanvolio.app.ui.settings;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class SettingsTroubleshootActivity_ViewBinding implements Unbinder {
  private SettingsTroubleshootActivity target;

  private View exportLogView;

  @UiThread
  public SettingsTroubleshootActivity_ViewBinding(final SettingsTroubleshootActivity target,
      View source) {
    this.target = target;

    View view;
    // If export_log is missing this throws, and the message names method 'share'.
    view = Utils.findRequiredView(source, R.id.export_log, "method 'share'");
    exportLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsTroubleshootActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Removing the listener also drops the anonymous listener's captured reference to the
    // activity.
    exportLogView.setOnClickListener(null);
    exportLogView = null;
  }
}
