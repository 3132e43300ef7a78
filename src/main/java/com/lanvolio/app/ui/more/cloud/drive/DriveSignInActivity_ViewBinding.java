/*
 * Connects the sign-in activity to its layout. The constructor finds the toolbar and four buttons
 * under the given root view and stores the toolbar in the activity's field. Each button gets a
 * click listener that calls the matching public handler on the activity. unbind reverses all of
 * this once, dropping the listeners and references.
 */
package com.lanvolio.app.ui.more.cloud.drive;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class DriveSignInActivity_ViewBinding implements Unbinder {
  private DriveSignInActivity target;

  /**
   * These view references are kept only so unbind can detach their listeners.
   */
  private View backButtonView;

  private View maybeLaterButtonView;

  private View googleDriveButtonView;

  private View oneDriveButtonView;

  public DriveSignInActivity_ViewBinding(final DriveSignInActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the exception thrown if the view is missing or of
    // another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.drive_sign_in_back_button, "method 'onCloseButtonClick'");
    backButtonView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // double tap starts only one flow.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.drive_sign_in_maybe_later_button, "method 'onMaybeLaterButtonClick'");
    maybeLaterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMaybeLaterButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_google_drive, "method 'onGoogleDriveClick'");
    googleDriveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoogleDriveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_ms_one_drive, "method 'onOneDriveClick'");
    oneDriveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOneDriveClick();
      }
    });
  }

  @Override
  public void unbind() {
    DriveSignInActivity target = this.target;
    // Setting target to null marks the bindings as cleared, so a second unbind call throws instead
    // of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
    maybeLaterButtonView.setOnClickListener(null);
    maybeLaterButtonView = null;
    googleDriveButtonView.setOnClickListener(null);
    googleDriveButtonView = null;
    oneDriveButtonView.setOnClickListener(null);
    oneDriveButtonView = null;
  }
}
