/*
 * Connects a SettingsStorageActivity to its layout: it fills the toolbar, the storage chart, the
 * text views and selectAudioStorage, and routes five button clicks to the activity's handler
 * methods. Every clickable view is kept in a private field so unbind can detach its listener, then
 * clear the activity's fields and drop those references. unbind may run only once.
 */
package com.lanvolio.app.ui.more.audiostorage;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.views.RoundedChartView;

public class SettingsStorageActivity_ViewBinding implements Unbinder {
  private SettingsStorageActivity target;

  /**
   * Stored only so unbind can remove the click listeners; they are not exposed to the activity.
   */
  private View selectAudioStorageButton;
  private View closeButton;
  private View infoButton;
  private View setLocalStorageLimitButton;
  private View deleteOldAudioButton;

  public SettingsStorageActivity_ViewBinding(SettingsStorageActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.graphDeviceStorage = Utils.findRequiredViewAsType(source, R.id.graph_device_storage, "field 'graphDeviceStorage'", RoundedChartView.class);
    target.deviceUsageText = Utils.findRequiredViewAsType(source, R.id.device_storage_usage_text, "field 'deviceUsageText'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler, so findRequiredView is followed by
    // castView to check the type of the same view.
    view = Utils.findRequiredView(source, R.id.select_audio_storage, "field 'selectAudioStorage' and method 'onSelectAudioStorageClick'");
    target.selectAudioStorage = Utils.castView(view, R.id.select_audio_storage, "field 'selectAudioStorage'", TextView.class);
    selectAudioStorageButton = view;
    // DebouncingOnClickListener is ButterKnife's listener that drops repeated clicks arriving in
    // quick succession, so the handler runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectAudioStorageClick();
      }
    });
    target.localStorageLimitDescription = Utils.findRequiredViewAsType(source, R.id.local_storage_limit_description, "field 'localStorageLimitDescription'", TextView.class);
    // The close button is bound only for its click, so the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.close_button, "method 'onCloseButtonClick'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.info_button, "method 'onInfoButtonClick'");
    infoButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInfoButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.set_local_storage_limit, "method 'onSetLocalStorageLimitClick'");
    setLocalStorageLimitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetLocalStorageLimitClick();
      }
    });
    // After this last listener is set, all five clickable views are held in fields for unbind.
    view = Utils.findRequiredView(source, R.id.delete_old_audio_button, "method 'onDeleteOldAudioClick'");
    deleteOldAudioButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteOldAudioClick();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsStorageActivity target = this.target;
    // target is set to null on the first call, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.graphDeviceStorage = null;
    target.deviceUsageText = null;
    target.selectAudioStorage = null;
    target.localStorageLimitDescription = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity after unbinding.
    selectAudioStorageButton.setOnClickListener(null);
    selectAudioStorageButton = null;
    closeButton.setOnClickListener(null);
    closeButton = null;
    infoButton.setOnClickListener(null);
    infoButton = null;
    setLocalStorageLimitButton.setOnClickListener(null);
    setLocalStorageLimitButton = null;
    deleteOldAudioButton.setOnClickListener(null);
    deleteOldAudioButton = null;
  }
}
