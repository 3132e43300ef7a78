/*
 * Binds the text input and save button of the edit-text layout onto the dialog and nulls them on
 * unbind. A missing id, or a view of another type, fails with the quoted description. A second
 * unbind throws, since the target was already cleared.
 */
package com.lanvolio.app.ui.popup;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class EditTextDialog_ViewBinding implements Unbinder {
  private EditTextDialog target;

  public EditTextDialog_ViewBinding(EditTextDialog target, View source) {
    this.target = target;

    target.textInput = Utils.findRequiredViewAsType(source, R.id.dialog_edit_text_input, "field 'textInput'", EditText.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.dialog_edit_text_save_button, "field 'saveButton'", TextView.class);
  }

  @Override
  public void unbind() {
    EditTextDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textInput = null;
    target.saveButton = null;
  }
}
