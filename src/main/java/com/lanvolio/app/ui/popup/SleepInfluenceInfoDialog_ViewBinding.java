/*
 * Assigns the analysis, edit and per-session edit button fields of a SleepInfluenceInfoDialog from
 * its content view by layout id, and unbind nulls them again.
 */
package com.lanvolio.app.ui.popup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class SleepInfluenceInfoDialog_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private SleepInfluenceInfoDialog target;

  public SleepInfluenceInfoDialog_ViewBinding(SleepInfluenceInfoDialog target, View source) {
    this.target = target;

    target.analysisButton = Utils.b(source, R.id.dialog_sleep_influence_button_analysis, "field 'analysisButton'", TextView.class);
    target.editButton = Utils.b(source, R.id.dialog_sleep_influence_button_edit, "field 'editButton'", TextView.class);
    target.editCustomButton = Utils.b(source, R.id.dialog_sleep_influence_button_edit_custom, "field 'editCustomButton'", TextView.class);
  }

  @Override
  public void unbind() {
    SleepInfluenceInfoDialog target = this.target;
    // Unbinding twice throws: the first call nulls target before clearing the fields, so the
    // second finds it null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.analysisButton = null;
    target.editButton = null;
    target.editCustomButton = null;
  }
}
