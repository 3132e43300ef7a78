/*
 * Wires the success screen to its layout. The constructor finds the toolbar and stores it in the
 * activity's field, then gives the done button a debounced click listener that calls onDoneClick.
 * unbind later clears the field and the listener.
 */
package com.lanvolio.app.cloud.success;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class FirebaseSuccessActivity_ViewBinding implements Unbinder {
  private FirebaseSuccessActivity target;

  private View doneButtonView;

  public FirebaseSuccessActivity_ViewBinding(final FirebaseSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // findRequiredView throws if done_button is missing; the description names the bound method in
    // that error.
    view = Utils.findRequiredView(source, R.id.done_button, "method 'onDoneClick'");
    doneButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoneClick();
      }
    });
  }

  @Override
  public void unbind() {
    FirebaseSuccessActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    doneButtonView.setOnClickListener(null);
    doneButtonView = null;
  }
}
