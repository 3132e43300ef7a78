/*
 * Shows a dialog with one checkbox and two buttons, set up entirely through the nested Builder.
 * The builder's setters turn string resources into text and store listeners, and the private
 * constructor reads them once. After the base constructor runs, the three init methods copy each
 * label onto its bound view and attach a click or toggle handler. Either button runs its action
 * and then closes the dialog. Toggling the checkbox only reports the new state and leaves the
 * dialog open.
 */
package com.lanvolio.app.ui.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvolio.app.R;

public class CheckboxActionDialog extends BaseDialog {
    @BindView(R.id.dialog_with_checkBox_checkBox)
    CheckBox checkBox;
    @BindView(R.id.dialog_with_checkBox_button_positive)
    TextView buttonPositive;
    @BindView(R.id.dialog_with_checkBox_button_negative)
    TextView buttonNegative;
    /**
     * Kept so the click and toggle handlers, which run later, can read the listeners stored on it
     * at the moment they fire.
     */
    protected final CheckboxActionDialog.Builder builder;

    private CheckboxActionDialog(CheckboxActionDialog.Builder builder) {
        super(builder);
        this.builder = builder;
        // The bound views are used straight away, so inflateLayout must already have bound them
        // during super(builder).
        this.initPositiveButton();
        this.initNegativeButton();
        this.initCheckBox();
    }

    private void initCheckBox() {
        this.checkBox.setText(this.builder.checkBoxText);
        this.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Called on every toggle with the new state. checkedListener is called without a null
            // check, so it must be set before the user can toggle.
            this.builder.checkedListener.onToggled(isChecked);
        });
    }

    private void initPositiveButton() {
        this.buttonPositive.setText(this.builder.positiveText);
        this.buttonPositive.setOnClickListener((view) -> {
            // The action runs before close(). positiveListener is invoked unconditionally, so it
            // has to be set.
            this.builder.positiveListener.onAction();
            this.close();
        });
    }

    private void initNegativeButton() {
        this.buttonNegative.setText(this.builder.negativeText);
        this.buttonNegative.setOnClickListener((view) -> {
            this.builder.negativeListener.onAction();
            this.close();
        });
    }

    @Override
    protected void inflateLayout(Context context, ViewGroup parent) {
        // Inflates the checkbox layout into parent and binds the three annotated views through the
        // matching CheckboxActionDialog_ViewBinding.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.dialog_with_checkbox, parent));
    }

    public interface CheckedListener {
        void onToggled(boolean checked);
    }

    public static class Builder extends BaseDialog.BaseDialogBuilder<CheckboxActionDialog.Builder> {
        private String positiveText;
        private String negativeText;
        private String checkBoxText;
        private BaseDialog.DialogAction positiveListener;
        private BaseDialog.DialogAction negativeListener;
        private CheckboxActionDialog.CheckedListener checkedListener;

        @Override
        public BaseDialog buildDialog() {
            return this.build();
        }

        public Builder(Context context) {
            super(context);
        }

        public CheckboxActionDialog.Builder setPositiveText(int textRes) {
            // The resource is resolved immediately, so the builder's context and the id must be
            // valid here, not at build time.
            this.positiveText = this.context.getString(textRes);
            return this;
        }

        public CheckboxActionDialog.Builder setPositiveListener(BaseDialog.DialogAction listener) {
            this.positiveListener = listener;
            return this;
        }

        public CheckboxActionDialog.Builder setNegativeText(int textRes) {
            this.negativeText = this.context.getString(textRes);
            return this;
        }

        public CheckboxActionDialog.Builder setCheckBoxText(int textRes) {
            this.checkBoxText = this.context.getString(textRes);
            return this;
        }

        public CheckboxActionDialog.Builder setNegativeListener(BaseDialog.DialogAction listener) {
            this.negativeListener = listener;
            return this;
        }

        public CheckboxActionDialog.Builder setCheckedListener(CheckboxActionDialog.CheckedListener listener) {
            this.checkedListener = listener;
            return this;
        }

        /**
         * Each call creates a new dialog that keeps a reference to this builder. Listeners are
         * read at click time, so replacing them on the builder afterwards changes what an existing
         * dialog calls.
         */
        public CheckboxActionDialog build() {
            return new CheckboxActionDialog(this);
        }
    }
}
