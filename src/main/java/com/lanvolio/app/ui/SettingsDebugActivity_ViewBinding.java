/*
 * Connects SettingsDebugActivity to its inflated layout. The constructor writes each view into the
 * activity's matching field and gives each of the seven action buttons a click listener that calls
 * the activity's handler method. The button views are kept in fields so that unbind can detach
 * those listeners later. unbind clears the activity's view fields and the listeners, and it may
 * run only once per binding.
 */
package com.lanvolio.app.ui;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class SettingsDebugActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null afterward marks the binding as already
   * released.
   */
  private SettingsDebugActivity target;

  /**
   * This and the following button fields are held only so unbind can remove the click listener set
   * on each.
   */
  private View sendEmptyGcmMessageButton;

  private View sendGcmMessageButton;

  private View exportDbButton;

  private View runTasksButton;

  private View consumePurchaseButton;

  private View generateRandomSessionsButton;

  private View resetRatingButton;

  public SettingsDebugActivity_ViewBinding(final SettingsDebugActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.b(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.purchaseStatusTextView = Utils.b(source, R.id.purchase_status_textview, "field 'purchaseStatusTextView'", TextView.class);
    target.estimatedUsage = Utils.b(source, R.id.estimated_usage, "field 'estimatedUsage'", TextView.class);
    target.audioBufferSize = Utils.b(source, R.id.audio_buffer_size, "field 'audioBufferSize'", TextView.class);
    target.preprocessing = Utils.b(source, R.id.enable_sample_preprocessing, "field 'preprocessing'", SwitchCompat.class);
    target.disableCompression = Utils.b(source, R.id.disable_compression, "field 'disableCompression'", SwitchCompat.class);
    target.useProximity = Utils.b(source, R.id.use_proximity, "field 'useProximity'", SwitchCompat.class);
    target.spinnerInput = Utils.b(source, R.id.spinner_input, "field 'spinnerInput'", Spinner.class);
    target.spinnerBatteryMin = Utils.b(source, R.id.spinner_battery, "field 'spinnerBatteryMin'", Spinner.class);
    target.spinnerRecordBuffer = Utils.b(source, R.id.spinner_record_buffer, "field 'spinnerRecordBuffer'", Spinner.class);
    target.spinnerReadBuffer = Utils.b(source, R.id.spinner_read_buffer, "field 'spinnerReadBuffer'", Spinner.class);
    target.spinnerThreshold = Utils.b(source, R.id.spinner_threshold, "field 'spinnerThreshold'", Spinner.class);
    target.spinnerRateHigh = Utils.b(source, R.id.spinner_samples_high, "field 'spinnerRateHigh'", Spinner.class);
    target.spinnerRateLow = Utils.b(source, R.id.spinner_samples_low, "field 'spinnerRateLow'", Spinner.class);
    target.spinnerCountry = Utils.b(source, R.id.spinner_country, "field 'spinnerCountry'", Spinner.class);
    target.spinnerPurchase = Utils.b(source, R.id.spinner_purchase, "field 'spinnerPurchase'", Spinner.class);
    target.spinnerStoragePurchase = Utils.b(source, R.id.spinner_storage_purchase, "field 'spinnerStoragePurchase'", Spinner.class);
    target.appStoreTextView = Utils.b(source, R.id.app_store_textview, "field 'appStoreTextView'", TextView.class);
    // findRequiredView throws IllegalStateException, naming the described method, when the id is
    // not in the layout, so every button id here must exist in it.
    view = Utils.findRequiredView(source, R.id.sendEmptyGcmMessageButton, "method 'onEmptyGcmMessageClick'");
    sendEmptyGcmMessageButton = view;
    // The debouncing listener drops a click that arrives while clicks are still disabled from a
    // previous one; that flag is shared by all debouncing listeners, so a quick double tap on any
    // buttons runs one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEmptyGcmMessageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sendGcmMessageButton, "method 'onGcmMessageClick'");
    sendGcmMessageButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGcmMessageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.export_db, "method 'onExportDbClick'");
    exportDbButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExportDbClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.run_tasks, "method 'onRunTasksClicked'");
    runTasksButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRunTasksClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.consumePurchase, "method 'onConsumePurchaseClicked'");
    consumePurchaseButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConsumePurchaseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.generateRandomSessions, "method 'onGenerateRandomSessionsClicked'");
    generateRandomSessionsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGenerateRandomSessionsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_rating, "method 'onResetRatingClicked'");
    resetRatingButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResetRatingClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies and nulls the target first, so a second call finds null and throws instead of
    // touching fields already cleared.
    SettingsDebugActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the activity no longer holds the view tree through its bound
    // fields.
    target.toolbar = null;
    target.purchaseStatusTextView = null;
    target.estimatedUsage = null;
    target.audioBufferSize = null;
    target.preprocessing = null;
    target.disableCompression = null;
    target.useProximity = null;
    target.spinnerInput = null;
    target.spinnerBatteryMin = null;
    target.spinnerRecordBuffer = null;
    target.spinnerReadBuffer = null;
    target.spinnerThreshold = null;
    target.spinnerRateHigh = null;
    target.spinnerRateLow = null;
    target.spinnerCountry = null;
    target.spinnerPurchase = null;
    target.spinnerStoragePurchase = null;
    target.appStoreTextView = null;

    // Each anonymous listener captures the activity, so removing them stops the views from keeping
    // it reachable.
    sendEmptyGcmMessageButton.setOnClickListener(null);
    sendEmptyGcmMessageButton = null;
    sendGcmMessageButton.setOnClickListener(null);
    sendGcmMessageButton = null;
    exportDbButton.setOnClickListener(null);
    exportDbButton = null;
    runTasksButton.setOnClickListener(null);
    runTasksButton = null;
    consumePurchaseButton.setOnClickListener(null);
    consumePurchaseButton = null;
    generateRandomSessionsButton.setOnClickListener(null);
    generateRandomSessionsButton = null;
    resetRatingButton.setOnClickListener(null);
    resetRatingButton = null;
  }
}
