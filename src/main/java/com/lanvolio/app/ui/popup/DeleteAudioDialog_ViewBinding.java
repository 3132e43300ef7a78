/*
 * Binds the auto and delete buttons of the delete-audio layout onto the dialog and clears them on
 * unbind. A lookup fails with the quoted description when an id is missing or the view is not a
 * TextView. Calling unbind again throws IllegalStateException because the target is already null.
 */
package com.lanvolio.app.ui.popup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class DeleteAudioDialog_ViewBinding implements Unbinder {
  private DeleteAudioDialog target;

  public DeleteAudioDialog_ViewBinding(DeleteAudioDialog target, View source) {
    this.target = target;

    target.autoButton = Utils.findRequiredViewAsType(source, R.id.dialog_delete_audio_auto_button, "field 'autoButton'", TextView.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.dialog_delete_all, "field 'deleteButton'", TextView.class);
  }

  @Override
  public void unbind() {
    DeleteAudioDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autoButton = null;
    target.deleteButton = null;
  }
}
