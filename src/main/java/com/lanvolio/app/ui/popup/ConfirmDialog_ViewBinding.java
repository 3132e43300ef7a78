/*
 * Assigns the confirm dialog's cancel and yes buttons from the inflated view and nulls them in
 * unbind. A missing id, or a view that is not a TextView, makes the lookup fail with the quoted
 * field description. A second unbind call throws IllegalStateException.
 */
package com.lanvolio.app.ui.popup;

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
