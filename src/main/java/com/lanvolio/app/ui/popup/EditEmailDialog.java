package com.lanvolio.app.ui.popup;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

/**
 * Holds only bound views; EditEmailDialog_ViewBinding fills these four fields.
 */
public class EditEmailDialog {
  @BindView
  TextView cancelButton;
  @BindView
  EditText emailInput;
  @BindView
  TextView okButton;
  @BindView
  TextView titleText;
}
