/*
 * Wires a debounced click listener on the record_start view to the fragment's
 * onRecordStartClicked. The view is kept in a field so unbind can detach the listener again.
 */
package com.lanvolio.app.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class RecordInfoFragment_ViewBinding implements Unbinder {
  private RecordInfoFragment target;

  private View recordStartView;

  public RecordInfoFragment_ViewBinding(final RecordInfoFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.record_start, "method 'onRecordStartClicked'");
    recordStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecordStartClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RecordInfoFragment target = this.target;
    // Unbind is allowed once; target is nulled next, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Removing the listener drops the listener's reference to the fragment held by the view.
    recordStartView.setOnClickListener(null);
    recordStartView = null;
  }
}
