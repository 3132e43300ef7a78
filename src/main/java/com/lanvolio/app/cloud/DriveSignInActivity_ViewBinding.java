/*
 * Wires up DriveSignInActivity. It assigns the toolbar field from the source view and routes
 * clicks on the close, info and Google Drive buttons to the matching activity methods. Each button
 * view is kept in a field so unbind can detach its listener. Unbind then nulls every field and may
 * run only once.
 */
package com.lanvolio.app.cloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class DriveSignInActivity_ViewBinding implements Unbinder {
  private DriveSignInActivity target;

  /**
   * Kept only so that unbind can remove the click listener set on this view.
   */
  private View closeButtonView;

  private View infoButtonView;

  private View googleDriveButtonView;

  @UiThread
  public DriveSignInActivity_ViewBinding(final DriveSignInActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The three buttons get listeners but no activity fields, and each lookup throws, naming its
    // method, if the id is missing.
    view = Utils.findRequiredView(source, R.id.close_button, "method 'onCloseButtonClick'");
    closeButtonView = view;
    // The debouncing listener lets a quick run of taps reach the handler only once, so the
    // activity is not asked to finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.info_button, "method 'onInfoButtonClick'");
    infoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInfoButtonClick();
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
  }

  @Override
  @CallSuper
  public void unbind() {
    DriveSignInActivity target = this.target;
    // A second call throws here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    // Removing the listeners stops these views from still calling into the activity after unbind.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    infoButtonView.setOnClickListener(null);
    infoButtonView = null;
    googleDriveButtonView.setOnClickListener(null);
    googleDriveButtonView = null;
  }
}
