/*
 * Connects the legend view's four text fields to views looked up by id in the inflated layout, and
 * clears them on unbind.
 */
package com.lanvolio.app.session.graph.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvolio.app.R;

public class SnoreGraphLegendView_ViewBinding implements Unbinder {
	private SnoreGraphLegendView target;

	public SnoreGraphLegendView_ViewBinding(SnoreGraphLegendView target, View source) {
		this.target = target;

		// Each lookup is required and typed. The quoted field name appears in the error when a
		// view is missing or of another type.
		target.quietTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.quiet_time, "field 'quietTime'", TextView.class);
		target.lightTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.light_time, "field 'lightTime'", TextView.class);
		target.loudTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.loud_time, "field 'loudTime'", TextView.class);
		target.epicTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.epic_time, "field 'epicTime'", TextView.class);
	}

	@Override
	public void unbind() {
		SnoreGraphLegendView target = this.target;
		// Unbinding twice throws, since the first call sets target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.quietTime = null;
		target.lightTime = null;
		target.loudTime = null;
		target.epicTime = null;
	}
}
