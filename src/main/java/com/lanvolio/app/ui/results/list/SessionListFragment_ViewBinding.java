/*
 * Connects a SessionListFragment to the views inside a given root view. The constructor finds each
 * required view by id and stores it in the fragment's fields. It also attaches click listeners
 * that forward to the fragment's delete and back handlers. unbind is meant to run once, after the
 * views are no longer needed: it clears the fragment's view fields and detaches both listeners, so
 * neither side keeps the other reachable, and a second call throws.
 */
package com.lanvolio.app.ui.results.list;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.views.SwipeableRecyclerView;

public class SessionListFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null is how unbind detects that the bindings were
   * already cleared.
   */
  private SessionListFragment target;

  /**
   * Kept only so unbind can remove the listener; the same view object is also stored in the
   * fragment's deleteButton field.
   */
  private View deleteButtonView;

  private View backButtonView;

  @UiThread
  public SessionListFragment_ViewBinding(final SessionListFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.session_list_title, "field 'titleView'", TextView.class);
    target.swipeToRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_to_refresh, "field 'swipeToRefresh'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.session_list, "field 'recyclerView'", SwipeableRecyclerView.class);
    // The delete button is found once and used both as a field and as a click source; castView
    // runs before the listener is set, so a view of the wrong type fails before any listener is
    // attached.
    view = Utils.findRequiredView(source, R.id.delete_button, "field 'deleteButton' and method 'onDeleteButtonClick'");
    target.deleteButton = Utils.castView(view, R.id.delete_button, "field 'deleteButton'", ImageButton.class);
    deleteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteButtonClick();
      }
    });
    // The back button gets a listener but no fragment field, so backButtonView is the only
    // reference to it held here.
    view = Utils.findRequiredView(source, R.id.session_list_back_button, "method 'onBackButtonClick'");
    backButtonView = view;
    // The listener captures the final target parameter, not this.target, so it keeps calling the
    // fragment until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackButtonClick();
      }
    });
  }

  public void unbind() {
    SessionListFragment target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields lets the views be released even while the fragment object itself stays
    // alive.
    target.toolbar = null;
    target.titleView = null;
    target.swipeToRefresh = null;
    target.recyclerView = null;
    target.deleteButton = null;

    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
