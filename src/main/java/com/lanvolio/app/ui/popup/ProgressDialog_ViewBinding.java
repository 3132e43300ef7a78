/*
 * Sets the two view fields of a ProgressDialog from the layout ids of its dialog view, and clears
 * them again on unbind.
 */
package com.lanvolio.app.ui.popup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class ProgressDialog_ViewBinding implements Unbinder {
  private ProgressDialog target;

  public ProgressDialog_ViewBinding(ProgressDialog target, View source) {
    this.target = target;

    target.dialogText = Utils.b(source, R.id.dialog_progress_text, "field 'dialogText'", TextView.class);
    target.cancelButton = Utils.b(source, R.id.dialog_progress_cancel_button, "field 'cancelButton'", TextView.class);
  }

  @Override
  public void unbind() {
    ProgressDialog target = this.target;
    // A second unbind fails here, because target is nulled below before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogText = null;
    target.cancelButton = null;
  }
}
