/*
 * Builds a dialog with a checkbox and positive and negative buttons whose texts and callbacks come
 * from its builder. After the base dialog binds the views, the constructor copies the builder's
 * texts onto the buttons and checkbox and attaches handlers. Every checkbox toggle is passed
 * straight to the checked listener. Either button calls its own listener and then closes the
 * dialog, so the builder has to supply all three listeners and texts before create().
 */
package com.lanvolio.app.ui.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvolio.app.R;

public class CheckboxActionDialog extends BaseDialog {

    @BindView(R.id.dialog_with_checkBox_button_positive)
    TextView buttonPositive;

    @BindView(R.id.dialog_with_checkBox_button_negative)
    TextView buttonNegative;

    @BindView(R.id.dialog_with_checkBox_checkBox)
    CheckBox checkBox;

    /**
     * The builder is read again on every click or toggle, not only while the dialog is set up.
     */
    protected final CheckboxActionBuilder builder;

    private CheckboxActionDialog(CheckboxActionBuilder builder) {
        super(builder);
        this.builder = builder;

        // These run after super(builder), so the button and checkbox fields must already be bound
        // there.
        setupPositiveButton();
        setupNegativeButton();
        setupCheckBox();
    }

    private void setupCheckBox() {
        checkBox.setText(builder.checkBoxText);
        // The listener is attached after the text is set. Setting text does not toggle the box,
        // and the box's starting checked state is left as it is.
        checkBox.setOnCheckedChangeListener(this::onCheckedChanged);
    }

    private void setupNegativeButton() {
        buttonNegative.setText(builder.negativeText);
        buttonNegative.setOnClickListener(this::onNegativeClick);
    }

    private void setupPositiveButton() {
        buttonPositive.setText(builder.positiveText);
        buttonPositive.setOnClickListener(this::onPositiveClick);
    }

    //region Interfaces
    public interface CheckedListener {
        void onChecked(boolean isChecked);
    }
    //endregion

    private void handleCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        // This fires on each change of state, both to checked and to unchecked.
        builder.checkedListener.onChecked(isChecked);
    }

    private void handlePositiveClick(View view) {
        // The caller's listener runs before the dialog closes, so it can still read the dialog's
        // state.
        builder.positiveListener.onClick();
        dismiss();
    }

    private void handleNegativeClick(View view) {
        builder.negativeListener.onClick();
        dismiss();
    }

    //region BaseDialog overrides
    @Override
    protected void inflateContent(Context context, ViewGroup view) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_with_checkbox, view);
        ButterKnife.bind(this, contentView);
    }
    //endregion

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        handleCheckedChanged(buttonView, isChecked);
    }

    public void onPositiveClick(View view) {
        handlePositiveClick(view);
    }

    public void onNegativeClick(View view) {
        handleNegativeClick(view);
    }

    //region Builder

    /**
     * Builds the {@link CheckboxActionDialog}
     */
    public static class CheckboxActionBuilder extends BaseDialogBuilder<CheckboxActionBuilder> {

        /**
         * The texts are resolved from resource ids when each setter is called, using the builder's
         * context.
         */
        private String positiveText;
        private String negativeText;
        private String checkBoxText;
        private ClickListener positiveListener;
        private ClickListener negativeListener;
        private CheckedListener checkedListener;

        public CheckboxActionBuilder(Context context) {
            super(context);
        }

        /**
         * Creates the dialog
         */
        public CheckboxActionDialog create() {
            return new CheckboxActionDialog(this);
        }

        public CheckboxActionBuilder setCheckedListener(CheckedListener checkedListener) {
            this.checkedListener = checkedListener;
            return this;
        }

        /**
         * An unknown resource id throws at once here, not later when the dialog is shown.
         */
        public CheckboxActionBuilder setCheckBoxText(@StringRes int textId) {
            checkBoxText = context.getString(textId);
            return this;
        }

        public CheckboxActionBuilder setNegativeListener(ClickListener listener) {
            negativeListener = listener;
            return this;
        }

        public CheckboxActionBuilder setNegativeText(@StringRes int textId) {
            negativeText = context.getString(textId);
            return this;
        }

        public CheckboxActionBuilder setPositiveListener(ClickListener listener) {
            positiveListener = listener;
            return this;
        }

        public CheckboxActionBuilder setPositiveText(@StringRes int textId) {
            positiveText = context.getString(textId);
            return this;
        }
    }
    //endregion
}
