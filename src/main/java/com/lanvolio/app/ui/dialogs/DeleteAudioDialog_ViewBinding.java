/*
 * Looks up DeleteAudioDialog's auto and delete buttons by id in the source view, requires each to
 * exist, casts each to TextView and assigns them to the target. unbind() nulls those fields and
 * the target reference, so calling it twice throws IllegalStateException.
 */
package com.lanvolio.app.ui.dialogs;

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
