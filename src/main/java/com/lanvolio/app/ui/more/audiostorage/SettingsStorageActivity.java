/*
 * Runs the audio storage settings screen. onCreate assembles an ImportAudioUseCase from located
 * services, wraps it in a DataSource2 presenter, attaches the activity as its StorageView and
 * calls load. The StorageView overrides below are called back from outside to draw usage, the
 * limit text, sheets, dialogs and the retry banner. Taps on the toolbar, usage bar and two bottom
 * sheets are forwarded to presenter methods. A storage change takes two steps: a sheet option
 * calls selectStorage, and the confirm button of the dialog built in showStorageTypeDialog calls
 * the matching use*Storage method.
 */
package com.lanvolio.app.ui.more.audiostorage;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;

import app.analytics.ScreenAnalytics;

import com.lanvolio.app.ui.base.BaseActivity;

import broadcast.LocalBroadcasts;

import content.ContextColors;

import compat.CompatDelegate;

import app.ui.binding.ExpandableRowBinding;
import app.ui.binding.StatsGridBinding;
import app.ui.binding.ToolbarHeaderBinding;

import di.ServiceLocator;

import dialogs.ConfirmDialog;
import dialogs.DialogCallbacks;
import dialogs.RetryBanner;
import dialogs.SnoreDialog;

import app.storage.FileCollectionManager;

import fonts.FontLoader;

import resources.ColorIds;
import app.resources4.DrawableIds;
import resources.FontIds;
import app.resources4.StringIds;
import app.resources4.ViewIds;

import storagesettings.DataSource2;
import storagesettings.ImportAudioUseCase;
import storagesettings.StorageView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvolio.app.audio.storage.StorageLocations;
import com.lanvolio.app.service.AppSettings;
import com.lanvolio.app.service.DbHelperSelector;
import com.lanvolio.app.service.setting.AudioStorage;
import com.lanvolio.app.service.setting.StorageLimit;
import com.lanvolio.app.ui.more.audiostorage.info.AudioStorageInfoActivity;
import com.lanvolio.app.ui.settings.SettingsDeleteAudioActivity;
import com.lanvolio.app.util.InsetsPaddingHelper;

public class SettingsStorageActivity extends BaseActivity implements StorageView {
    /**
     * Null until onCreate inflates the layout, and every view callback below dereferences it, so
     * none of them may run before onCreate.
     */
    public ToolbarHeaderBinding binding = null;
    /**
     * Resolved while the activity is constructed, before onCreate, so ServiceLocator must already
     * hold an AppSettings by then.
     */
    public final AppSettings settingsService = ServiceLocator.get(AppSettings.class);
    /**
     * Assigned only in setupSheets; showLimitSheet checks it so the limit sheet is never shown
     * before its content has been set.
     */
    public StorageLimitSheet limitSheetView;
    public BroadcastReceiver storageReceiver;
    
    public DataSource2 presenter;
    /**
     * Both sheets are created empty in onCreate; their content is only added by setupSheets.
     */
    public BottomSheetDialog storageSheet;
    public BottomSheetDialog limitSheet;
    public RetryBanner retryBanner;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Enabled before the layout is inflated.
        CompatDelegate.setVectorDrawablesEnabled(true);
        
        binding = ToolbarHeaderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Listeners read binding, so they are attached only after inflation.
        bindClickListeners();
        
        setSupportActionBar(binding.toolbar);
        InsetsPaddingHelper.applyInsetPadding(binding.getRoot());
        
        // The sheets must exist before load runs, because setupSheets writes content into them.
        storageSheet = new BottomSheetDialog(this);
        limitSheet = new BottomSheetDialog(this);
        
