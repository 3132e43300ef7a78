/*
 * BaseDialog subclass whose only constructor passes a null builder to BaseDialog.
 */
package com.lanvolio.app.ui.dialogs;

public class EditTextDialog extends BaseDialog {

  protected EditTextDialog() {
    super(null);
  }
}
