/*
 * Wires a BottomSheetSleepInfluenceHolder to its inflated sheet layout. The constructor looks up
 * three required TextViews by id, stores them in the holder's fields, and attaches debounced click
 * listeners that call the holder's editRemedies, editFactors and editNotes methods. unbind may run
 * only once: it clears the holder's fields and removes the listeners, so the views no longer
 * reference the holder.
 */
package com.lanvolio.app.session.details;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class StatisticsDetailsFragmentNew$BottomSheetSleepInfluenceHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null afterwards marks the binding as cleared, so a second unbind throws.
   */
  private StatisticsDetailsFragmentNew.BottomSheetSleepInfluenceHolder target;

  /**
   * The view is kept here as well as in the holder's field, so unbind can still remove its
   * listener after nulling the holder's reference.
   */
  private View editRemediesView;

  private View editFactorsView;

  private View addEditNotesView;

  public StatisticsDetailsFragmentNew$BottomSheetSleepInfluenceHolder_ViewBinding(final StatisticsDetailsFragmentNew.BottomSheetSleepInfluenceHolder target, View source) {
    this.target = target;

    View view;
    // Lookup fails with an exception if the layout lacks this id, and the description string names
    // the field and method in that error. DebouncingOnClickListener drops rapid repeat taps, so
    // one tap starts one action.
    view = Utils.findRequiredView(source, R.id.edit_remedies, "field 'editRemedies' and method 'editRemedies'");
    target.editRemedies = Utils.castView(view, R.id.edit_remedies, "field 'editRemedies'", TextView.class);
    editRemediesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editRemedies();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_factors, "field 'editFactors' and method 'editFactors'");
    target.editFactors = Utils.castView(view, R.id.edit_factors, "field 'editFactors'", TextView.class);
    editFactorsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editFactors();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_edit_notes, "field 'addEditNotes' and method 'editNotes'");
    target.addEditNotes = Utils.castView(view, R.id.add_edit_notes, "field 'addEditNotes'", TextView.class);
    addEditNotesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editNotes();
      }
    });
  }

  @Override
  public void unbind() {
    StatisticsDetailsFragmentNew.BottomSheetSleepInfluenceHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editRemedies = null;
    target.editFactors = null;
    target.addEditNotes = null;

    editRemediesView.setOnClickListener(null);
    editRemediesView = null;
    editFactorsView.setOnClickListener(null);
    editFactorsView = null;
    addEditNotesView.setOnClickListener(null);
    addEditNotesView = null;
  }
}
