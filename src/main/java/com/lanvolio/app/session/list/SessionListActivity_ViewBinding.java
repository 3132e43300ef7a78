/*
 * Sets SessionListActivity's toolbar field from the view with id toolbar in source, and unbind
 * nulls it again. A second unbind throws IllegalStateException because target was already cleared.
 */
package com.lanvolio.app.session.list;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;

import com.lanvolio.app.R;

public class SessionListActivity_ViewBinding implements Unbinder {
    private SessionListActivity target;

    public SessionListActivity_ViewBinding(SessionListActivity target, View source) {
        this.target = target;

        target.toolbar = butterknife.a.b_2.b(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);

    }

    @Override
    public void unbind() {
        SessionListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
    }
}
