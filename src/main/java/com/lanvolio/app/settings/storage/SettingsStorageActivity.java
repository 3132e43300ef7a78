/*
 * Shows how much space the app's audio data uses, and how much is free, on internal storage,
 * external storage and an SD card when one is present. It lets the user move that data or choose a
 * storage location. onCreate builds a StorageInteractor from the base activity's services and
 * passes it to a StoragePresenterImpl, which drives this activity through the StorageView
 * callbacks. Clicks, permission results and lifecycle events go to the presenter, which calls back
 * to show "calculating" placeholders, sizes, dialogs and spinner state. An available size of -1
 * marks an unknown size; for external storage or an SD card it replaces the size text with a
 * permission button.
 */
package com.lanvolio.app.settings.storage;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.LabelSpinnerAdapter;
import com.lanvolio.app.ui.base.BaseActivity;
import com.lanvolio.app.ui.dialogs.ClosableInfoDialog;
import com.lanvolio.app.ui.dialogs.ConfirmDialog;
import com.lanvolio.app.ui.dialogs.ProgressDialog;
import com.lanvolio.app.ui.base.StatusBarHelper;
import com.lanvolio.audio.storage.StorageSizeProvider;
import com.lanvolio.service.storage.StorageLocation;

import java.util.List;
import java.util.Map;

public class SettingsStorageActivity extends BaseActivity implements StorageView {

