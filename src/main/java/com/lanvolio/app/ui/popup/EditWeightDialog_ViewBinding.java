/*
 * Connects the weight dialog to its inflated layout by assigning five view fields. It routes the
 * weight field's focus changes to inputFocusChanged and spinner selections to onWeightUnitChanged.
 * The two views that carry listeners are also kept in fields here, so unbind can remove those
 * listeners after clearing the dialog's fields.
 */
package com.lanvolio.app.ui.popup;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class EditWeightDialog_ViewBinding implements Unbinder {
  private EditWeightDialog target;

  /**
   * Held only so unbind can detach the focus listener from this view.
   */
  private View weightValueView;

  private View weightUnitView;

  public EditWeightDialog_ViewBinding(EditWeightDialog target, View source) {
    this.target = target;

    target.weightTrackingSwitch = Utils.findRequiredViewAsType(source, R.id.dialog_weight_tracking, "field 'weightTrackingSwitch'", SwitchCompat.class);
    View view;
    // findRequiredView and castView split the lookup from the type check, so the untyped view can
    // also receive the listener.
    view = Utils.findRequiredView(source, R.id.dialog_weight_value, "field 'weightValue' and method 'inputFocusChanged'");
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
    weightUnitView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        // Also reached for selections made in code, such as the initial setSelection in
        // initWeightUnitSpinner.
        target.onWeightUnitChanged();
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {}
    });
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.dialog_weight_save_button, "field 'saveButton'", TextView.class);
  }

  @Override
  public void unbind() {
    EditWeightDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weightTrackingSwitch = null;
    target.weightValue = null;
    target.weightUnitText = null;
    target.weightUnitSpinner = null;
    target.saveButton = null;

    // Removing the listeners drops the views' references to the dialog captured in the anonymous
    // listeners.
    weightValueView.setOnFocusChangeListener(null);
    weightValueView = null;

    ((AdapterView<?>) weightUnitView).setOnItemSelectedListener(null);
    weightUnitView = null;
  }
}
