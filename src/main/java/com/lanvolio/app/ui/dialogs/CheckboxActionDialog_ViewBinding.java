/*
 * Connects CheckboxActionDialog's checkbox and its positive and negative button labels to the
 * inflated layout, and unbind clears them exactly once.
 */
package com.lanvolio.app.ui.dialogs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class CheckboxActionDialog_ViewBinding implements Unbinder {
  private CheckboxActionDialog target;

  public CheckboxActionDialog_ViewBinding(CheckboxActionDialog target, View source) {
    this.target = target;

    // The buttons are bound only as fields. Their clicks are attached by the dialog itself, not by
    // this binder.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.dialog_with_checkBox_checkBox, "field 'checkBox'", CheckBox.class);
    target.buttonPositive = Utils.findRequiredViewAsType(source, R.id.dialog_with_checkBox_button_positive, "field 'buttonPositive'", TextView.class);
    target.buttonNegative = Utils.findRequiredViewAsType(source, R.id.dialog_with_checkBox_button_negative, "field 'buttonNegative'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckboxActionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call throw.
    this.target = null;

    target.checkBox = null;
    target.buttonPositive = null;
    target.buttonNegative = null;
  }
}
