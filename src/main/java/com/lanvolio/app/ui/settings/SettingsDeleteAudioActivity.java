/*
 * Audio-storage settings screen. Two spinners read and write the saved-sessions and
 * archived-samples settings. A button starts the archive-audio use case, and a text row opens a
 * bottom sheet that offers two delete actions. Each delete action first asks for confirmation.
 * Every long-running action disables both controls and shows the progress bar until its completion
 * callback turns them back on. onCreate must run before any click handler, because it creates
 * binding and bottomSheet.
 */
package com.lanvolio.app.ui.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.LifecycleOwner;

import app.analytics.ScreenAnalytics;

import com.lanvolio.app.ui.base.BaseActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvolio.app.service.setting.ArchivedSamples;
import com.lanvolio.app.service.setting.SavedSessions;
import com.lanvolio.app.ui.EnumSpinnerAdapter;
import com.lanvolio.app.usecase.ArchiveAudioUseCase;
import com.lanvolio.app.usecase.DeleteAudioSampleUseCase;
import com.lanvolio.app.util.HtmlTextHelper;
import com.lanvolio.app.util.InsetsPaddingHelper;

import app.ui.binding.ProgressSpinnerBinding;
import app.ui.binding.TwoTextRowBinding;

import dialogs.ConfirmationCallbacks;
import dialogs.ConfirmationDialog;

import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import di.ServiceLocator;


import app.resources4.StringIds;
import app.resources4.StringRes;

public class SettingsDeleteAudioActivity extends BaseActivity {
    public BottomSheetDialog bottomSheet;
    public ProgressSpinnerBinding binding = null;

    /**
     * Builds the bottom sheet's content and owns its two delete actions. It reaches the outer
     * activity to dismiss the sheet, show the confirmation dialog and toggle the controls.
     * valueText starts the archived-sample delete and titleText starts the delete-all.
     */
    public class BottomSheetController {
        public final DeleteAudioSampleUseCase deleteUseCase;
        public final LifecycleOwner lifecycleOwner;
        public final View rootView;

        /**
         * Both completion callbacks return Unit so they can be handed to Kotlin-style function
         * parameters of the use case.
         */
        public final Unit onDeleteCompleted() {
            SettingsDeleteAudioActivity.enableActionButtonsFor(SettingsDeleteAudioActivity.this);
            return Unit.INSTANCE;
        }

        public final Unit onArchivedSamplesDeleted() {
            SettingsDeleteAudioActivity.enableActionButtonsFor(SettingsDeleteAudioActivity.this);
            return Unit.INSTANCE;
        }

        public final void onFirstOptionClick(View view) {
            handleFirstOption();
        }

        public final void onSecondOptionClick(View view) {
            handleSecondOption();
        }

        /**
         * The delete use case is fetched once from the service locator, and this one instance
         * serves both options.
         */
        public BottomSheetController(LifecycleOwner lifecycleOwner, TwoTextRowBinding twoTextRowBinding) {
            this.deleteUseCase = (DeleteAudioSampleUseCase) ServiceLocator.get(DeleteAudioSampleUseCase.class);
            this.lifecycleOwner = lifecycleOwner;
            twoTextRowBinding.valueText.setOnClickListener(view -> onFirstOptionClick(view));
            twoTextRowBinding.titleText.setOnClickListener(view -> onSecondOptionClick(view));
            this.rootView = twoTextRowBinding.getRoot();
        }

        /**
         * Dismissing the sheet first keeps it from sitting under the dialog. Nothing is deleted
         * unless the user confirms.
         */
        public void handleSecondOption() {
            SettingsDeleteAudioActivity.this.bottomSheet.dismiss();
            SettingsDeleteAudioActivity.this.showConfirmationDialog(() -> deleteSessions());
        }

        public void handleFirstOption() {
            SettingsDeleteAudioActivity.this.bottomSheet.dismiss();
            SettingsDeleteAudioActivity.this.showConfirmationDialog(() -> deleteArchivedSamples());
        }

        /**
         * Controls stay disabled until the use case calls back, so a second delete or archive
         * cannot start while this one is running.
         */
        public final void deleteArchivedSamples() {
            SettingsDeleteAudioActivity.disableActionButtonsFor(SettingsDeleteAudioActivity.this);
            this.deleteUseCase.deleteNonFavouriteSamples(this.lifecycleOwner, () -> onArchivedSamplesDeleted());
        }

        public final void deleteSessions() {
            SettingsDeleteAudioActivity.disableActionButtonsFor(SettingsDeleteAudioActivity.this);
            this.deleteUseCase.deleteAll(this.lifecycleOwner, () -> onDeleteCompleted());
        }
    }

    /**
     * Static forwarders that the inner controller calls with the enclosing activity instance.
     */
    public static void disableActionButtonsFor(SettingsDeleteAudioActivity settingsDeleteAudioActivity) {
        settingsDeleteAudioActivity.disableActionButtons();
    }

    public static void enableActionButtonsFor(SettingsDeleteAudioActivity settingsDeleteAudioActivity) {
        settingsDeleteAudioActivity.enableActionButtons();
    }

