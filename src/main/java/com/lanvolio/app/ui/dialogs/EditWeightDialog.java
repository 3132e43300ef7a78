/*
 * Dialog for entering a whole-number weight with a unit, plus switches for weight tracking and
 * Google Fit sync. EditWeightDialogBuilder holds the initial values and callbacks, and the
 * constructor copies them into the bound views. The builder remains shared state afterwards,
 * because onWeightUnitChanged rewrites builder.weightUnit whenever the spinner changes. The
 * tracking switch enables or disables the value field, unit label and spinner. Saving parses the
 * field and hands the integer and the selected unit to the result listener before closing.
 */
package com.lanvolio.app.ui.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnFocusChange;
import butterknife.OnItemSelected;

import com.lanvolio.app.R;
import com.lanvolio.service.Logger;
import com.lanvolio.app.service.setting.WeightUnit;
import com.lanvolio.app.ui.views.spinner.EnumSpinnerAdapter;
import com.lanvolio.app.util.WeightConverter;

public class EditWeightDialog extends BaseDialog {

  private static final String TAG = EditWeightDialog.class.getSimpleName();
  @BindView(R.id.dialog_weight_save_button) TextView saveButton;
  @BindView(R.id.dialog_weight_sync_google_fit) SwitchCompat googleFitSyncSwitch;
  @BindView(R.id.dialog_weight_value) EditText weightValue;
  @BindView(R.id.dialog_weight_unit_text) TextView weightUnitText;
  @BindView(R.id.dialog_weight_tracking) SwitchCompat weightTrackingSwitch;
  @BindView(R.id.dialog_weight_unit) Spinner weightUnitSpinner;
  private final EditWeightDialogBuilder builder;

  /**
   * Order matters here. The tracking switch is set up first, so its default on/off text can be
   * replaced by a custom trackingLabel below. The spinner comes last, after weightUnit has already
   * set the label.
   */
  private EditWeightDialog(EditWeightDialogBuilder builder) {
    super(builder);
    this.builder = builder;
    setupWeightTrackingSwitch();
    setupGoogleFitSwitch();
    setupWeightValue();

    if (builder.weightUnit != null) {
      weightUnitText.setText(builder.weightUnit.label);
    }

    if (builder.trackingLabel != null) {
      weightTrackingSwitch.setText(builder.trackingLabel);
    }
    // labelHidden only sets the starting visibility, because inputFocusChanged sets it again on
    // each focus change.
    headerView.setVisibility(builder.labelHidden ? View.GONE : View.VISIBLE);

    setupUnitSpinner();
    // Save handling goes through WeightSaveClickListener, which receives this dialog and the same
    // builder.
    saveButton.setOnClickListener(new WeightSaveClickListener(this, builder));
  }

  public static class EditWeightDialogBuilder extends BaseDialogBuilder<EditWeightDialogBuilder> {

    private CompoundButton.OnCheckedChangeListener googleFitListener;
    private CompoundButton.OnCheckedChangeListener trackingListener;
    private WeightSaveListener resultListener;

    private String trackingLabel;

    /**
     * This is the unit of the number in the value field. onWeightUnitChanged updates it, so after
     * the user changes the spinner it holds the new unit.
     */
    private WeightUnit weightUnit;

    private boolean labelHidden;
    private boolean googleFitHidden;
    private boolean googleFitSynced;
    private boolean weightTrackingOn;

    /**
     * Nullable; when it is null, setupWeightValue shows 0.
     */
    private Integer weightValue;

    /**
     * Presets the weight icon, the given title and the weight description for every dialog built
     * from this builder.
     */
    public EditWeightDialogBuilder(Context context, String title) {
      super(context);
      setIcon(R.drawable.ic_factor_weight);
      setTitle(title);
      setDescription(R.string.WEIGHT_SHORT_DESCRIPTION);
    }

    public EditWeightDialogBuilder setGoogleFitHidden(boolean isHidden) {
      this.googleFitHidden = isHidden;
      return this;
    }

    public EditWeightDialogBuilder setLabelHidden(boolean isHidden) {
      this.labelHidden = isHidden;
      return this;
    }

