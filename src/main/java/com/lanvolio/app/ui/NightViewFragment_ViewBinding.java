/*
 * Binds the four @BindView fields of NightViewFragment: the constructor finds each id in the
 * source view and casts it to the field's type, and unbind clears the same fields.
 */
package com.lanvolio.app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class NightViewFragment_ViewBinding implements Unbinder {
    private NightViewFragment target;

    public NightViewFragment_ViewBinding(NightViewFragment target, View source) {
        this.target = target;

        // The quoted text names the field in the error raised when the view is missing or has
        // another type.
        target.pause = Utils.findRequiredViewAsType(source, R.id.pause, "field 'pause'", Button.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.goodNight = Utils.findRequiredViewAsType(source, R.id.good_night, "field 'goodNight'", TextView.class);
        target.sessionWillStartTextView = Utils.findRequiredViewAsType(source, R.id.session_start, "field 'sessionWillStartTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        NightViewFragment target = this.target;
        // The target is cleared before its fields, so this binding no longer references the
        // fragment.
        this.target = null;

        target.pause = null;
        target.time = null;
        target.goodNight = null;
        target.sessionWillStartTextView = null;
    }
}
