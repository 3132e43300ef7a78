/*
 * Shows a yes/cancel confirmation dialog whose labels and actions come from the nested Builder.
 * Both listeners are optional, and each button closes the dialog after running its listener. A
 * text resource of zero leaves the layout's own label in place. The private constructor keeps the
 * builder and wires each button once the base constructor has inflated and bound the views.
 */
package com.lanvolio.app.ui.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvolio.app.R;

public class ConfirmDialog extends BaseDialog {

    @BindView(R.id.dialog_confirm_cancel_button)
    TextView cancelButton;

    @BindView(R.id.dialog_confirm_yes_button)
    TextView yesButton;

    final Builder builder;

    public static class Builder extends BaseDialogBuilder<ConfirmDialog.Builder> {

        private DialogAction yesListener;
        private DialogAction cancelListener;
        /**
         * Zero means not set: the init methods skip setText for it, so the layout's default label
         * stays.
         */
        private int yesTextRes = 0;
        private int cancelTextRes = 0;

        public Builder(Context context) {
            super(context);
        }

        public Builder setYesListener(DialogAction yesListener) {
            this.yesListener = yesListener;
            return this;
        }

        public Builder setCancelListener(DialogAction cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setYesText(int textRes) {
            this.yesTextRes = textRes;
            return this;
        }

        public Builder setCancelText(int textRes) {
            this.cancelTextRes = textRes;
            return this;
        }

        @Override
        public BaseDialog buildDialog() {
            return build();
        }

        public ConfirmDialog build() {
            return new ConfirmDialog(this);
        }
    }

    private ConfirmDialog(Builder builder) {
        super(builder);
        this.builder = builder;
        // Needs yesButton and cancelButton bound by inflateLayout during super(builder); otherwise
        // these calls reach null fields.
        initYesButton();
        initCancelButton();
    }

    private void initYesButton() {
        yesButton.setOnClickListener(view -> {
            // The listener is read on click, not at construction, so it may still be set on the
            // builder afterwards. A null listener only skips the action, and the dialog still
            // closes.
            if (builder.yesListener != null) {
                builder.yesListener.onAction();
            }
            close();
        });
        // For example, setYesText(0) or never calling it keeps the label defined in
        // dialog_confirm.
        if (builder.yesTextRes != 0) {
            yesButton.setText(builder.yesTextRes);
        }
    }

    private void initCancelButton() {
        cancelButton.setOnClickListener(view -> {
            if (builder.cancelListener != null) {
                builder.cancelListener.onAction();
            }
            close();
        });
        if (builder.cancelTextRes != 0) {
            cancelButton.setText(builder.cancelTextRes);
        }
    }

    @Override
    protected void inflateLayout(Context context, ViewGroup parent) {
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.dialog_confirm, parent));
    }
}