    public EditWeightDialogBuilder setGoogleFitSynced(boolean isSynced) {
      this.googleFitSynced = isSynced;
      return this;
    }

    public EditWeightDialogBuilder setWeightTrackingOn(boolean isOn) {
      this.weightTrackingOn = isOn;
      return this;
    }

    public EditWeightDialogBuilder setTrackingLabel(String label) {
      this.trackingLabel = label;
      return this;
    }

    public EditWeightDialogBuilder setWeightValue(Integer value) {
      this.weightValue = value;
      return this;
    }

    public EditWeightDialogBuilder setResultListener(WeightSaveListener listener) {
      this.resultListener = listener;
      return this;
    }

    public EditWeightDialogBuilder setWeightUnit(WeightUnit unit) {
      this.weightUnit = unit;
      return this;
    }

    public EditWeightDialog build() {
      return new EditWeightDialog(this);
    }

    public EditWeightDialogBuilder setTrackingListener(CompoundButton.OnCheckedChangeListener changeListener) {
      this.trackingListener = changeListener;
      return this;
    }

    public EditWeightDialogBuilder setGoogleFitListener(CompoundButton.OnCheckedChangeListener changeListener) {
      this.googleFitListener = changeListener;
      return this;
    }
  }

  /**
   * Without a custom trackingLabel the switch text follows the state; with one, the label stays
   * fixed. Disabling also clears focus from the value field, which runs inputFocusChanged(false)
   * and shows the header if the field had focus.
   */
  private void setWeightTrackingEnabled(boolean checked) {
    if (checked) {
      if (builder.trackingLabel == null) {
        weightTrackingSwitch.setText(R.string.WEIGHT_TRACKING_IS_ON);
      }
      weightValue.setEnabled(true);
      weightUnitText.setEnabled(true);
      weightUnitSpinner.setEnabled(true);
    } else {
      if (builder.trackingLabel == null) {
        weightTrackingSwitch.setText(R.string.WEIGHT_TRACKING_IS_OFF);
      }
      weightValue.setEnabled(false);
      weightValue.clearFocus();
      weightUnitText.setEnabled(false);
      weightUnitSpinner.setEnabled(false);
    }
  }

