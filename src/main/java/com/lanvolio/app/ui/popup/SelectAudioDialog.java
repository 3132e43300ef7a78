/*
 * A three-choice dialog. The Builder collects a label for the first button and one DialogAction
 * per button, and the private constructor wires each button to run its action and then dismiss.
 * The views come from inflateContent, which inflates the select-audio layout into the parent and
 * binds the fields with ButterKnife, so they must be set before the constructor's setup calls run.
 */
package com.lanvolio.app.ui.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvolio.app.R;

public class SelectAudioDialog extends BaseDialog {

    @BindView(R.id.dialog_select_audio_auto_button) TextView autoButton;
    @BindView(R.id.dialog_select_audio_manual_button) TextView manualButton;
    @BindView(R.id.dialog_select_audio_no_button) TextView noButton;

    /**
     * Kept so the click handlers read the actions when a button is clicked, not when it is wired.
     */
    protected final SelectAudioDialog.Builder params;

    public static class Builder extends BaseDialog.BaseDialogBuilder<SelectAudioDialog.Builder> {

        private DialogAction onAutoClick;
        private DialogAction onManualClick;
        private DialogAction onNoClick;

        private String autoText;


        /**
         * Returns the same object as create, typed as BaseDialog for callers of the base builder.
         */
        @Override
        public BaseDialog build() {
            return create();
        }

        public Builder(Context context) {
            super(context);
        }

        public Builder setAutoText(String deviceName) {
            this.autoText = deviceName;
            return this;
        }

        public Builder setOnAutoClick(DialogAction action) {
            onAutoClick = action;
            return this;
        }

        public Builder setOnManualClick(DialogAction action) {
            onManualClick = action;
            return this;
        }

        public Builder setOnNoClick(DialogAction action) {
            onNoClick = action;
            return this;
        }

        public SelectAudioDialog create() {
            return new SelectAudioDialog(this);
        }


    }

    /**
     * The Builder's actions are invoked without checks, so each of the three setOn...Click setters
     * must be called before create.
     */
    private SelectAudioDialog(SelectAudioDialog.Builder params) {
        super(params);

        this.params = params;

        setupAutoButton();
        setupManualButton();
        setupNoButton();
    }

    private void setupAutoButton() {

        autoButton.setText(params.autoText);
        autoButton.setOnClickListener((v) -> {
            params.onAutoClick.onClick();
            dismiss();
        });
    }

    private void setupManualButton() {

        manualButton.setOnClickListener((v) -> {
            params.onManualClick.onClick();
            dismiss();
        });
    }

    private void setupNoButton() {
        noButton.setOnClickListener((v) -> {
            params.onNoClick.onClick();
            dismiss();
        });
    }

    @Override
    protected void inflateContent(Context context, ViewGroup parent) {
        View ui = LayoutInflater.from(context).inflate(R.layout.dialog_select_audio, parent);
        ButterKnife.bind(this, ui);
    }
}
