/*
 * Fills a TwoOptionsDialog's three button fields from a source view and clears them in unbind.
 */
package com.lanvolio.app.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class TwoOptionsDialog_ViewBinding implements Unbinder {
  private TwoOptionsDialog target;

  /**
   * Any missing id or a view that is not a TextView makes findRequiredViewAsType throw
   * IllegalStateException.
   */
  public TwoOptionsDialog_ViewBinding(TwoOptionsDialog target, View source) {
    this.target = target;

    target.option1Button = Utils.findRequiredViewAsType(source, R.id.dialog_option_1_button, "field 'option1Button'", TextView.class);
    target.option2Button = Utils.findRequiredViewAsType(source, R.id.dialog_option_2_button, "field 'option2Button'", TextView.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.dialog_cancel_button, "field 'cancelButton'", TextView.class);
  }

  @Override
  public void unbind() {
    TwoOptionsDialog target = this.target;
    // Calling unbind a second time throws, because target was already set to null by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.option1Button = null;
    target.option2Button = null;
    target.cancelButton = null;
  }
}
