/*
 * Connects the sleep-influence info activity to its layout. The constructor looks up nine views by
 * id in the given root view, casts each to its widget type and stores it in the matching field of
 * the activity. unbind sets those fields back to null and may run only once. Every lookup is
 * required, so a layout missing any of these ids fails in the constructor, with the quoted field
 * name in the message, instead of leaving a field null.
 */
package com.lanvolio.app.ui.record.sleepinfluence.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class SleepInfluenceInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is cleared by unbind, and a null value is how a
   * repeated unbind is detected.
   */
  private SleepInfluenceInfoActivity target;

  public SleepInfluenceInfoActivity_ViewBinding(SleepInfluenceInfoActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.sleep_influence_image, "field 'image'", ImageView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.sleep_influence_icon, "field 'icon'", ImageView.class);
    target.purchaseIcon = Utils.findRequiredViewAsType(source, R.id.sleep_influence_purchase_icon, "field 'purchaseIcon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.sleep_influence_title, "field 'title'", TextView.class);
    target.shortDescription = Utils.findRequiredViewAsType(source, R.id.sleep_influence_short_description, "field 'shortDescription'", TextView.class);
    target.longDescription = Utils.findRequiredViewAsType(source, R.id.sleep_influence_long_description, "field 'longDescription'", TextView.class);
    target.disclaimer = Utils.findRequiredViewAsType(source, R.id.sleep_influence_disclaimer, "field 'disclaimer'", TextView.class);
    target.purchaseButton = Utils.findRequiredViewAsType(source, R.id.sleep_influence_purchase_btn, "field 'purchaseButton'", TextView.class);
  }

  @Override
  public void unbind() {
    SleepInfluenceInfoActivity target = this.target;
    // Clearing this.target before the fields means a second call reaches this throw instead of
    // nulling fields again.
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
