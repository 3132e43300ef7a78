/*
 * Binds SettingsLanguageActivity's toolbar and list view to their layout ids, failing if either is
 * missing or of the wrong type. unbind nulls both fields and rejects a second call.
 */
package com.lanvolio.app.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class SettingsLanguageActivity_ViewBinding implements Unbinder {
    /**
     * A null value after unbind marks the bindings as cleared.
     */
    private SettingsLanguageActivity target;

    public SettingsLanguageActivity_ViewBinding(SettingsLanguageActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    }

    @Override
    public void unbind() {
        SettingsLanguageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.listView = null;
    }
}
