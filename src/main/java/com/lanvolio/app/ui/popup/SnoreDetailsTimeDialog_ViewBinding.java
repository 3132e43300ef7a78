/*
 * Assigns the five views of a SnoreDetailsTimeDialog, its three time texts and two buttons, from
 * its content view by layout id, and unbind nulls all five again.
 */
package com.lanvolio.app.ui.popup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class SnoreDetailsTimeDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind; its null state is what marks the bindings as released.
   */
  private SnoreDetailsTimeDialog target;

  public SnoreDetailsTimeDialog_ViewBinding(SnoreDetailsTimeDialog target, View source) {
    this.target = target;

    target.startedStoppedText = Utils.b(source, R.id.started_stopped_text, "field 'startedStoppedText'", TextView.class);
    target.timeInBedText = Utils.b(source, R.id.time_in_bed_text, "field 'timeInBedText'", TextView.class);
    target.activeTimeText = Utils.b(source, R.id.active_time_text, "field 'activeTimeText'", TextView.class);
    target.viewTrendsButton = Utils.b(source, R.id.dialog_trends_button, "field 'viewTrendsButton'", TextView.class);
    target.adjustTimeInBedButton = Utils.b(source, R.id.dialog_adjust_time_in_bed_button, "field 'adjustTimeInBedButton'", TextView.class);
  }

  @Override
  public void unbind() {
    SnoreDetailsTimeDialog target = this.target;
    // A repeated unbind throws, because target is set to null here before the fields are cleared,
    // so only the first call does the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startedStoppedText = null;
    target.timeInBedText = null;
    target.activeTimeText = null;
    target.viewTrendsButton = null;
    target.adjustTimeInBedButton = null;
  }
}
