/*
 * Binds SettingsArchiveAudioActivity's toolbar, two spinners, delete button and progress bar from
 * the source view. Debounced clicks on the delete view go to onDeleteClicked. That view is found
 * once and serves as both the button field and the click source. It is kept so unbind can remove
 * its listener. Unbind nulls every bound field and may run only once.
 */
package com.lanvolio.app.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class SettingsArchiveAudioActivity_ViewBinding implements Unbinder {
  private SettingsArchiveAudioActivity target;

  private View deleteView;

  public SettingsArchiveAudioActivity_ViewBinding(final SettingsArchiveAudioActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.spinnerSessions = Utils.findRequiredViewAsType(source, R.id.spinner_sessions, "field 'spinnerSessions'", Spinner.class);
    target.spinnerSamples = Utils.findRequiredViewAsType(source, R.id.spinner_recordings, "field 'spinnerSamples'", Spinner.class);
    // One lookup serves the field and the click method, and the description names both, so a
    // missing view reports both bindings.
    view = Utils.findRequiredView(source, R.id.delete, "field 'deleteButton' and method 'onDeleteClicked'");
    // castView checks that the view found above is a Button before it is stored in deleteButton.
    target.deleteButton = Utils.castView(view, R.id.delete, "field 'deleteButton'", Button.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClicked();
      }
    });
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SettingsArchiveAudioActivity target = this.target;
    // A second unbind reaches this check with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.spinnerSessions = null;
    target.spinnerSamples = null;
    target.deleteButton = null;
    target.progress = null;

    // The listener is cleared separately because deleteView is held here, not only on the
    // activity.
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
