/*
 * Binds the alarm screen's time label from the inflated layout into AlarmViewActivity, and unbind
 * clears that reference again.
 */
package com.lanvolio.app.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class AlarmViewActivity_ViewBinding implements Unbinder {
    private AlarmViewActivity target;

    public AlarmViewActivity_ViewBinding(AlarmViewActivity target, View source) {
        this.target = target;

        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    }

    @Override
    public void unbind() {
        AlarmViewActivity target = this.target;
        // A second unbind call fails here, since the first one nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.time = null;
    }
}
