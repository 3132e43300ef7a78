/*
 * Finds SelectAudioDialog's auto, manual and no buttons by id in the source view, requires each to
 * exist, casts each to TextView and stores them on the target. unbind() nulls all three fields and
 * the target reference. A second unbind() therefore finds a null target and throws
 * IllegalStateException.
 */
package com.lanvolio.app.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class SelectAudioDialog_ViewBinding implements Unbinder {
  private SelectAudioDialog target;

  public SelectAudioDialog_ViewBinding(SelectAudioDialog target, View source) {
    this.target = target;

    target.autoButton = Utils.findRequiredViewAsType(source, R.id.dialog_select_audio_auto_button, "field 'autoButton'", TextView.class);
    target.manualButton = Utils.findRequiredViewAsType(source, R.id.dialog_select_audio_manual_button, "field 'manualButton'", TextView.class);
    target.noButton = Utils.findRequiredViewAsType(source, R.id.dialog_select_audio_no_button, "field 'noButton'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectAudioDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autoButton = null;
    target.manualButton = null;
    target.noButton = null;
  }
}
