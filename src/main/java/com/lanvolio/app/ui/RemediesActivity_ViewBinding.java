/*
 * Sets RemediesActivity's toolbar field from R.id.toolbar, failing if that view is absent or not a
 * Toolbar, and nulls it on unbind, which may run only once.
 */
package com.lanvolio.app.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class RemediesActivity_ViewBinding implements Unbinder {
  private RemediesActivity target;

  public RemediesActivity_ViewBinding(RemediesActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    RemediesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
