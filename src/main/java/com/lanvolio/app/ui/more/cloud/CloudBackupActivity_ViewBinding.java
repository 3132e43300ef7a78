/*
 * Connects a CloudBackupActivity to its inflated layout. The constructor looks up the toolbar, two
 * labels, two switches and a close button by id and stores them in the activity's fields. It also
 * routes switch toggles and close clicks to the activity's handler methods. The view references
 * kept in this class let unbind detach those listeners after the activity's own fields are
 * cleared. The constructor needs a layout that already contains every id, and unbind may run only
 * once per instance.
 */
package com.lanvolio.app.ui.more.cloud;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class CloudBackupActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so a null value here is how a repeated unbind is
   * detected.
   */
  private CloudBackupActivity target;

  /**
   * Kept apart from the activity's own switch field so unbind can still reach the switch to remove
   * its listener after that field is nulled.
   */
  private View enableAudioUploadsSwitchView;

  private View wifiOnlySwitchView;

  private View closeButtonView;

  public CloudBackupActivity_ViewBinding(final CloudBackupActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.emailLabel = Utils.findRequiredViewAsType(source, R.id.cloud_backup_data_backup_right_label, "field 'emailLabel'", TextView.class);
    target.lastUpdateLabel = Utils.findRequiredViewAsType(source, R.id.cloud_backup_last_update_right_label, "field 'lastUpdateLabel'", TextView.class);
    // Looked up once as a plain View so one reference serves the typed field, this class's field
    // and the listener registration. A missing id fails here with an exception quoting the
    // description string.
    view = Utils.findRequiredView(source, R.id.enable_audio_uploads_switch, "field 'enableAudioUploadsSwitch' and method 'onEnableAudioUploadsSwitchChanged'");
    target.enableAudioUploadsSwitch = Utils.castView(view, R.id.enable_audio_uploads_switch, "field 'enableAudioUploadsSwitch'", SwitchCompat.class);
    enableAudioUploadsSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Runs on every change of checked state, including a change made in code with setChecked,
        // so restoring a saved value after binding also reaches this handler.
        target.onEnableAudioUploadsSwitchChanged(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wifi_only_switch, "field 'wifiOnlySwitch' and method 'onWifiOnlySwitchChanged'");
    target.wifiOnlySwitch = Utils.castView(view, R.id.wifi_only_switch, "field 'wifiOnlySwitch'", SwitchCompat.class);
    wifiOnlySwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onWifiOnlySwitchChanged(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_button, "method 'onCloseClick'");
    closeButtonView = view;
    // The debouncing listener drops a click that arrives before the re-enable it posts after an
    // accepted click, so a quick double tap calls onCloseClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    CloudBackupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before anything else makes a second unbind throw above instead of
    // reaching views that are already set to null below.
    this.target = null;

    target.toolbar = null;
    target.emailLabel = null;
    target.lastUpdateLabel = null;
    target.enableAudioUploadsSwitch = null;
    target.wifiOnlySwitch = null;

    ((CompoundButton) enableAudioUploadsSwitchView).setOnCheckedChangeListener(null);
    enableAudioUploadsSwitchView = null;
    ((CompoundButton) wifiOnlySwitchView).setOnCheckedChangeListener(null);
    wifiOnlySwitchView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
