/*
 * Binds SettingsExportActivity's toolbar and sends taps on the export_start view to
 * onExportStartClicked. unbind clears the toolbar field and the listener, and throws if the
 * bindings were already cleared.
 */
package com.lanvolio.app.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class SettingsExportActivity_ViewBinding implements Unbinder {
    private SettingsExportActivity target;

    /**
     * The activity keeps no field for this view; it is held only so unbind can remove the
     * listener.
     */
    private View exportView;

    public SettingsExportActivity_ViewBinding(SettingsExportActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        View view;
        // Fails with the quoted description if the layout has no export_start view.
        view = Utils.findRequiredView(source, R.id.export_start, "method 'onExportStartClicked'");
        this.exportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onExportStartClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SettingsExportActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;

        exportView.setOnClickListener(null);
        exportView = null;
    }
}