  @BindView(R.id.sdCardStorageLabelTextView) TextView sdCardStorageLabelTextView;
  @BindView(R.id.sdCardStorageCommentTextView) TextView sdCardStorageCommentTextView;
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.internalStorageTextView) TextView internalStorageTextView;
  @BindView(R.id.externalStorageTextView) TextView externalStorageTextView;
  @BindView(R.id.sdCardTextView) TextView sdCardStorageTextView;
  @BindView(R.id.storageSpinner) Spinner spinnerStorage;
  @BindView(R.id.moveToSdCardButton) Button moveToSdCardButton;
  @BindView(R.id.missingExternalPermissionsButton) Button missingExternalPermissionsButton;
  @BindView(R.id.missingSdCardPermissionsButton) Button missingSdCardPermissionsButton;
  /**
   * Stays null until the last step of onCreate, after the presenter is attached, which is why
   * hideProgressDialog checks for null.
   */
  private ProgressDialog progressDialog;

  private StoragePresenter presenter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    DataBindingUtil.setContentView(this, R.layout.activity_settings_storage);

    ButterKnife.bind(this);

    setSupportActionBar(toolbar);
    final ActionBar ab = getSupportActionBar();
    if (ab != null) {
      ab.setDisplayHomeAsUpEnabled(true);
    }
    setTitle(R.string.audio_storage);

    final StorageInteractor storageInteractor = new StorageInteractor(getSettings(),
        getSessionManager(),
        new StorageSizeProvider(this),
        getFileManager(),
        getStorageManager(),
        new StorageNavigator(this));
    presenter = new StoragePresenterImpl(storageInteractor);
    // attachView runs after ButterKnife.bind because the presenter's callbacks write to the bound
    // view fields.
    presenter.attachView(this);

    progressDialog = new ProgressDialog(R.string.moving_data_please_wait, this, new ProgressDialogListener(this));
  }

  /**
   * Lets other classes in this package ask the presenter to recompute the sizes.
   */
  final void refreshStorage() {
    presenter.refresh();
  }

  /**
   * The four click handlers only forward to the presenter; the view binding attaches them by id,
   * and both permission buttons share onRequestPermissionsClicked.
   */
  @OnClick public void onMoveToInternalClicked() {
    presenter.moveToInternal();
  }

  @OnClick public void onMoveToExternalClicked() {
    presenter.moveToExternal();
  }

  @OnClick public void onRequestPermissionsClicked() {
    presenter.requestPermissions();
  }

  @OnClick public void onMoveToSdCardClicked() {
    presenter.moveToSdCard();
  }

  /**
   * Read and write are requested together under one request code, and the answer comes back
   * through onRequestPermissionsResult to the presenter. READ_EXTERNAL_STORAGE exists from API 16,
   * hence the TargetApi level.
   */
  @Override @TargetApi(Build.VERSION_CODES.JELLY_BEAN) public void requestStoragePermissions(int requestCode) {
    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
  }

  @Override public void showPermissionDeniedDialog() {
    // Confirming goes to PermissionDialogListener; the confirm button is labelled to open app info
    // and the cancel button reads OK.
    new ConfirmDialog.ConfirmDialogBuilder(this).setTitle(R.string.error_no_permission)
        .setDescription(getString(R.string.permission_storage))
        .setOnConfirmListener(new PermissionDialogListener(this))
        .setConfirmButtonText(R.string.open_app_info)
        .setCancelButtonText(R.string.ok)
        .build()
        .showDialog();
  }

  /**
   * The "package" scheme URI built from this app's package name selects which app's system details
   * screen opens, where storage permission can be granted by hand.
   */
  final void openAppSettings() {
    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    Uri uri = Uri.fromParts("package", getPackageName(), null);
    intent.setData(uri);
    startActivityForResult(intent, 0);
  }

  @Override public void showStorageRationaleDialog() {
    new ClosableInfoDialog.Builder(this).setTitle(R.string.error_no_permission).setDescription(getString(R.string.permission_no_storage_rationale)).showDialog();
  }

  /**
   * Hides both permission buttons and puts a placeholder in each size text. The SD card text is
   * changed only when showSdCard is true, so without a card its views keep the state
   * hideSdCardViews gave them.
   */
  @Override public void showCalculatingStorage(boolean showSdCard) {
    missingExternalPermissionsButton.setVisibility(View.GONE);
    missingSdCardPermissionsButton.setVisibility(View.GONE);
    internalStorageTextView.setText(R.string.calculating);
    internalStorageTextView.setVisibility(View.VISIBLE);
    externalStorageTextView.setText(R.string.calculating);
    externalStorageTextView.setVisibility(View.VISIBLE);
    if (showSdCard) {
      sdCardStorageTextView.setText(R.string.calculating);
      sdCardStorageTextView.setVisibility(View.VISIBLE);
    }
  }

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override protected void onDestroy() {
    // The presenter is told first, while the activity and its views are still alive.
    presenter.onDestroy();
    super.onDestroy();
  }

  @Override protected void onResume() {
    super.onResume();

    getAnalytics().trackScreen("Settings - Storage");

    presenter.onResume();
  }

  @Override protected void applyStatusBarColor() {
    StatusBarHelper.setStatusBarColor(this, R.color.status_bar_background);
  }

  /**
   * Internal storage is always formatted. External storage and the SD card show a permission
   * button instead when their available size is -1. SD card views change only if the available map
   * has an SD_CARD key. Example: 2,147,483,648 available bytes on external storage reads
   * "available 2,048 MB".
   */
  @Override
  public void updateStorageSizes(Map<StorageLocation, Long> storageUsed, Map<StorageLocation, Long> storageAvailable) {
    internalStorageTextView.setText(formatUsage(storageUsed, storageAvailable, StorageLocation.INTERNAL));

    if (storageAvailable.get(StorageLocation.EXTERNAL) == -1) {
      missingExternalPermissionsButton.setVisibility(View.VISIBLE);
      externalStorageTextView.setVisibility(View.GONE);
    } else {
      missingExternalPermissionsButton.setVisibility(View.GONE);
      externalStorageTextView.setVisibility(View.VISIBLE);
      externalStorageTextView.setText(formatUsage(storageUsed, storageAvailable, StorageLocation.EXTERNAL));
    }

    if (storageAvailable.containsKey(StorageLocation.SD_CARD)) {
      if (storageAvailable.get(StorageLocation.SD_CARD) == -1) {
        missingSdCardPermissionsButton.setVisibility(View.VISIBLE);
        sdCardStorageTextView.setVisibility(View.GONE);
      } else {
        missingSdCardPermissionsButton.setVisibility(View.GONE);
        sdCardStorageTextView.setVisibility(View.VISIBLE);
        sdCardStorageTextView.setText(formatUsage(storageUsed, storageAvailable, StorageLocation.SD_CARD));
      }
    }
  }

  @Override public void showProgressDialog() {
    progressDialog.showProgress();
  }

  @Override public void hideProgressDialog() {
    if (progressDialog != null) {
      progressDialog.hideProgress();
    }
  }

  @Override public boolean hasStoragePermissions() {
    return ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * Both maps must contain storageLocation, since each Long is unboxed into a long here.
   */
  private String formatUsage(Map<StorageLocation, Long> storageUsed, Map<StorageLocation, Long> storageAvailable, StorageLocation storageLocation) {
    long used = storageUsed.get(storageLocation);
    long available = storageAvailable.get(storageLocation);
    return String.format("Used %s, available %s", formatBytes(used), formatBytes(available));
  }

  /**
   * Divides by 1024 at most twice, so MB is the largest unit, then inserts a comma every three
   * digits. Example: 5,368,709,120 bytes becomes 5,242,880 KB, then 5120 MB, and the loop inserts
   * at index 1, giving "5,120 MB". -1 returns "N/A" before any division.
   */
  public static String formatBytes(long value) {
    if (value == -1L) return "N/A";

    String postfix = null;
    if (value >= 1024) {
      postfix = " KB";
      value /= 1024;
      if (value >= 1024) {
        postfix = " MB";
        value /= 1024;
      }
    } else if (value == 0) {
      postfix = " MB";
    }

    StringBuilder sb = new StringBuilder(Long.toString(value));
    // Starting at length minus 3 and stepping back inserts from the right, so an insert never
    // shifts a later position. Because i must stay above 0, no comma ever leads: "123" stays as it
    // is.
    for (int i = sb.length() - 3; i > 0; i -= 3) {
      sb.insert(i, ',');
    }

    if (postfix != null) {
      sb.append(postfix);
    }

    return sb.toString();
  }

  /**
   * Hides every SD card view, including its label, comment, move button and permission button.
   */
  @Override public void hideSdCardViews() {
    sdCardStorageLabelTextView.setVisibility(View.GONE);
    sdCardStorageCommentTextView.setVisibility(View.GONE);
    sdCardStorageTextView.setVisibility(View.GONE);
    moveToSdCardButton.setVisibility(View.GONE);
    missingSdCardPermissionsButton.setVisibility(View.GONE);
  }

  /**
   * Each location is labelled with the string from its labelResId.
   */
  @Override public void setStorageOptions(List<StorageLocation> storageOptions) {
    spinnerStorage.setAdapter(new LabelSpinnerAdapter<StorageLocation>(this, storageOptions) {
      @Override public String getLabel(StorageLocation location) {
        return SettingsStorageActivity.this.getString(location.labelResId);
      }
    });
    spinnerStorage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner position is used directly as the enum index, so storageOptions must list the
        // locations in StorageLocation declaration order; selectStorage relies on the same match.
        StorageLocation location = StorageLocation.values()[position];
        presenter.onStorageSelected(location);
      }

      @Override public void onNothingSelected(AdapterView<?> parent) {
      }
    });
  }

  @Override public void selectStorage(StorageLocation storageLocation) {
    // Uses the ordinal as the position, the reverse of the lookup in setStorageOptions. A change
    // of selection makes Spinner call onItemSelected, which reports the location to the presenter
    // again.
    spinnerStorage.setSelection(storageLocation.ordinal());
  }

}
