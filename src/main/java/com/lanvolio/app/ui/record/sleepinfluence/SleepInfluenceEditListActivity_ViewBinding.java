/*
 * Assigns the sleep-influence edit screen's toolbar, list and two title views to the activity and
 * sends clicks on the add container to onAddNewItemClicked. The constructor does all lookups up
 * front, and unbind nulls the fields and removes the listener, once only.
 */
package com.lanvolio.app.ui.record.sleepinfluence;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class SleepInfluenceEditListActivity_ViewBinding implements Unbinder {
    private SleepInfluenceEditListActivity target;

    /**
     * This view is held only for unbind, because the activity has no field for the add container.
     */
    private View addContainerView;

    public SleepInfluenceEditListActivity_ViewBinding(final SleepInfluenceEditListActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
        target.editTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'editTitle'", TextView.class);
        target.addTitle = Utils.findRequiredViewAsType(source, R.id.edit_add_title, "field 'addTitle'", TextView.class);
        View view;
        // The view is bound for its click only, but a missing id still throws.
        view = Utils.findRequiredView(source, R.id.edit_add_container, "method 'onAddNewItemClicked'");
        addContainerView = view;
        // Debounced, so a quick double tap does not call onAddNewItemClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddNewItemClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SleepInfluenceEditListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.listView = null;
        target.editTitle = null;
        target.addTitle = null;

        // Detaching the listener drops its captured reference to the activity.
        addContainerView.setOnClickListener(null);
        addContainerView = null;
    }
}
