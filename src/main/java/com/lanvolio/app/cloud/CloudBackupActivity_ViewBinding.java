/*
 * Wires up CloudBackupActivity. It finds the toolbar and three labels under the source view and
 * assigns them to the activity's fields, and it routes clicks on the status label, close button
 * and sign-out label to their handler methods. Views that receive a listener are kept in fields so
 * that unbind can detach the listeners before it nulls every field it set. The status label is
 * both a field and a click target, so it is looked up once and used for both.
 */
package com.lanvolio.app.cloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class CloudBackupActivity_ViewBinding implements Unbinder {
  private CloudBackupActivity target;

  /**
   * Kept only so that unbind can remove the click listener set on this view.
   */
  private View googleStatusLabelView;

  private View closeButtonView;

  private View signOutLabelView;

  @UiThread
  public CloudBackupActivity_ViewBinding(final CloudBackupActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.emailLabel = Utils.findRequiredViewAsType(source, R.id.cloud_backup_data_backup_right_label, "field 'emailLabel'", TextView.class);
    target.lastUpdateLabel = Utils.findRequiredViewAsType(source, R.id.cloud_backup_last_update_right_label, "field 'lastUpdateLabel'", TextView.class);
    // Looked up as a plain View and then cast, so one lookup serves both the field and the
    // listener. The message names both uses in case the view is missing.
    view = Utils.findRequiredView(source, R.id.cloud_backup_audio_backup_right_label, "field 'googleStatusLabel' and method 'onGoogleStatusLabelClick'");
    target.googleStatusLabel = Utils.castView(view, R.id.cloud_backup_audio_backup_right_label, "field 'googleStatusLabel'", TextView.class);
    googleStatusLabelView = view;
    // The debouncing listener lets a quick run of taps reach the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoogleStatusLabelClick();
      }
    });
    // The close button and the sign-out label have no field in the activity; only a listener is
    // bound to each.
    view = Utils.findRequiredView(source, R.id.close_button, "method 'onCloseClick'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cloud_backup_sign_out_label, "method 'onLogOutClick'");
    signOutLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogOutClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudBackupActivity target = this.target;
    // A second call throws here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.emailLabel = null;
    target.lastUpdateLabel = null;
    target.googleStatusLabel = null;

    // Removing the listeners stops these views from still calling into the activity after unbind.
    googleStatusLabelView.setOnClickListener(null);
    googleStatusLabelView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    signOutLabelView.setOnClickListener(null);
    signOutLabelView = null;
  }
}
