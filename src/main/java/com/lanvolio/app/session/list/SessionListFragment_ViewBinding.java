/*
 * Sets SessionListFragment's swipeToRefresh and recyclerView fields from the views with ids
 * swipe_to_refresh and session_list in source, and unbind nulls both again.
 */
package com.lanvolio.app.session.list;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.views.SwipeableRecyclerView;

public class SessionListFragment_ViewBinding implements Unbinder {
    private SessionListFragment target;

    public SessionListFragment_ViewBinding(SessionListFragment target, View source) {
        this.target = target;

        target.swipeToRefresh = butterknife.a.b_2.b(source, R.id.swipe_to_refresh, "field 'swipeToRefresh'", SwipeRefreshLayout.class);
        target.recyclerView = butterknife.a.b_2.b(source, R.id.session_list, "field 'recyclerView'", SwipeableRecyclerView.class);

    }

    @Override
    public void unbind() {
        SessionListFragment target = this.target;
        // The first unbind clears target, so any later call throws IllegalStateException instead
        // of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeToRefresh = null;
        target.recyclerView = null;
    }
}
