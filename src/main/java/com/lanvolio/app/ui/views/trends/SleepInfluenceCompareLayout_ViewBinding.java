/*
 * ButterKnife binding that fills the two container fields of SleepInfluenceCompareLayout from the
 * inflated view and clears them again on unbind.
 */
package com.lanvolio.app.ui.views.trends;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class SleepInfluenceCompareLayout_ViewBinding implements Unbinder {
    private SleepInfluenceCompareLayout target;

    public SleepInfluenceCompareLayout_ViewBinding(SleepInfluenceCompareLayout target, View source) {
        this.target = target;

        // Fails with an exception naming the field when the id is missing or is not a
        // LinearLayout.
        target.sleepInfluenceContainer = Utils.findRequiredViewAsType(source, R.id.sleep_influence_container, "field 'sleepInfluenceContainer'", LinearLayout.class);
        target.compareContainer = Utils.findRequiredViewAsType(source, R.id.compare_container, "field 'compareContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // target is nulled at the end, so a second unbind returns here without doing anything.
        if (target == null) {
            return;
        }
        target.sleepInfluenceContainer = null;
        target.compareContainer = null;
        target = null;
    }
}
