/*
 * Binds the eight legend TextViews of a SnoreGraphLegendView to views looked up by id inside a
 * source view, and clears them again on unbind; the constructor fills each field through
 * Utils.findRequiredViewAsType, which throws when the id is absent or the view has another type.
 */
package com.lanvolio.app.ui.results.graph.view.legend;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class SnoreGraphLegendView_ViewBinding implements Unbinder {
  private SnoreGraphLegendView target;

  public SnoreGraphLegendView_ViewBinding(SnoreGraphLegendView target, View source) {
    this.target = target;

    // The quoted field name is only used in the error message of a failed lookup.
    target.quiet = Utils.findRequiredViewAsType(source, R.id.quiet, "field 'quiet'", TextView.class);
    target.quietTime = Utils.findRequiredViewAsType(source, R.id.quiet_time, "field 'quietTime'", TextView.class);
    target.light = Utils.findRequiredViewAsType(source, R.id.light, "field 'light'", TextView.class);
    target.lightTime = Utils.findRequiredViewAsType(source, R.id.light_time, "field 'lightTime'", TextView.class);
    target.loud = Utils.findRequiredViewAsType(source, R.id.loud, "field 'loud'", TextView.class);
    target.loudTime = Utils.findRequiredViewAsType(source, R.id.loud_time, "field 'loudTime'", TextView.class);
    target.epic = Utils.findRequiredViewAsType(source, R.id.epic, "field 'epic'", TextView.class);
    target.epicTime = Utils.findRequiredViewAsType(source, R.id.epic_time, "field 'epicTime'", TextView.class);
  }

  @Override
  public void unbind() {
    SnoreGraphLegendView target = this.target;
    // The first unbind nulls target, so a second call reaches this check and throws; a binding can
    // be released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quiet = null;
    target.quietTime = null;
    target.light = null;
    target.lightTime = null;
    target.loud = null;
    target.loudTime = null;
    target.epic = null;
    target.epicTime = null;
  }
}
