/*
 * Binds the eight child views of one sleep-influence row to the holder's fields, from the
 * container and icon through the tick, link and action images to the label and badge text. No
 * click listeners are set here, so any click handling is left to the holder's own code. unbind
 * nulls the same eight fields and may be called once.
 */
package com.lanvolio.app.ui.record.sleepinfluence;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.views.RippleImageView;
import com.lanvolio.app.ui.views.RippleTextView;
import com.lanvolio.app.ui.views.TagView;

public class SleepInfluenceViewHolder_ViewBinding implements Unbinder {
    private SleepInfluenceViewHolder target;

    public SleepInfluenceViewHolder_ViewBinding(SleepInfluenceViewHolder target, View source) {
        this.target = target;

        // source is the row's root view. Each lookup throws if its id is missing or the view is
        // not of the requested type; for example, a plain ImageView under sleep_influence_tick
        // would fail the RippleImageView cast.
        target.sleepInfluenceContainer = Utils.findRequiredViewAsType(source, R.id.sleep_influence_container, "field 'sleepInfluenceContainer'", ConstraintLayout.class);
        // Typed as ViewGroup, so any layout container with this id passes the cast.
        target.sleepInfluenceIconContainer = Utils.findRequiredViewAsType(source, R.id.sleep_influence_icon_container, "field 'sleepInfluenceIconContainer'", ViewGroup.class);
        target.sleepInfluenceIcon = Utils.findRequiredViewAsType(source, R.id.sleep_influence_icon, "field 'sleepInfluenceIcon'", TagView.class);
        target.sleepInfluenceTick = Utils.findRequiredViewAsType(source, R.id.sleep_influence_tick, "field 'sleepInfluenceTick'", RippleImageView.class);
        target.linkIcon = Utils.findRequiredViewAsType(source, R.id.sleep_influence_link, "field 'linkIcon'", ImageView.class);
        target.actionButton = Utils.findRequiredViewAsType(source, R.id.action_button, "field 'actionButton'", ImageView.class);
        // The label is found under the badge_text id, so the field name and the layout id differ.
        target.sleepInfluenceLabel = Utils.findRequiredViewAsType(source, R.id.badge_text, "field 'sleepInfluenceLabel'", TextView.class);
        target.badgeIconText = Utils.findRequiredViewAsType(source, R.id.badge_icon_text, "field 'badgeIconText'", RippleTextView.class);
    }

    @Override
    public void unbind() {
        SleepInfluenceViewHolder target = this.target;
        // Throws on a second call because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sleepInfluenceContainer = null;
        target.sleepInfluenceIconContainer = null;
        target.sleepInfluenceIcon = null;
        target.sleepInfluenceTick = null;
        target.linkIcon = null;
        target.actionButton = null;
        target.sleepInfluenceLabel = null;
        target.badgeIconText = null;
    }
}
