/*
 * Connects the time-in-bed dialog's two time pickers and difference label to its layout, and wires
 * the confirm and cancel buttons to onConfirmClick and onCancelClick. Each button listener
 * debounces quick repeat taps. unbind() may run once. It clears the three fields, then removes
 * both click listeners and drops the button references, so the dialog object no longer holds the
 * old views.
 */
package com.lanvolio.app.ui.dialogs;

import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class AdjustTimeInBedDialog_ViewBinding implements Unbinder {
  private AdjustTimeInBedDialog target;

  private View confirmButton;

  private View cancelButton;

  public AdjustTimeInBedDialog_ViewBinding(AdjustTimeInBedDialog target, View source) {
    this.target = target;

    // A missing id or a view of another type throws here, so the layout must contain both pickers
    // and the label.
    target.timePickerStart = Utils.findRequiredViewAsType(source, R.id.dialog_adjust_time_in_bed_start_time, "field 'timePickerStart'", TimePicker.class);
    target.timePickerEnd = Utils.findRequiredViewAsType(source, R.id.dialog_adjust_time_in_bed_end_time, "field 'timePickerEnd'", TimePicker.class);
    target.difference = Utils.findRequiredViewAsType(source, R.id.dialog_adjust_time_in_bed_difference, "field 'difference'", TextView.class);
    // Confirm and cancel are held only in this binder, because the dialog has no fields for them.
    confirmButton = Utils.findRequiredView(source, R.id.dialog_adjust_time_in_bed_confirm, "method 'onConfirmClick'");
    confirmButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onConfirmClick();
      }
    });
    cancelButton = Utils.findRequiredView(source, R.id.dialog_adjust_time_in_bed_cancel, "method 'onCancelClick'");
    cancelButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    AdjustTimeInBedDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timePickerStart = null;
    target.timePickerEnd = null;
    target.difference = null;

    // Detaching the listeners first stops the views from keeping the dialog alive through the
    // anonymous classes.
    confirmButton.setOnClickListener(null);
    confirmButton = null;
    cancelButton.setOnClickListener(null);
    cancelButton = null;
  }
}
