/*
 * Binds a SleepInfluenceBadge's image and text fields to the views with those ids inside a source
 * view, and sets both fields back to null on unbind.
 */
package com.lanvolio.app.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class SleepInfluenceBadge_ViewBinding implements Unbinder {
    private SleepInfluenceBadge target;

    public SleepInfluenceBadge_ViewBinding(SleepInfluenceBadge target, View source) {
        this.target = target;

        target.badgeImage = Utils.findRequiredViewAsType(source, R.id.badge_image, "field 'badgeImage'", ImageView.class);
        target.badgeIconText = Utils.findRequiredViewAsType(source, R.id.badge_icon_text, "field 'badgeIconText'", TextView.class);
    }

    @CallSuper
    public void unbind() {
        SleepInfluenceBadge target = this.target;
        // Unbind may run once: the stored target is nulled before the fields are cleared, so a
        // second call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.badgeImage = null;
        target.badgeIconText = null;
    }
}
