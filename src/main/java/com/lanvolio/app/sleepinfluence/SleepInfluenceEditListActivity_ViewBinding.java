/*
 * Connects SleepInfluenceEditListActivity's view fields and its add-row click to views found in
 * the given source, and releases them in unbind. Each required lookup throws when its view is
 * absent or of another type, so the layout must already be set.
 */
package com.lanvolio.app.sleepinfluence;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class SleepInfluenceEditListActivity_ViewBinding implements Unbinder {
  private SleepInfluenceEditListActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View editAddContainer;

  public SleepInfluenceEditListActivity_ViewBinding(final SleepInfluenceEditListActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
    target.editTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'editTitle'", TextView.class);
    target.addTitle = Utils.findRequiredViewAsType(source, R.id.edit_add_title, "field 'addTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_add_container, "method 'onAddNewItemClicked'");
    editAddContainer = view;
    // DebouncingOnClickListener drops rapid repeated taps and forwards the rest to
    // onAddNewItemClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddNewItemClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SleepInfluenceEditListActivity target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.listView = null;
    target.editTitle = null;
    target.addTitle = null;

    editAddContainer.setOnClickListener(null);
    editAddContainer = null;
  }
}
