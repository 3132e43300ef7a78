/*
 * Binds a SnoreDetailsTimeDialog to its inflated view; the constructor looks up the required
 * TextView with id started_stopped_text from source, and unbind does nothing.
 */
package com.lanvolio.app.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class SnoreDetailsTimeDialog_ViewBinding implements Unbinder {
  @Override public void unbind() {}

  public SnoreDetailsTimeDialog_ViewBinding(SnoreDetailsTimeDialog target, View source) {
    // ButterKnife's findRequiredViewAsType throws IllegalStateException naming this field if the
    // id is absent or the view is not a TextView.
    TextView startedStoppedText = Utils.findRequiredViewAsType(source, R.id.started_stopped_text, "field 'startedStoppedText'", TextView.class);
    throw null;
  }
}
