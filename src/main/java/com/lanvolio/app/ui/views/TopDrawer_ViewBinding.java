/*
 * Assigns a TopDrawer's container, image, title and text fields from the given source view and
 * sets them back to null on unbind. No click listeners are attached, so unbind has only fields to
 * clear. The target reference is cleared before the fields, so only the first unbind succeeds and
 * any later call throws IllegalStateException.
 */
package com.lanvolio.app.ui.views;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class TopDrawer_ViewBinding implements Unbinder {
    private TopDrawer target;

    /**
     * The four lookups are independent of each other; each field is filled from its own id in the
     * source view.
     */
    public TopDrawer_ViewBinding(TopDrawer target, View source) {
        this.target = target;

        target.container = Utils.b(source, R.id.top_drawer_container, "field 'container'", ConstraintLayout.class);
        target.drawerImage = Utils.b(source, R.id.top_drawer_image, "field 'drawerImage'", ImageView.class);
        target.title = Utils.b(source, R.id.top_drawer_title, "field 'title'", TextView.class);
        target.text = Utils.b(source, R.id.top_drawer_text, "field 'text'", TextView.class);
    }

    @Override
    public void unbind() {
        TopDrawer target = this.target;
        // A second unbind finds the target already null and throws, rather than clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.drawerImage = null;
        target.title = null;
        target.text = null;
    }
}
