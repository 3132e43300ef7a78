/*
 * Connects each view field of SleepInfluenceInfoActivity to the view with the matching id inside
 * the given source view, and clears those fields again in unbind. The constructor assigns nine
 * fields, and unbind sets the same nine back to null.
 */
package com.lanvolio.app.sleepinfluence.info;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class SleepInfluenceInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks that the bindings have
   * already been released.
   */
  private SleepInfluenceInfoActivity target;

  public SleepInfluenceInfoActivity_ViewBinding(SleepInfluenceInfoActivity target, View source) {
    this.target = target;

    // The description string names the target field, so a lookup problem can be reported against
    // it.
    target.toolbar = Utils.b(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.image = Utils.b(source, R.id.sleep_influence_image, "field 'image'", ImageView.class);
    target.icon = Utils.b(source, R.id.sleep_influence_icon, "field 'icon'", ImageView.class);
    target.purchaseIcon = Utils.b(source, R.id.sleep_influence_purchase_icon, "field 'purchaseIcon'", ImageView.class);
    target.title = Utils.b(source, R.id.sleep_influence_title, "field 'title'", TextView.class);
    target.shortDescription = Utils.b(source, R.id.sleep_influence_short_description, "field 'shortDescription'", TextView.class);
    target.longDescription = Utils.b(source, R.id.sleep_influence_long_description, "field 'longDescription'", TextView.class);
    target.disclaimer = Utils.b(source, R.id.sleep_influence_disclaimer, "field 'disclaimer'", TextView.class);
    target.purchaseButton = Utils.b(source, R.id.sleep_influence_purchase_btn, "field 'purchaseButton'", TextView.class);
  }

  public void unbind() {
    SleepInfluenceInfoActivity target = this.target;
    // unbind may run only once: the first call nulls target, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.image = null;
    target.icon = null;
    target.purchaseIcon = null;
    target.title = null;
    target.shortDescription = null;
    target.longDescription = null;
    target.disclaimer = null;
    target.purchaseButton = null;
  }
}
