/*
 * Binds ProgressDialog's message and cancel fields from the source view by id, and each must exist
 * and be a TextView. unbind() nulls both fields and the target reference, so a second call throws
 * IllegalStateException.
 */
package com.lanvolio.app.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class ProgressDialog_ViewBinding implements Unbinder {
  private ProgressDialog target;

  public ProgressDialog_ViewBinding(ProgressDialog target, View source) {
    this.target = target;

    target.dialogText = Utils.findRequiredViewAsType(source, R.id.dialog_progress_text, "field 'dialogText'", TextView.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.dialog_progress_cancel_button, "field 'cancelButton'", TextView.class);
  }

  @Override
  public void unbind() {
    ProgressDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogText = null;
    target.cancelButton = null;
  }
}
