/*
 * Wires CloudSettingsActivity's fields to views under the given root. Three of them are connected
 * to handlers: the log-out image and the sign-in button to click methods, and the wifi switch to
 * onOnlyWifiSwitch. The views carrying listeners are kept in fields so that unbind can detach
 * those listeners after clearing the activity's references.
 */
package com.lanvolio.app.cloud;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class CloudSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second call is detected.
   */
  private CloudSettingsActivity target;

  private View logOutView;

  private View syncOnWifiView;

  private View signInView;

  public CloudSettingsActivity_ViewBinding(final CloudSettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView plus castView is used instead of findRequiredViewAsType because the plain
    // view is also needed to attach a listener. Both calls throw when the id is missing or the
    // type differs.
    view = Utils.findRequiredView(source, R.id.log_out_from_google, "field 'logOut' and method 'onLogOutClick'");
    target.logOut = Utils.castView(view, R.id.log_out_from_google, "field 'logOut'", ImageView.class);
    logOutView = view;
    // DebouncingOnClickListener drops a click that comes right after a previous one, so a rapid
    // double tap runs onLogOutClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogOutClick();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.syncStatus = Utils.findRequiredViewAsType(source, R.id.sync_status, "field 'syncStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sync_on_wifi, "field 'syncWifiSwitch' and method 'onOnlyWifiSwitch'");
    target.syncWifiSwitch = Utils.castView(view, R.id.sync_on_wifi, "field 'syncWifiSwitch'", SwitchCompat.class);
    syncOnWifiView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onOnlyWifiSwitch();
      }
    });
    target.driveLimitSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_drive_limit, "field 'driveLimitSpinner'", Spinner.class);
    target.deviceLimitSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_device_limit, "field 'deviceLimitSpinner'", Spinner.class);
    target.driveUsage = Utils.findRequiredViewAsType(source, R.id.google_drive_usage, "field 'driveUsage'", TextView.class);
    target.googleDriveSection = Utils.findRequiredViewAsType(source, R.id.google_drive_section, "field 'googleDriveSection'", LinearLayout.class);
    target.firebaseSection = Utils.findRequiredViewAsType(source, R.id.firebase_section, "field 'firebaseSection'", LinearLayout.class);
    target.loginWithGoogleSection = Utils.findRequiredViewAsType(source, R.id.login_with_google_section, "field 'loginWithGoogleSection'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sign_in_with_google, "field 'signInWithGoogle' and method 'onSignInClick'");
    target.signInWithGoogle = Utils.castView(view, R.id.sign_in_with_google, "field 'signInWithGoogle'", Button.class);
    signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSignInClick();
      }
    });
  }

  @Override
  public void unbind() {
    CloudSettingsActivity target = this.target;
    // Calling unbind twice throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logOut = null;
    target.toolbar = null;
    target.syncStatus = null;
    target.syncWifiSwitch = null;
    target.driveLimitSpinner = null;
    target.deviceLimitSpinner = null;
    target.driveUsage = null;
    target.googleDriveSection = null;
    target.firebaseSection = null;
    target.loginWithGoogleSection = null;
    target.signInWithGoogle = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous handlers.
    logOutView.setOnClickListener(null);
    logOutView = null;
    ((CompoundButton) syncOnWifiView).setOnCheckedChangeListener(null);
    syncOnWifiView = null;
    signInView.setOnClickListener(null);
    signInView = null;
  }
}
