/*
 * Wires the drive success screen's views to its activity. The constructor looks up the toolbar and
 * description views by id, stores them in the activity's fields, and routes done-button clicks to
 * onDoneClick. Each lookup is required, so a layout lacking one of these ids fails during binding.
 */
package com.lanvolio.app.ui.more.cloud.success;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class DriveSuccessActivity_ViewBinding implements Unbinder {
  public DriveSuccessActivity_ViewBinding(final DriveSuccessActivity target, View view) {
    target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.description = Utils.findRequiredViewAsType(view, R.id.description, "field 'description'", TextView.class);
    // The debouncing listener ignores rapid repeat taps, so finish is not triggered twice.
    Utils.findRequiredView(view, R.id.done_button, "method 'onDoneClick'").setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View w) {
            target.onDoneClick();
          }
        }
    );
  }

  @Override
  public void unbind() {
    // Nothing is held here to release.
  }
}
