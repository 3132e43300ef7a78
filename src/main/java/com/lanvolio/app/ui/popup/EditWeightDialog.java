/*
 * Lets the user switch weight tracking on or off, enter an integer weight, pick its unit, and
 * confirm. The Builder presets the icon, message and description and carries the initial value,
 * unit, tracking flag and listeners; the constructor fills the views from it. builder.unit is
 * shared state: it starts as the caller's unit and is overwritten on each unit change, so the
 * entered number can be converted from the previous unit to the new one. Saving parses the field
 * and passes the number and the spinner's unit to the listener. The dialog closes only when
 * parsing succeeds.
 */
package com.lanvolio.app.ui.popup;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnFocusChange;
import butterknife.OnItemSelected;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.views.adapters.EnumSpinnerAdapter;
import com.lanvolio.utils.WeightConverter;
import com.lanvolio.service.Logger;
import com.lanvolio.service.SettingsOptions.WeightUnit;

public class EditWeightDialog extends BaseDialog {

    /**
     * Tag passed to Logger for the warnings below.
     */
    static final String LOG_TAG = EditWeightDialog.class.getSimpleName();

    @BindView(R.id.dialog_weight_tracking)
    SwitchCompat weightTrackingSwitch;

    @BindView(R.id.dialog_weight_unit)
    Spinner weightUnitSpinner;

    @BindView(R.id.dialog_weight_unit_text)
    TextView weightUnitText;

    @BindView(R.id.dialog_weight_value)
    EditText weightValue;

    @BindView(R.id.dialog_weight_save_button)
    TextView saveButton;

    public interface WeightListener {
        void onWeightConfirmed(Integer weight, WeightUnit unit);
    }

    final Builder builder;

    public static class Builder extends BaseDialogBuilder<EditWeightDialog.Builder> {

        /**
         * Null means no value was given; initWeightValue then shows "0".
         */
        private Integer initialValue;
        private boolean weightTracking;
        /**
         * After construction this also serves as the current unit, since onWeightUnitChanged
         * overwrites it. If it is null, conversion never happens.
         */
        private WeightUnit unit;
        private EditWeightDialog.WeightListener listener;
        private CompoundButton.OnCheckedChangeListener checkedChangeListener;

        public Builder(Context context) {
            super(context);
            setIconRes(R.drawable.ic_factor_weight);
            setMessageRes(R.string.weight);
            setDescriptionRes(R.string.weight_description);
        }

        public Builder setWeightTracking(boolean weightTracking) {
            this.weightTracking = weightTracking;
            return this;
        }

        public Builder setWeightValue(Integer weight) {
            this.initialValue = weight;
            return this;
        }

        public Builder setWeightUnit(WeightUnit unit) {
            this.unit = unit;
            return this;
        }

        public Builder setListener(EditWeightDialog.WeightListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
            this.checkedChangeListener = listener;
            return this;
        }

        @Override
        public BaseDialog buildDialog() {
            return build();
        }

        public EditWeightDialog build() {
            return new EditWeightDialog(this);
        }
    }

    private EditWeightDialog(final Builder builder) {
        super(builder);
        this.builder = builder;
        // Shown at start; inputFocusChanged hides it while the weight field has focus.
        hintView.setVisibility(View.VISIBLE);
        initWeightSwitch();
        initWeightValue();
        if (builder.unit != null) {
            weightUnitText.setText(builder.unit.label);
        }
        initWeightUnitSpinner();
        saveButton.setOnClickListener(view -> {
            try {
                // Fails for empty text, decimals such as "72.5", or values beyond int range. These
                // show a toast and keep the dialog open.
                Integer weight = Integer.parseInt(weightValue.getText().toString());
                // The unit is taken from the spinner, not from builder.unit, though the two agree
                // once onWeightUnitChanged has run for the current selection.
                WeightUnit unit = (WeightUnit) weightUnitSpinner.getSelectedItem();
                builder.listener.onWeightConfirmed(weight, unit);
                close();
            } catch (NumberFormatException ex) {
                Toast.makeText(builder.context, "Not valid number", Toast.LENGTH_SHORT).show();
                Logger.warn(LOG_TAG, "User entered not integer as 'weight'");
            }
        });
    }

    private void initWeightSwitch() {
        // setChecked runs before the listener is attached, so the listener does not fire here; the
        // explicit setWeightEnabled call below applies the initial state instead.
        weightTrackingSwitch.setChecked(builder.weightTracking);
        weightTrackingSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setWeightEnabled(weightTrackingSwitch.isChecked());
            // The external listener is optional. It is told about each change after the fields
            // have been enabled or disabled.
            if (builder.checkedChangeListener != null) {
                builder.checkedChangeListener.onCheckedChanged(buttonView, isChecked);
            }
        });
        setWeightEnabled(builder.weightTracking);
    }

    private void initWeightValue() {
        String weight = "0";
        if (builder.initialValue != null) {
            weight = String.valueOf(builder.initialValue);
        }
        weightValue.setText(weight);
        // Puts the cursor after the last digit; for example, initial 70 gives text "70" and
        // selection 2.
        weightValue.setSelection(weight.length());
        weightValue.clearFocus();
    }

    private void initWeightUnitSpinner() {
        EnumSpinnerAdapter<WeightUnit> weightUnitAdapter = new EnumSpinnerAdapter<>(builder.context, R.layout.spinner_item_enum_dialog, WeightUnit.values());
        weightUnitSpinner.setAdapter(weightUnitAdapter);
        // Selects the builder's unit, so the spinner and builder.unit start equal and the first
        // selection callback skips conversion.
        weightUnitSpinner.setSelection(weightUnitAdapter.getPosition(builder.unit));
    }

    @Override
    protected void inflateLayout(Context context, ViewGroup parent) {
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.dialog_edit_weight, parent));
    }

    final void setWeightEnabled(boolean enabled) {
        if (enabled) {
            weightTrackingSwitch.setText(R.string.weight_tracking_on);
            weightValue.setEnabled(true);
            weightUnitText.setEnabled(true);
            weightUnitSpinner.setEnabled(true);
        } else {
            weightTrackingSwitch.setText(R.string.weight_tracking_off);
            weightValue.setEnabled(false);
            // If the field had focus, clearing it makes inputFocusChanged show the hint again.
            weightValue.clearFocus();
            weightUnitText.setEnabled(false);
            weightUnitSpinner.setEnabled(false);
        }
    }

    @OnFocusChange
    public void inputFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            hintView.setVisibility(View.GONE);
        } else {
            hintView.setVisibility(View.VISIBLE);
        }
    }

    @OnItemSelected
    public void onWeightUnitChanged() {
        WeightUnit newWeightUnit = (WeightUnit) weightUnitSpinner.getSelectedItem();
        // Convert the entered value into the newly selected unit
        if (builder.unit != null && !builder.unit.equals(newWeightUnit)) {
            try {
                // Text that does not parse is left unchanged, yet builder.unit still moves to the
                // new unit below.
                Integer weight = Integer.parseInt(weightValue.getText().toString());
                int newWeight = WeightConverter.convert(builder.unit, newWeightUnit, weight);
                weightValue.setText(String.valueOf(newWeight));
            } catch (NumberFormatException ex) {
                Logger.warn(LOG_TAG, "User entered not integer as 'weight'");
            }
            // Records the unit now shown, so the next switch converts from this unit rather than
            // the caller's original one.
            builder.unit = newWeightUnit;
        }
        // Runs even when builder.unit is null or unchanged, so the label always matches the
        // spinner.
        weightUnitText.setText(newWeightUnit.label);
    }
}
