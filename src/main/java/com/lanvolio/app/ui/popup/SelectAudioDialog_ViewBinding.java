/*
 * Assigns the auto, manual and no button fields of a SelectAudioDialog from its content view by
 * layout id; unbind releases them again.
 */
package com.lanvolio.app.ui.popup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class SelectAudioDialog_ViewBinding implements Unbinder {
  private SelectAudioDialog target;

  public SelectAudioDialog_ViewBinding(SelectAudioDialog target, View source) {
    this.target = target;

    target.autoButton = Utils.b(source, R.id.dialog_select_audio_auto_button, "field 'autoButton'", TextView.class);
    target.manualButton = Utils.b(source, R.id.dialog_select_audio_manual_button, "field 'manualButton'", TextView.class);
    target.noButton = Utils.b(source, R.id.dialog_select_audio_no_button, "field 'noButton'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectAudioDialog target = this.target;
    // Throws if the bindings were already released. target is nulled first so any later unbind
    // also ends here, then each button field is set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autoButton = null;
    target.manualButton = null;
    target.noButton = null;
  }
}
