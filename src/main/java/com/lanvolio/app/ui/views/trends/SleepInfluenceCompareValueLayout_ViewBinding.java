/*
 * ButterKnife binding that fills the line, bar and label fields of
 * SleepInfluenceCompareValueLayout from the inflated view and clears them on unbind.
 */
package com.lanvolio.app.ui.views.trends;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class SleepInfluenceCompareValueLayout_ViewBinding implements Unbinder {
    private SleepInfluenceCompareValueLayout target;

    public SleepInfluenceCompareValueLayout_ViewBinding(SleepInfluenceCompareValueLayout target, View source) {
        this.target = target;

        // line and valueBg are bound as plain Views, while label is also type-checked as a
        // TextView.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.valueBg = Utils.findRequiredView(source, R.id.value_bg, "field 'valueBg'");
        target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    }

    @Override
    public void unbind() {
        // target is nulled at the end, so calling unbind twice is harmless.
        if (target == null) {
            return;
        }
        target.line = null;
        target.valueBg = null;
        target.label = null;
        target = null;
    }
}
