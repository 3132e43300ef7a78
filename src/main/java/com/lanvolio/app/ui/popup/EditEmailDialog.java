/*
 * Holds the title, email input, OK and cancel views of an email editing layout;
 * EditEmailDialog_ViewBinding fills them in and clears them.
 */
package com.lanvolio.app.ui.popup;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvolio.app.R;

public class EditEmailDialog {
  @BindView(R.id.dialog_edit_email_cancel_button)
  TextView cancelButton;
  @BindView(R.id.dialog_edit_email_input)
  EditText emailInput;
  @BindView(R.id.dialog_edit_email_ok_button)
  TextView okButton;
  @BindView(R.id.dialog_edit_email_title)
  TextView titleText;
}
