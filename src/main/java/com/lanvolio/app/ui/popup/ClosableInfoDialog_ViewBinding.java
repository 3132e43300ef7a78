/*
 * Looks up the OK button in the inflated view and assigns it to the dialog, failing with the
 * quoted description if the id is absent or not a TextView. unbind clears it and throws if called
 * a second time.
 */
package com.lanvolio.app.ui.popup;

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

    target.okButton = null;
  }
}
