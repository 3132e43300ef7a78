/*
 * Assigns the four views of the email editing layout to an EditEmailDialog and releases them on
 * unbind. Each lookup checks both presence and type and fails with the quoted field description
 * otherwise. The layout must therefore contain all four ids with matching widget types.
 */
package com.lanvolio.app.ui.popup;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class EditEmailDialog_ViewBinding implements Unbinder {
  private EditEmailDialog target;

  public EditEmailDialog_ViewBinding(EditEmailDialog target, View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.dialog_edit_email_title, "field 'titleText'", TextView.class);
    target.emailInput = Utils.findRequiredViewAsType(source, R.id.dialog_edit_email_input, "field 'emailInput'", EditText.class);
    target.okButton = Utils.findRequiredViewAsType(source, R.id.dialog_edit_email_ok_button, "field 'okButton'", TextView.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.dialog_edit_email_cancel_button, "field 'cancelButton'", TextView.class);
  }

  @Override
  public void unbind() {
    EditEmailDialog target = this.target;
    // Because the target is set to null first, only the first unbind clears the fields; every
    // later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.emailInput = null;
    target.okButton = null;
    target.cancelButton = null;
  }
}
