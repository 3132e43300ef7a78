/*
 * Shows a two-button dialog for deleting audio. One button, with caller-supplied text, runs the
 * auto action; the other runs the delete action; both close the dialog afterwards. The Builder
 * stores the text and both actions. The private constructor keeps the builder and wires the
 * buttons after the base constructor has bound the views.
 */
package com.lanvolio.app.ui.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvolio.app.R;

public class DeleteAudioDialog extends BaseDialog {
    @BindView(R.id.dialog_delete_audio_auto_button)
    TextView autoButton;
    @BindView(R.id.dialog_delete_all)
    TextView deleteButton;
    protected final DeleteAudioDialog.Builder builder;

    private DeleteAudioDialog(DeleteAudioDialog.Builder builder) {
        super(builder);
        this.builder = builder;
        this.initAutoButton();
        this.initDeleteButton();
    }

    private void initAutoButton() {
        // The label comes from setAutoText as a plain string, not a resource id.
        this.autoButton.setText(this.builder.autoText);
        this.autoButton.setOnClickListener((view) -> {
            // autoListener is called without a null check, so it must be set before the user can
            // press the button.
            this.builder.autoListener.onAction();
            this.close();
        });
    }

    private void initDeleteButton() {
        // Only a click handler is set here, so the delete button keeps the text from its layout.
        this.deleteButton.setOnClickListener((view) -> {
            // deleteListener must likewise be set; the action runs before close().
            this.builder.deleteListener.onAction();
            this.close();
        });
    }

    @Override
    protected void inflateLayout(Context context, ViewGroup parent) {
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.dialog_delete_audio, parent));
    }

    public static class Builder extends BaseDialog.BaseDialogBuilder<DeleteAudioDialog.Builder> {
        private String autoText;
        private BaseDialog.DialogAction autoListener;
        private BaseDialog.DialogAction deleteListener;

        @Override
        public BaseDialog buildDialog() {
            return this.build();
        }

        public Builder(Context context) {
            super(context);
        }

        public DeleteAudioDialog.Builder setAutoText(String text) {
            this.autoText = text;
            return this;
        }

        public DeleteAudioDialog.Builder setAutoListener(BaseDialog.DialogAction autoListener) {
            this.autoListener = autoListener;
            return this;
        }

        public DeleteAudioDialog.Builder setDeleteListener(BaseDialog.DialogAction deleteListener) {
            this.deleteListener = deleteListener;
            return this;
        }

        public DeleteAudioDialog build() {
            return new DeleteAudioDialog(this);
        }
    }
}
