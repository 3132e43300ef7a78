/*
 * Connects PlacementFragment to its inflated view. The constructor assigns the root layout and
 * toolbar fields and hooks three buttons to the fragment's back, start-recording and
 * don't-show-again handlers. The button views are kept in fields only so unbind() can remove their
 * listeners afterwards.
 */
package com.lanvolio.app.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class PlacementFragment_ViewBinding implements Unbinder {
  private PlacementFragment target;

  private View backButton;

  private View recordStartButton;

  private View dontShowAgainButton;

  public PlacementFragment_ViewBinding(PlacementFragment target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.record_top_view, "field 'root'", ConstraintLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // DebouncingOnClickListener runs doClick only for the first of several quick taps, so a double
    // tap does not fire the handler twice.
    backButton = Utils.findRequiredView(source, R.id.placement_back_button, "method 'onBackButtonClick'");
    backButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBackButtonClick();
      }
    });
    recordStartButton = Utils.findRequiredView(source, R.id.record_start, "method 'onRecordStartClicked'");
    recordStartButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onRecordStartClicked();
      }
    });
    dontShowAgainButton = Utils.findRequiredView(source, R.id.dont_show_again, "method 'onDontShowAgainClicked'");
    dontShowAgainButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onDontShowAgainClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PlacementFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw above.
    this.target = null;

    target.root = null;
    target.toolbar = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which still
    // refers to the fragment.
    backButton.setOnClickListener(null);
    backButton = null;
    recordStartButton.setOnClickListener(null);
    recordStartButton = null;
    dontShowAgainButton.setOnClickListener(null);
    dontShowAgainButton = null;
  }
}
