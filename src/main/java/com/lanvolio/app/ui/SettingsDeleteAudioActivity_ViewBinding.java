/*
 * Connects SettingsDeleteAudioActivity's view fields to the layout and sends delete-button taps to
 * onDeleteClicked. The constructor looks up each id in the source view, failing if it is missing
 * or of the wrong type. unbind clears those fields and the click listener, and throws if called a
 * second time.
 */
package com.lanvolio.app.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class SettingsDeleteAudioActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the bindings as already cleared.
     */
    private SettingsDeleteAudioActivity target;

    /**
     * Kept only so unbind can detach the click listener from the delete button.
     */
    private View deleteView;

    public SettingsDeleteAudioActivity_ViewBinding(SettingsDeleteAudioActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.spinnerSessions = Utils.findRequiredViewAsType(source, R.id.spinner_sessions, "field 'spinnerSessions'", Spinner.class);
        target.spinnerSamples = Utils.findRequiredViewAsType(source, R.id.spinner_recordings, "field 'spinnerSamples'", Spinner.class);
        View view;
        // One lookup serves both the field and the click handler; the description string names
        // both for the failure message.
        view = Utils.findRequiredView(source, R.id.delete, "field 'deleteButton' and method 'onDeleteClicked'");
        target.deleteButton = Utils.castView(view, R.id.delete, "field 'deleteButton'", Button.class);

        this.deleteView = view;
        // DebouncingOnClickListener filters out rapid repeated taps before calling
        // onDeleteClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onDeleteClicked();
            }
        });
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        SettingsDeleteAudioActivity target = this.target;
        // A second unbind call throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.spinnerSessions = null;
        target.spinnerSamples = null;
        target.deleteButton = null;
        target.progress = null;

        // Detaching the listener stops the button from keeping a reference to the activity.
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
