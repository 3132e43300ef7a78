/*
 * Wires the grid activity to its layout. The constructor looks up each view by id in source,
 * assigns it to the activity's fields, and attaches click listeners that call onConfirm,
 * onEditButtonClick, onCreateNew and onCloseButtonClick. The four clicked views are kept here so
 * unbind can detach their listeners. unbind nulls the activity's view fields and those references,
 * and can succeed only once.
 */
package com.lanvolio.app.sleepinfluence;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class SelectSleepInfluenceActivityGrid_ViewBinding implements Unbinder {

  /**
   * Set to null in unbind, which is how a second unbind is detected.
   */
  private SelectSleepInfluenceActivityGrid target;

  private View confirmView;
  private View editOrDoneView;
  private View closeView;
  private View createNewView;

  public SelectSleepInfluenceActivityGrid_ViewBinding(SelectSleepInfluenceActivityGrid target, View source) {
    this.target = target;

    // Each required lookup fails when the id is missing or has the wrong type, naming the field in
    // its message.
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", ConstraintLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);

    View view;
    // The confirm button is both a field and a click target, so it is found once, cast, and kept
    // in confirmView.
    view = Utils.findRequiredView(source, R.id.confirm_button, "field 'confirmButton' and method 'onConfirm'");
    target.confirmButton = Utils.castView(view, R.id.confirm_button, "field 'confirmButton'", TextView.class);
    confirmView = view;
    // The debouncing listener hands the click to doClick, which forwards it to the activity's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override public void doClick(View p0) {
        target.onConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_or_done_button, "field 'editOrDoneButton' and method 'onEditButtonClick'");
    target.editOrDoneButton = Utils.castView(view, R.id.edit_or_done_button, "field 'editOrDoneButton'", TextView.class);
    editOrDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override public void doClick(View p0) {
        target.onEditButtonClick();
      }
    });
    target.adText = Utils.findRequiredViewAsType(source, R.id.ad_text, "field 'adText'", TextView.class);
    target.adIcon = Utils.findRequiredViewAsType(source, R.id.ad_icon, "field 'adIcon'", ImageView.class);
    // create_new_button and close_button have no field and are looked up only to attach their
    // handlers.
    view = Utils.findRequiredView(source, R.id.create_new_button, "method 'onCreateNew'");
    createNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override public void doClick(View p0) {
        target.onCreateNew();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_button, "method 'onCloseButtonClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override public void doClick(View p0) {
        target.onCloseButtonClick();
      }
    });
  }

  @Override public void unbind() {
    SelectSleepInfluenceActivityGrid target = this.target;
    // A second call throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutContainer = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.recyclerView = null;
    target.confirmButton = null;
    target.editOrDoneButton = null;
    target.adText = null;
    target.adIcon = null;

    // Detaching the listeners stops clicks from reaching the activity after unbind.
    confirmView.setOnClickListener(null);
    confirmView = null;
    editOrDoneView.setOnClickListener(null);
    editOrDoneView = null;
    createNewView.setOnClickListener(null);
    createNewView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
