/*
 * Binds ConfirmDialog's two button fields from the inflated source view by id, and each must exist
 * and be a TextView. unbind() clears both fields and the stored target, so a second unbind()
 * throws IllegalStateException because the target is already null.
 */
package com.lanvolio.app.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class ConfirmDialog_ViewBinding implements Unbinder {
  private ConfirmDialog target;

  public ConfirmDialog_ViewBinding(ConfirmDialog target, View source) {
    this.target = target;

    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.dialog_confirm_cancel_button, "field 'cancelButton'", TextView.class);
    target.yesButton = Utils.findRequiredViewAsType(source, R.id.dialog_confirm_yes_button, "field 'yesButton'", TextView.class);
  }

  @Override
  public void unbind() {
    ConfirmDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelButton = null;
    target.yesButton = null;
  }
}
