/*
 * Looks up the toolbar, list, list title, ad text and ad icon of the sleep-influence selection
 * screen and assigns them to the activity's fields; unbind clears those same fields again. No
 * click handlers are attached, so unbind only nulls fields.
 */
package com.lanvolio.app.ui.record.sleepinfluence;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class SelectSleepInfluenceActivityList_ViewBinding implements Unbinder {
    private SelectSleepInfluenceActivityList target;

    public SelectSleepInfluenceActivityList_ViewBinding(SelectSleepInfluenceActivityList target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view has a different type, so
        // all five views must exist in the layout.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
        target.listTitleView = Utils.findRequiredViewAsType(source, R.id.list_top_title, "field 'listTitleView'", TextView.class);
        target.adText = Utils.findRequiredViewAsType(source, R.id.productAdvertText, "field 'adText'", TextView.class);
        target.adIcon = Utils.findRequiredViewAsType(source, R.id.ad_icon, "field 'adIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        SelectSleepInfluenceActivityList target = this.target;
        // A second unbind throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.listView = null;
        target.listTitleView = null;
        target.adText = null;
        target.adIcon = null;
    }
}
