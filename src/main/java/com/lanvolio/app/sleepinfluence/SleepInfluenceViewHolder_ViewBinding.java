/*
 * Fills the six view fields of a SleepInfluenceViewHolder from the given source view and clears
 * them again in unbind. Each lookup throws when the id is missing or the view has another type,
 * naming the field in the message. unbind may run only once; a second call throws because target
 * is already null.
 */
package com.lanvolio.app.sleepinfluence;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class SleepInfluenceViewHolder_ViewBinding implements Unbinder {
  private SleepInfluenceViewHolder target;

  public SleepInfluenceViewHolder_ViewBinding(SleepInfluenceViewHolder target, View source) {
    this.target = target;

    // All fields are set here, before SleepInfluenceViewHolder's constructor goes on to use
    // sleepInfluenceIcon.
    target.sleepInfluenceContainer = Utils.findRequiredViewAsType(source, R.id.sleep_influence_container, "field 'sleepInfluenceContainer'", ConstraintLayout.class);
    target.sleepInfluenceIconContainer = Utils.findRequiredViewAsType(source, R.id.sleep_influence_icon_container, "field 'sleepInfluenceIconContainer'", ViewGroup.class);
    target.sleepInfluenceIcon = Utils.findRequiredViewAsType(source, R.id.sleep_influence_icon, "field 'sleepInfluenceIcon'", ImageView.class);
    target.actionButton = Utils.findRequiredViewAsType(source, R.id.action_button, "field 'actionButton'", ImageView.class);
    target.sleepInfluenceLabel = Utils.findRequiredViewAsType(source, R.id.badge_text, "field 'sleepInfluenceLabel'", TextView.class);
    target.badgeIconText = Utils.findRequiredViewAsType(source, R.id.badge_icon_text, "field 'badgeIconText'", TextView.class);
  }

  @Override
  public void unbind() {
    SleepInfluenceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to its views once it is unbound.
    target.sleepInfluenceContainer = null;
    target.sleepInfluenceIconContainer = null;
    target.sleepInfluenceIcon = null;
    target.actionButton = null;
    target.sleepInfluenceLabel = null;
    target.badgeIconText = null;
  }
}
