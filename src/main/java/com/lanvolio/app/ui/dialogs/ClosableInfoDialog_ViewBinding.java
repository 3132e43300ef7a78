/*
 * Binds ClosableInfoDialog's OK button label from its layout, and unbind releases that reference
 * once.
 */
package com.lanvolio.app.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class ClosableInfoDialog_ViewBinding implements Unbinder {
  private ClosableInfoDialog target;

  public ClosableInfoDialog_ViewBinding(ClosableInfoDialog target, View source) {
    this.target = target;

    target.okButton = Utils.findRequiredViewAsType(source, R.id.dialog_info_ok_button, "field 'okButton'", TextView.class);
  }

  @Override
  public void unbind() {
    ClosableInfoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The dialog attaches the OK click handler itself, so this binder has no listener to remove.
    target.okButton = null;
  }
}
