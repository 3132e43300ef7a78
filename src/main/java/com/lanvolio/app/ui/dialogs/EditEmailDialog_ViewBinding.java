/*
 * Binding for EditEmailDialog. The constructor looks up the required title view by id as a
 * TextView into a local variable, and unbind() does nothing.
 */
package com.lanvolio.app.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class EditEmailDialog_ViewBinding implements Unbinder {
  public EditEmailDialog_ViewBinding(EditEmailDialog target, View source) {

    TextView titleText = Utils.findRequiredViewAsType(source, R.id.dialog_edit_email_title, "field 'titleText'", TextView.class);
    throw null;
  }

  @Override
  public void unbind() {

  }
}