        StorageLocations storageLocations = ServiceLocator.get(StorageLocations.class);
        FileCollectionManager fileCollectionManager = ServiceLocator.get(FileCollectionManager.class);
        DbHelperSelector dbHelperSelector = ServiceLocator.get(DbHelperSelector.class);
        // The database helper returned by getActiveHelper at this point is the one handed to the
        // use case.
        ImportAudioUseCase importAudioUseCase = new ImportAudioUseCase(settingsService, storageLocations, fileCollectionManager, dbHelperSelector.getActiveHelper());
        presenter = new DataSource2(importAudioUseCase);
        // The view is attached before load so that callbacks made during loading have a target.
        presenter.attachView(this);
        // Created before load, so a showRetryBanner callback during loading finds it. Its retry
        // action goes through refreshStorage to presenter.refresh.
        retryBanner = new RetryBanner(StringIds.retryBannerText, this, this::refreshStorage);
        presenter.load();
    }
    
    @Override
    public void onDestroy() {
        // Detached before super.onDestroy so the presenter stops calling into a view that is being
        // destroyed.
        presenter.detachView();
        super.onDestroy();
    }
    
    @Override
    public void onPause() {
        // Any storage receiver is dropped whenever the screen leaves the foreground.
        unregisterStorageReceiver();
        super.onPause();
    }
    
    public final void unregisterStorageReceiver() {
        if (storageReceiver != null) {
            LocalBroadcasts
                .getInstance(getApplicationContext())
                .unregisterReceiver(storageReceiver);
            // Cleared after unregistering so that a later onPause skips the call instead of
            // unregistering the same receiver twice.
            storageReceiver = null;
        }
    }
    
    public final void bindClickListeners() {
        binding.button.setOnClickListener(this::onCloseClicked);
        binding.subtitle.setOnClickListener(this::onInfoClicked);
        binding.includedBar.clearButton.setOnClickListener(this::onClearClickedView);
        binding.includedBar.clearAllButton.setOnClickListener(this::onClearAllClickedView);
        binding.includedBar.deleteAudioButton.setOnClickListener(this::onDeleteAudioClicked);
        // These two rows are found by id on the root instead of through binding fields, and they
        // open the two sheets.
        binding.getRoot().findViewById(ViewIds.select_audio_storage).setOnClickListener(v -> showStorageSheet());
        binding.getRoot().findViewById(ViewIds.set_local_storage_limit).setOnClickListener(v -> showLimitSheet());
    }
    
    /**
     * These small methods adapt View.OnClickListener to no-argument actions, so the click wiring
     * stays method references.
     */
    public final void onCloseClicked(View v) {
        closeScreen();
    }
    
    public final void onClearClickedView(View v) {
        onClearClicked();
    }
    
    public final void onClearAllClickedView(View v) {
        onClearAllClicked();
    }
    
    public final void onDeleteAudioClicked(View v) {
        openDeleteAudio();
    }
    
    public final void onInfoClicked(View v) {
        openAudioStorageInfo();
    }
    
    @Override
    public ScreenAnalytics getTrackingScreen() {
        // Screen name reported for analytics.
        return new ScreenAnalytics("audio_storage");
    }

    @Override
    public void setupSheets() {
        StorageTypeSheet storageSheetView = new StorageTypeSheet(
            ExpandableRowBinding.inflate(getLayoutInflater()),
            presenter.isSdCardAvailable()
        );
        storageSheet.setContentView(storageSheetView.root);
        
        limitSheetView = new StorageLimitSheet(StatsGridBinding.inflate(getLayoutInflater()));
        limitSheet.setContentView(limitSheetView.root);
    }
    
    /**
     * Inner, non-static class so its handlers can reach the activity's storageSheet and presenter.
     */
    public class StorageTypeSheet {
        public final View root;
        
        public StorageTypeSheet(ExpandableRowBinding binding, boolean externalAvailable) {
            root = binding.getRootLayout();
            
            // valueText is the SD card option; GONE removes it from the layout when no SD card is
            // available.
            if (!externalAvailable) {
                binding.valueText.setVisibility(View.GONE);
            }
            
            // Option mapping: detailText is internal storage, titleText is external storage and
            // valueText is SD card.
            binding.detailText.setOnClickListener(this::onInternalClicked);
            binding.titleText.setOnClickListener(this::onExternalClicked);
            binding.valueText.setOnClickListener(this::onSdCardClicked);
        }
        
        public final void onInternalClicked(View v) {
            selectInternal();
        }
        
        public final void onExternalClicked(View v) {
            selectExternal();
        }
        
        public final void onSdCardClicked(View v) {
            selectSdCard();
        }
        
        /**
         * Each choice dismisses the sheet and then only reports the location through
         * selectStorage; the switch itself is done by the activity's selectX methods.
         */
        public void selectExternal() {
            storageSheet.dismiss();
            presenter.selectStorage(AudioStorage.EXTERNAL);
        }
        
        public void selectInternal() {
            storageSheet.dismiss();
            presenter.selectStorage(AudioStorage.INTERNAL);
        }
        
        public void selectSdCard() {
            storageSheet.dismiss();
            presenter.selectStorage(AudioStorage.SD_CARD);
        }
    }
    
    /**
     * Eight fixed limit options. Each one dismisses the sheet, stores the limit in the presenter
     * and refreshes the limit text at once.
     */
    public class StorageLimitSheet {
        public final View root;
        
        public StorageLimitSheet(StatsGridBinding binding) {
            root = binding.getRootLayout();
            // Mapping: seventhText is 250 MB, ninthText is 500 MB, firstText to fifthText are 1 to
            // 5 GB and sixthText is unlimited.
            binding.seventhText.setOnClickListener(this::onClick250Mb);
            binding.ninthText.setOnClickListener(this::onClick500Mb);
            binding.firstText.setOnClickListener(this::onClick1Gb);
            binding.secondText.setOnClickListener(this::onClick2Gb);
            binding.thirdText.setOnClickListener(this::onClick3Gb);
            binding.fourthText.setOnClickListener(this::onClick4Gb);
            binding.fifthText.setOnClickListener(this::onClick5Gb);
            binding.sixthText.setOnClickListener(this::onClickUnlimited);
        }
        
        public final void onClick250Mb(View v) {
            setLimit250Mb();
        }
        
        public final void onClick500Mb(View v) {
            setLimit500Mb();
        }
        
        public final void onClick1Gb(View v) {
            setLimit1Gb();
        }
        
        public final void onClick2Gb(View v) {
            setLimit2Gb();
        }
        
        public final void onClick3Gb(View v) {
            setLimit3Gb();
        }
        
        public final void onClick4Gb(View v) {
            setLimit4Gb();
        }
        
        public final void onClick5Gb(View v) {
            setLimit5Gb();
        }
        
        public final void onClickUnlimited(View v) {
            setUnlimited();
        }
        
        public void setLimit250Mb() {
            limitSheet.dismiss();
            presenter.setStorageLimit(StorageLimit.LIMIT_250_MB);
            // The text is drawn from the enum's byte value straight away instead of waiting for a
            // callback.
            showLimit(StorageLimit.LIMIT_250_MB.valuesInBytes);
        }
        
        public void setLimit500Mb() {
            limitSheet.dismiss();
            presenter.setStorageLimit(StorageLimit.LIMIT_500_MB);
            showLimit(StorageLimit.LIMIT_500_MB.valuesInBytes);
        }
        
        public void setLimit1Gb() {
            limitSheet.dismiss();
            presenter.setStorageLimit(StorageLimit.LIMIT_1_GB);
            showLimit(StorageLimit.LIMIT_1_GB.valuesInBytes);
        }
        
        public void setLimit2Gb() {
            limitSheet.dismiss();
            presenter.setStorageLimit(StorageLimit.LIMIT_2_GB);
            showLimit(StorageLimit.LIMIT_2_GB.valuesInBytes);
        }
        
        public void setLimit3Gb() {
            limitSheet.dismiss();
            presenter.setStorageLimit(StorageLimit.LIMIT_3_GB);
            showLimit(StorageLimit.LIMIT_3_GB.valuesInBytes);
        }
        
        public void setLimit4Gb() {
            limitSheet.dismiss();
            presenter.setStorageLimit(StorageLimit.LIMIT_4_GB);
            showLimit(StorageLimit.LIMIT_4_GB.valuesInBytes);
        }
        
        public void setLimit5Gb() {
            limitSheet.dismiss();
            presenter.setStorageLimit(StorageLimit.LIMIT_5_GB);
            showLimit(StorageLimit.LIMIT_5_GB.valuesInBytes);
        }
        
        public void setUnlimited() {
            limitSheet.dismiss();
            presenter.setStorageLimit(StorageLimit.UNLIMITED);
            // There is no byte count for unlimited, so the limit line is hidden instead of
            // formatted.
            hideLimitText();
        }
    }
    
    @Override
    public void updateUsage(long used, long total) {
        int percent = 0;
        // Guards against dividing by zero; with total 0 the percent stays 0 until the next step.
        if (total > 0) {
            percent = Math.round((float) (used * 100L) / total);
        }
        
        // A result of 0 is raised to 1, so the bar always shows a sliver, even when nothing is
        // used or the total is unknown.
        if (percent == 0) {
            percent = 1;
        }
        
        binding.includedBar.usageProgress.setProgress(percent, true);
        
        String text = getString(StringIds.usageFormat, formatFileSize(used), formatFileSize(total));
        binding.includedBar.usageText.setText(text);
        
        // Alert colour and icon follow presenter.isOverLimit, not the computed percent; the else
        // branch resets both, because the same TextView is reused on every update.
        if (presenter.isOverLimit()) {
            binding.includedBar.usageText.setTextColor(ContextColors.getColor(this, ColorIds.alertTextColor));
            binding.includedBar.usageText.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.alertIcon, 0, 0, 0);
        } else {
            binding.includedBar.usageText.setTextColor(ContextColors.getColor(this, ColorIds.regularTextColor));
            binding.includedBar.usageText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
    
    @Override
    public void showLimit(long limitBytes) {
        String limitString;
        
        if (presenter.isOverLimit()) {
            limitString = getString(StringIds.overLimitText);
            Typeface typeface = FontLoader.getFont(this, FontIds.emphasisFont);
            binding.includedBar.limitText.setTypeface(typeface);
        } else {
            long limitBytesInMB = limitBytes / 1024L / 1024L;
            // The cast applies to limitBytesInMB before the integer division, which truncates, so
            // 250 MB gives 1 and 50.
            int limit630 = (int) limitBytesInMB / 128;
            int limit3600 = (int) limitBytesInMB / 5;
            limitString = getString(StringIds.limitFormat, limit630, limit3600);
            // A null typeface clears the emphasis font that an earlier over-limit call may have
            // set.
            binding.includedBar.limitText.setTypeface(null);
        }
        // Made visible again here because hideLimitText may have set it to GONE.
        binding.includedBar.limitText.setVisibility(View.VISIBLE);
        binding.includedBar.limitText.setText(limitString);
    }
    
    @Override
    public void hideLimitText() {
        binding.includedBar.limitText.setVisibility(View.GONE);
    }
    
    @Override
    public void onUsedPercent(int percent) {
        runOnUiThread(() -> {
            showUsedPercent(percent);
        });
    }
    
    public final void showUsedPercent(int percent) {
        // The percent is written as plain digits into the clear button's label.
        binding.includedBar.clearButton.setText(String.valueOf(percent));
    }
    
    @Override
    public void showLoading() {
        runOnUiThread(() -> {
            showLoadingText();
        });
    }
    
    public final void showLoadingText() {
        binding.includedBar.usageText.setText(StringIds.loadingText);
    }

    @Override
    public void showLimitSheet() {
        if (limitSheetView != null) {
            limitSheet.show();
        }
    }

    @Override
    public void showStorageSheet() {
        storageSheet.show();
    }

    @Override
    public void showStorageTypeDialog(AudioStorage selectedLocation) {
        int title = StringIds.changeStorageTitle;
        String message = "";
        int ok = StringIds.confirmLabel;
        int cancel = StringIds.cancelLabel;
        
        DialogCallbacks.Callback okCallback = null;
        switch (selectedLocation) {
            case INTERNAL:
                message = getString(StringIds.internalStorageMessage);
                // Points at the activity's selectInternal, not the sheet's, so confirming calls
                // presenter.useInternalStorage.
                okCallback = this::selectInternal;
                break;
            case EXTERNAL:
                message = getString(StringIds.externalStorageMessage);
                okCallback = this::selectExternal;
                break;
            case SD_CARD:
                message = getString(StringIds.sdCardStorageMessage);
                okCallback = this::selectSdCard;
                break;
        }
        
        new SnoreDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveText(ok)
            .setNegativeText(cancel)
            .setOnPositiveClick(okCallback)
            .build()
            .show();
    }
    
    @Override
    public void showRetryBanner() {
        retryBanner.show();
    }

    @Override
    public void hideRetryBanner() {
        // Null-checked because the hide callback can arrive before onCreate has built the banner.
        if (retryBanner != null) {
            retryBanner.hide();
        }
    }

    public void closeScreen() {
        finish();
    }

    public void openAudioStorageInfo() {
        startActivity(new Intent(this, AudioStorageInfoActivity.class));
    }

    public void openDeleteAudio() {
        startActivity(new Intent(this, SettingsDeleteAudioActivity.class));
    }

    @Override
    public void showErrorDialog() {
        // Built non-cancelable, with a title and message taken from string resources.
        new ConfirmDialog.Builder(this)
            .setTitle(getString(StringIds.errorTitle))
            .setMessage(StringIds.errorMessage)
            .setCancelable(false)
            .show();
    }

    /**
     * Clear actions from the usage bar go to the presenter with no confirmation step in this
     * class.
     */
    public void onClearClicked() {
        presenter.clear();
    }

    public void onClearAllClicked() {
        presenter.clearAll();
    }
    
    public final String formatFileSize(long bytes) {
        // Formats with the platform Formatter, which uses this context's locale for the number and
        // unit.
        return Formatter.formatFileSize(this, bytes);
    }
    
    /**
     * These three are the confirm actions of the storage dialog and perform the actual switch of
     * storage location.
     */
    public final void selectSdCard() {
        presenter.useSdCardStorage();
    }
    
    public final void selectInternal() {
        presenter.useInternalStorage();
    }
    
    public final void selectExternal() {
        presenter.useExternalStorage();
    }
    
    /**
     * Retry action bound to the retry banner in onCreate.
     */
    public final void refreshStorage() {
        presenter.refresh();
    }
}
