/*
 * Fills RecordFragment's container field from the inflated view and clears it on unbind; unbind
 * nulls its target first, so a second call throws IllegalStateException.
 */
package com.lanvolio.app.record;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class RecordFragment_ViewBinding implements Unbinder {
  private RecordFragment target;

  public RecordFragment_ViewBinding(RecordFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks record_container or that view is not a FrameLayout.
    target.recordContainer = Utils.findRequiredViewAsType(source, R.id.record_container, "field 'recordContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    RecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recordContainer = null;
  }
}
