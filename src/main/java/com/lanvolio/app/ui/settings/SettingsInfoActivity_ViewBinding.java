/*
 * Assigns a SettingsInfoActivity's toolbar field from the given source view and sets it back to
 * null on unbind.
 */
package com.lanvolio.app.ui.settings;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class SettingsInfoActivity_ViewBinding implements Unbinder {
    private SettingsInfoActivity target;

    public SettingsInfoActivity_ViewBinding(SettingsInfoActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.b(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        SettingsInfoActivity target = this.target;
        // The target is cleared before the field, so a second unbind throws instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
    }
}
