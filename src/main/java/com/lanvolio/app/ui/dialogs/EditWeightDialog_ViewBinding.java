/*
 * Connects EditWeightDialog's fields to views in the inflated layout and routes two view events to
 * its methods. Focus changes on the value field go to inputFocusChanged, and spinner selections go
 * to onWeightUnitChanged. The value field and spinner are also kept here, so unbind() can detach
 * those listeners after clearing the target's fields.
 */
package com.lanvolio.app.ui.dialogs;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class EditWeightDialog_ViewBinding implements Unbinder {
  private EditWeightDialog target;

  private View weightValueView;
  private View unitSpinnerView;

  public EditWeightDialog_ViewBinding(EditWeightDialog target, View source) {
    this.target = target;

    target.weightTrackingSwitch = Utils.findRequiredViewAsType(source, R.id.dialog_weight_tracking, "field 'weightTrackingSwitch'", SwitchCompat.class);
    // The value field is found once as a plain View and then cast to EditText. The same View
    // reference is kept so the focus listener can be removed later.
    View view = Utils.findRequiredView(source, R.id.dialog_weight_value, "field 'weightValue' and method 'inputFocusChanged'");
    target.weightValue = Utils.castView(view, R.id.dialog_weight_value, "field 'weightValue'", EditText.class);
    weightValueView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focusedView, boolean hasFocus) {
        target.inputFocusChanged(hasFocus);
      }
    });
    target.weightUnitText = Utils.findRequiredViewAsType(source, R.id.dialog_weight_unit_text, "field 'weightUnitText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_weight_unit, "field 'weightUnitSpinner' and method 'onWeightUnitChanged'");
    target.weightUnitSpinner = Utils.castView(view, R.id.dialog_weight_unit, "field 'weightUnitSpinner'", Spinner.class);
    unitSpinnerView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the fact that something was selected is passed on; onWeightUnitChanged reads the
        // chosen unit from the spinner itself.
        target.onWeightUnitChanged();
      }

      // Losing the selection is ignored, so builder.weightUnit keeps its last value.
      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.dialog_weight_save_button, "field 'saveButton'", TextView.class);
    target.googleFitSyncSwitch = Utils.findRequiredViewAsType(source, R.id.dialog_weight_sync_google_fit, "field 'googleFitSyncSwitch'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    EditWeightDialog target = this.target;
    // A second unbind() throws because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weightTrackingSwitch = null;
    target.weightValue = null;
    target.weightUnitText = null;
    target.weightUnitSpinner = null;
    target.saveButton = null;
    target.googleFitSyncSwitch = null;

    // Listeners are removed through the saved view references, because the target's fields were
    // nulled above.
    weightValueView.setOnFocusChangeListener(null);
    weightValueView = null;
    ((AdapterView<?>) unitSpinnerView).setOnItemSelectedListener(null);
    unitSpinnerView = null;
  }
}
