/*
 * Binding for EditTextDialog. The constructor looks up the required input view by id as an
 * EditText into a local variable, and unbind() has nothing to clear.
 */
package com.lanvolio.app.ui.dialogs;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class EditTextDialog_ViewBinding implements Unbinder {
  public EditTextDialog_ViewBinding(EditTextDialog target, View source) {

    EditText textInput = Utils.findRequiredViewAsType(source, R.id.dialog_edit_text_input, "field 'textInput'", EditText.class);
    throw null;
  }

  @Override
  public void unbind() {

  }
}
