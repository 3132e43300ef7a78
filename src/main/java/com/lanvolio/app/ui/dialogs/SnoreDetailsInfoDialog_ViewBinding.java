/*
 * Binding for SnoreDetailsInfoDialog. The constructor looks up the required trends view by id as a
 * ConstraintLayout, kept only in a local variable, and unbind() has nothing to clear.
 */
package com.lanvolio.app.ui.dialogs;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class SnoreDetailsInfoDialog_ViewBinding implements Unbinder {
  public SnoreDetailsInfoDialog_ViewBinding(SnoreDetailsInfoDialog target, View source) {

    ConstraintLayout viewTrendsButton = Utils.findRequiredViewAsType(source, R.id.dialog_trends_button, "field 'viewTrendsButton'", ConstraintLayout.class);
    throw null;
  }

  @Override
  public void unbind() {

  }
}
