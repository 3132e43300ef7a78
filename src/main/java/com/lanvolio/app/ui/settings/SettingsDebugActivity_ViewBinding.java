/*
 * Binds a SettingsDebugActivity to its layout. Fourteen views go into the activity's fields: a
 * toolbar, two text readouts, three switches, seven spinners and a store text view. Sixteen
 * further views get click listeners only, each forwarding to one no-argument handler on the
 * activity. The View references kept in this class exist solely so unbind can detach those sixteen
 * listeners. Lookups run in a fixed order and a missing or mistyped view throws at that point,
 * leaving the activity partly bound.
 */
package com.lanvolio.app.ui.settings;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class SettingsDebugActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which uses that null to reject a repeated call.
   */
  private SettingsDebugActivity target;

  /**
   * Each View field below pairs with one listener set in the constructor and one
   * setOnClickListener(null) in unbind; adding a button means touching all three places.
   */
  private View emptyGcmMessageView;

  private View gcmMessageView;

  private View exportDbView;

  private View runTasksView;

  private View ratingDialogView;

  private View ratingBannerView;

  private View runTestDataView;

  private View generateRandomSessionsView;

  private View launchRestorePageView;

  private View resetFlashSalesTimestampView;

  private View resetRatingView;

  private View galvoNiaReminderPremiumView;

  private View galvoNiaReminderLegacyView;

  private View galvoNiaAlertFreeView;

  private View galvoNiaAlertPremiumView;

  private View purchaseSuccessView;

  @UiThread
  public SettingsDebugActivity_ViewBinding(final SettingsDebugActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds the view and checks its class; the quoted string only
    // names the field in the exception raised when the id is absent or the type differs.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.estimatedUsage = Utils.findRequiredViewAsType(source, R.id.estimated_usage, "field 'estimatedUsage'", TextView.class);
    target.audioBufferSize = Utils.findRequiredViewAsType(source, R.id.audio_buffer_size, "field 'audioBufferSize'", TextView.class);
    // The three switches are bound as SwitchCompat, so the layout must use that class or a
    // subclass for these ids.
    target.preprocessing = Utils.findRequiredViewAsType(source, R.id.enable_sample_preprocessing, "field 'preprocessing'", SwitchCompat.class);
    target.disableCompression = Utils.findRequiredViewAsType(source, R.id.disable_compression, "field 'disableCompression'", SwitchCompat.class);
    target.newFlashSales = Utils.findRequiredViewAsType(source, R.id.enable_new_flash_sales, "field 'newFlashSales'", SwitchCompat.class);
    // Ids and field names do not always match, e.g. spinner_battery fills spinnerBatteryMin, so
    // renaming one side does not rename the other.
    target.spinnerInput = Utils.findRequiredViewAsType(source, R.id.spinner_input, "field 'spinnerInput'", Spinner.class);
    target.spinnerBatteryMin = Utils.findRequiredViewAsType(source, R.id.spinner_battery, "field 'spinnerBatteryMin'", Spinner.class);
    target.spinnerRecordBuffer = Utils.findRequiredViewAsType(source, R.id.spinner_record_buffer, "field 'spinnerRecordBuffer'", Spinner.class);
    target.spinnerReadBuffer = Utils.findRequiredViewAsType(source, R.id.spinner_read_buffer, "field 'spinnerReadBuffer'", Spinner.class);
    target.spinnerThreshold = Utils.findRequiredViewAsType(source, R.id.spinner_threshold, "field 'spinnerThreshold'", Spinner.class);
    target.spinnerCountry = Utils.findRequiredViewAsType(source, R.id.spinner_country, "field 'spinnerCountry'", Spinner.class);
    target.spinnerPurchase = Utils.findRequiredViewAsType(source, R.id.spinner_purchase, "field 'spinnerPurchase'", Spinner.class);
    target.appStoreTextView = Utils.findRequiredViewAsType(source, R.id.app_store_textview, "field 'appStoreTextView'", TextView.class);
    // From here on each button gets a listener but no activity field; the description string names
    // the handler method, so a missing id reports that method.
    view = Utils.findRequiredView(source, R.id.send_empty_gcm_message_button, "method 'onEmptyGcmMessageClick'");
    emptyGcmMessageView = view;
    // The listener captures the final target parameter, not this.target, so it keeps calling the
    // activity after this.target is nulled until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEmptyGcmMessageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.send_gcm_message_button, "method 'onGcmMessageClick'");
    gcmMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGcmMessageClick();
      }
    });
    // Each listener instance serves exactly one view, so it forwards without checking which view
    // was clicked.
    view = Utils.findRequiredView(source, R.id.export_db, "method 'onExportDbClick'");
    exportDbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExportDbClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.run_tasks, "method 'onRunTasksClicked'");
    runTasksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRunTasksClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.show_rating_dialog, "method 'onShowRatingDialog'");
    ratingDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowRatingDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.show_rating_banner, "method 'onShowBanner'");
    ratingBannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowBanner();
      }
    });
    // Debouncing is shared across these listeners rather than kept per button: a click on one
    // blocks a click on another until the library's queued re-enable step runs on the main thread.
    view = Utils.findRequiredView(source, R.id.run_test_data, "method 'onRunTestData'");
    runTestDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRunTestData();
      }
    });
    view = Utils.findRequiredView(source, R.id.generate_random_sessions, "method 'onGenerateRandomSessionsClicked'");
    generateRandomSessionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGenerateRandomSessionsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.launch_restore_page, "method 'onLaunchRestoreDataPageClicked'");
    launchRestorePageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLaunchRestoreDataPageClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_flash_sales_timestamp, "method 'onResetFlashSalesTimestampClicked'");
    resetFlashSalesTimestampView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResetFlashSalesTimestampClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_rating, "method 'onResetRatingClicked'");
    resetRatingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResetRatingClicked();
      }
    });
    // The four galvoNia buttons follow the same pattern; the ids are spelled in lowercase while
    // the handlers use mixed case, which matters when searching for a binding.
    view = Utils.findRequiredView(source, R.id.show_galvonia_reminder_premium, "method 'onShowGalvoNiaReminderPremiumClicked'");
    galvoNiaReminderPremiumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowGalvoNiaReminderPremiumClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.show_galvonia_reminder_legacy, "method 'onShowGalvoNiaReminderLegacyClicked'");
    galvoNiaReminderLegacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowGalvoNiaReminderLegacyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.show_galvonia_alert_free, "method 'onShowGalvoNiaAlertFreeClicked'");
    galvoNiaAlertFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowGalvoNiaAlertFreeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.show_galvonia_alert_premium, "method 'onShowGalvoNiaAlertPremiumClicked'");
    galvoNiaAlertPremiumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowGalvoNiaAlertPremiumClicked();
      }
    });
    // Last lookup: if this id is missing, all earlier fields and listeners stay in place on the
    // activity while the exception propagates.
    view = Utils.findRequiredView(source, R.id.show_purchase_success, "method 'onShowPurchaseSuccessClicked'");
    purchaseSuccessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowPurchaseSuccessClicked();
      }
    });
  }

  /**
   * Overrides must call super.unbind(), as CallSuper requires, or the fields and listeners stay
   * attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local before nulling this.target lets the lines below still reach the activity
    // while the field already marks the binding cleared.
    SettingsDebugActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity must not use these fields; any later access throws a
    // NullPointerException.
    target.toolbar = null;
    target.estimatedUsage = null;
    target.audioBufferSize = null;
    target.preprocessing = null;
    target.disableCompression = null;
    target.newFlashSales = null;
    target.spinnerInput = null;
    target.spinnerBatteryMin = null;
    target.spinnerRecordBuffer = null;
    target.spinnerReadBuffer = null;
    target.spinnerThreshold = null;
    target.spinnerCountry = null;
    target.spinnerPurchase = null;
    target.appStoreTextView = null;

    // Every view field here is non-null, because the constructor assigned all sixteen before it
    // could return an instance.
    emptyGcmMessageView.setOnClickListener(null);
    emptyGcmMessageView = null;
    gcmMessageView.setOnClickListener(null);
    gcmMessageView = null;
    exportDbView.setOnClickListener(null);
    exportDbView = null;
    runTasksView.setOnClickListener(null);
    runTasksView = null;
    ratingDialogView.setOnClickListener(null);
    ratingDialogView = null;
    ratingBannerView.setOnClickListener(null);
    ratingBannerView = null;
    runTestDataView.setOnClickListener(null);
    runTestDataView = null;
    generateRandomSessionsView.setOnClickListener(null);
    generateRandomSessionsView = null;
    launchRestorePageView.setOnClickListener(null);
    launchRestorePageView = null;
    resetFlashSalesTimestampView.setOnClickListener(null);
    resetFlashSalesTimestampView = null;
    resetRatingView.setOnClickListener(null);
    resetRatingView = null;
    galvoNiaReminderPremiumView.setOnClickListener(null);
    galvoNiaReminderPremiumView = null;
    galvoNiaReminderLegacyView.setOnClickListener(null);
    galvoNiaReminderLegacyView = null;
    galvoNiaAlertFreeView.setOnClickListener(null);
    galvoNiaAlertFreeView = null;
    galvoNiaAlertPremiumView.setOnClickListener(null);
    galvoNiaAlertPremiumView = null;
    // After this the binding holds no views and no activity; binding again requires a new
    // instance.
    purchaseSuccessView.setOnClickListener(null);
    purchaseSuccessView = null;
  }
}
