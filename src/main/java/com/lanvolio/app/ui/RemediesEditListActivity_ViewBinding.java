/*
 * Binds RemediesEditListActivity's toolbar, list and two title labels from the source view. A
 * debounced click listener routes clicks on the add container to onAddNewItemClicked. The add
 * container is kept in a field so unbind can remove that listener after nulling the four fields. A
 * second unbind throws because target is cleared on the first.
 */
package com.lanvolio.app.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class RemediesEditListActivity_ViewBinding implements Unbinder {
  private RemediesEditListActivity target;

  private View addContainerView;

  public RemediesEditListActivity_ViewBinding(final RemediesEditListActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
    target.editTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'editTitle'", TextView.class);
    target.addTitle = Utils.findRequiredViewAsType(source, R.id.edit_add_title, "field 'addTitle'", TextView.class);
    // Looked up as a plain View because only its click listener is needed, not a field. The
    // description text names the method, so a missing view reports which binding failed.
    view = Utils.findRequiredView(source, R.id.edit_add_container, "method 'onAddNewItemClicked'");
    addContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddNewItemClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RemediesEditListActivity target = this.target;
    // target is set only in the constructor and nulled below, so this catches a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.listView = null;
    target.editTitle = null;
    target.addTitle = null;

    // Clearing the listener ends the view's hold on the activity through the anonymous listener.
    addContainerView.setOnClickListener(null);
    addContainerView = null;
  }
}