    private void setupClickListeners() {
        this.binding.actionButton.setOnClickListener(view -> onDeleteAudioClick(view));
        this.binding.messageText.setOnClickListener(view -> onSamplesClick(view));
    }

    private void onDeleteAudioClick(View view) {
        deleteAudio();
    }

    private void onSamplesClick(View view) {
        showBottomSheet();
    }

    @Override
    public void showErrorMessage(int i) {
        // Shows the message for the given resource id.
        super.showErrorMessage(i);
    }

    /**
     * The given callback runs only when the dialog is confirmed. Dismissing the dialog does
     * nothing.
     */
    public final void showConfirmationDialog(ConfirmationCallbacks.OnConfirmed onConfirmed) {
        new ConfirmationDialog.Builder(this).setTitle(StringRes.deleteAudioConfirmTitle).setMessage(StringRes.deleteAudioConfirmMessage).setOnConfirmed(onConfirmed).build().show();
    }

    /**
     * Half alpha dims the two controls while they are disabled. Visibility 0 (VISIBLE) shows the
     * progress bar.
     */
    public final void disableActionButtons() {
        this.binding.actionButton.setEnabled(false);
        this.binding.actionButton.setAlpha(0.5f);
        this.binding.messageText.setEnabled(false);
        this.binding.messageText.setAlpha(0.5f);
        this.binding.progressBar.setVisibility(0);
    }

    /**
     * Reverses disableActionButtons: full alpha, enabled, and the progress bar set to 8 (GONE).
     */
    public final void enableActionButtons() {
        this.binding.actionButton.setEnabled(true);
        this.binding.actionButton.setAlpha(1.0f);
        this.binding.messageText.setEnabled(true);
        this.binding.messageText.setAlpha(1.0f);
        this.binding.progressBar.setVisibility(8);
    }

    public final void setupBottomSheet() {
        this.bottomSheet = new BottomSheetDialog(this);
        // Only the controller's root view is kept by the dialog. The controller itself stays
        // reachable through the click listeners it installed.
        this.bottomSheet.setContentView(new BottomSheetController(this, TwoTextRowBinding.inflate(getLayoutInflater())).rootView);
    }

    public final void setupSpinners() {
        com.lanvolio.app.service.AppSettings appSettings = (com.lanvolio.app.service.AppSettings) ServiceLocator.get(com.lanvolio.app.service.AppSettings.class);
        // The list follows the enum's declaration order, so a spinner position maps directly to
        // the enum constant at that index.
        List asList = Arrays.asList(SavedSessions.values());
        this.binding.secondSpinner.setAdapter(new EnumSpinnerAdapter<SavedSessions>(this, asList) {
            @Override
            public String toLabel(SavedSessions savedSessions) {
                return String.valueOf(savedSessions.sessions);
            }
        });
        // Preselects the position of the currently stored value, found by its index in the same
        // list.
        this.binding.secondSpinner.setSelection(asList.indexOf(appSettings.getSavedSessions()));
        this.binding.secondSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                // Each selection is written to settings at once. There is no separate save step.
                appSettings.setSavedSessions((SavedSessions) asList.get(i));
            }
        });
        List asList2 = Arrays.asList(ArchivedSamples.values());
        this.binding.firstSpinner.setAdapter(new EnumSpinnerAdapter<ArchivedSamples>(this, asList2) {
            @Override
            public String toLabel(ArchivedSamples archivedSamples) {
                return String.valueOf(archivedSamples.samples);
            }
        });
        this.binding.firstSpinner.setSelection(asList2.indexOf(appSettings.getArchivedSamples()));
        this.binding.firstSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                appSettings.setArchivedSamples((ArchivedSamples) asList2.get(i));
            }
        });
    }

    public final Unit onDeleteFinished() {
        enableActionButtons();
        return Unit.INSTANCE;
    }

    public void showBottomSheet() {
        this.bottomSheet.show();
    }

    /**
     * The activity is passed as the use case's first argument. The completion callback re-enables
     * the controls through onDeleteFinished.
     */
    public void deleteAudio() {
        disableActionButtons();
        ((ArchiveAudioUseCase) ServiceLocator.get(ArchiveAudioUseCase.class)).launchFor(this, () -> onDeleteFinished());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Enabled before inflating so that vector drawables referenced from resources can load
        // through AppCompat.
        androidx.appcompat.app.AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        this.binding = ProgressSpinnerBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        setupClickListeners();
        // The description resource is parsed as HTML with flags 0, so its markup is shown as
        // formatting rather than as raw tags.
        this.binding.titleText.setText(HtmlTextHelper.fromResource(this, StringRes.deleteAudioDescription, 0));
        setSupportActionBar(this.binding.toolbar);
        InsetsPaddingHelper.applyInsetPadding(this.binding.getRoot());
        setTitle(StringRes.deleteAudioTitle);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        setupSpinners();
        setupBottomSheet();
        // Hidden at start. It is only shown while an archive or delete is in progress.
        this.binding.progressBar.setVisibility(8);
    }

    @Override
    public ScreenAnalytics getScreenTag() {
        return new ScreenAnalytics("audio_storage_delete");
    }
}