  @Override protected void inflateContent(Context context, ViewGroup root) {
    ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.dialog_edit_weight, root));
  }

  /**
   * The adapter lists every WeightUnit. The initial selection is the position of
   * builder.weightUnit, so the spinner opens on the unit the value was given in.
   */
  private void setupUnitSpinner() {
    ArrayAdapter unitAdapter = new EnumSpinnerAdapter(builder.context, R.layout.spinner_item_enum_dialog, R.layout.spinner_item_drop_down_trends,
        WeightUnit.values());
    weightUnitSpinner.setAdapter(unitAdapter);

    weightUnitSpinner.setSelection(unitAdapter.getPosition(builder.weightUnit));
  }

  @OnItemSelected(R.id.dialog_weight_unit) public void onWeightUnitChanged() {
    // When the selection equals builder.weightUnit, as with the position chosen in
    // setupUnitSpinner, nothing is converted and only the label is refreshed.
    WeightUnit currentUnit = (WeightUnit) weightUnitSpinner.getSelectedItem();
    // builder.weightUnit is the unit the text is expressed in. Conversion happens only when that
    // unit is known, differs from the spinner, and the field holds an integer. Afterwards
    // builder.weightUnit and the label both follow the spinner.
    if (builder.weightUnit != null && !builder.weightUnit.equals(currentUnit) && weightValue.getText().length() > 0) {
      // Example: builder.weightUnit is unit A, the spinner moves to unit B and the field reads 70,
      // so WeightConverter.convert(A, B, 70) replaces the text. If the field reads 70.5, parsing
      // fails and the text stays 70.5, yet builder.weightUnit still becomes B.
      try {
        Integer currentValue = Integer.parseInt(weightValue.getText().toString());
        int convertedValue = WeightConverter.convert(builder.weightUnit, currentUnit, currentValue);
        weightValue.setText(String.valueOf(convertedValue));
      } catch (NumberFormatException exception) {
        Logger.log(TAG, "User entered not integer as 'weight'");
      }
    }
    builder.weightUnit = currentUnit;
    weightUnitText.setText(currentUnit.label);
  }

  /**
   * Runs on every focus change of the value field, so the clearFocus calls elsewhere in this class
   * also reach it when the field had focus.
   */
  @OnFocusChange(R.id.dialog_weight_value) public void inputFocusChanged(boolean hasFocus) {
    if (hasFocus) {
      headerView.setVisibility(View.GONE);
    } else {
      headerView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * A null builder value shows 0. The cursor goes after the last character (for 72, position 2),
   * and focus is cleared so the field does not start focused.
   */
  private void setupWeightValue() {
    String value = "0";
    if (builder.weightValue != null) {
      value = String.valueOf(builder.weightValue);
    }
    weightValue.setText(value);
    weightValue.setSelection(value.length());
    weightValue.clearFocus();
  }

  /**
   * When the switch is hidden it gets no listener. Otherwise setChecked runs before the listener
   * is attached, so the initial state is not reported.
   */
  private void setupGoogleFitSwitch() {
    if (builder.googleFitHidden) {
      googleFitSyncSwitch.setVisibility(View.GONE);
    } else {
      googleFitSyncSwitch.setChecked(builder.googleFitSynced);
      googleFitSyncSwitch.setOnCheckedChangeListener(new GoogleFitCheckedListener(this));
    }
  }

  public void onGoogleFitChanged(CompoundButton compoundButton, boolean checked) {
    notifyGoogleFitChanged(compoundButton, checked);
  }

  /**
   * setChecked comes before the listener, so building the dialog does not send the initial state
   * to trackingListener. setWeightTrackingEnabled is then called directly to apply that state to
   * the views.
   */
  private void setupWeightTrackingSwitch() {
    weightTrackingSwitch.setChecked(builder.weightTrackingOn);
    weightTrackingSwitch.setOnCheckedChangeListener(new WeightTrackingCheckedListener(this));
    setWeightTrackingEnabled(builder.weightTrackingOn);
  }

  public void onWeightTrackingChanged(CompoundButton compoundButton, boolean checked) {
    notifyWeightTrackingChanged(compoundButton, checked);
  }

  private void notifyGoogleFitChanged(CompoundButton compoundButton, boolean checked) {
    if (builder.googleFitListener != null) {
      builder.googleFitListener.onCheckedChanged(compoundButton, checked);
    }
  }

  private void notifyWeightTrackingChanged(CompoundButton compoundButton, boolean checked) {
    setWeightTrackingEnabled(weightTrackingSwitch.isChecked());
    if (builder.trackingListener != null) {
      builder.trackingListener.onCheckedChanged(compoundButton, checked);
    }
  }

  public void onSaveClick(EditWeightDialogBuilder builder, View view) {
    saveWeight(builder, view);
  }

  /**
   * Integer.parseInt rejects text such as 70.5, an empty field or surrounding spaces. In that case
   * a toast appears and the dialog stays open. On success the unit is taken from the spinner, and
   * dismiss() follows the listener call.
   */
  private void saveWeight(EditWeightDialogBuilder builder, View view) {
    try {
      Integer weight = Integer.parseInt(weightValue.getText().toString());
      WeightUnit unit = (WeightUnit) weightUnitSpinner.getSelectedItem();
      builder.resultListener.onWeightSaved(weight, unit);
      dismiss();
    } catch (NumberFormatException exception) {
      Toast.makeText(builder.context, "Not valid number", Toast.LENGTH_SHORT).show();
      Logger.log(TAG, "User entered not integer as 'weight'");
    }
  }

  /**
   * Receives the parsed integer weight and the unit selected in the spinner when saving succeeds.
   */
  public interface WeightSaveListener {
    void onWeightSaved(Integer weight, WeightUnit unit);
  }

  /**
   * setChecked fires the switch's attached checked-change listener whenever the state actually
   * changes, just as a user toggle would.
   */
  public void setGoogleFitChecked(boolean checked) {
    googleFitSyncSwitch.setChecked(checked);
  }

}
