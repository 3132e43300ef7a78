/*
 * Binds StatisticsGraphFragment's header views. The date view, pager, toolbar, prev/next buttons
 * and empty-state label become fields. The date view gets a touch listener, and the prev, next,
 * list and options views get click listeners that forward to the fragment's handlers. unbind
 * clears the six fields, detaches the five listeners and nulls target, so a second call throws
 * IllegalStateException.
 */
package com.lanvolio.app.ui.results.graph;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.views.FreezableViewPager;

public class StatisticsGraphFragment_ViewBinding implements Unbinder {
  private StatisticsGraphFragment target;

  /**
   * These view fields are kept only so unbind can detach listeners; list and options have no field
   * on the fragment.
   */
  private View dateView;

  private View listView;

  private View optionsView;

  private View prevView;

  private View nextView;

  public StatisticsGraphFragment_ViewBinding(final StatisticsGraphFragment target, View source) {
    this.target = target;

    View view;
    view = butterknife.b.c_2.b(source, R.id.date, "field 'dateTextView' and method 'onDateTouched'");
    target.dateTextView = butterknife.b.c_2.a(view, R.id.date, "field 'dateTextView'", TextView.class);
    dateView = view;
    // Returns onDateTouched's result unchanged, so the fragment decides whether the gesture is
    // consumed. Returning true on the down event is what lets it see the matching up event.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onDateTouched(p1);
      }
    });
    // The pager, toolbar and empty-state label get no listeners, so nothing is stored for them to
    // undo.
    target.pager = butterknife.b.c_2.c(source, R.id.pager, "field 'pager'", FreezableViewPager.class);
    target.toolbar = butterknife.b.c_2.c(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = butterknife.b.c_2.b(source, R.id.prev, "field 'prevButton' and method 'onPrevClicked'");
    target.prevButton = butterknife.b.c_2.a(view, R.id.prev, "field 'prevButton'", ImageButton.class);
    prevView = view;
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View p0) {
        target.onPrevClicked();
      }
    });
    view = butterknife.b.c_2.b(source, R.id.next, "field 'nextButton' and method 'onNextClicked'");
    target.nextButton = butterknife.b.c_2.a(view, R.id.next, "field 'nextButton'", ImageButton.class);
    nextView = view;
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View p0) {
        target.onNextClicked();
      }
    });
    target.noSessions = butterknife.b.c_2.c(source, R.id.no_sessions, "field 'noSessions'", TextView.class);
    // The list button is bound only for its click; onCreateView fetches it again by id to change
    // its icon.
    view = butterknife.b.c_2.b(source, R.id.reports_list_image_button, "method 'onListClicked'");
    listView = view;
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View p0) {
        target.onListClicked();
      }
    });
    view = butterknife.b.c_2.b(source, R.id.options, "method 'onOptionsButtonClicked'");
    optionsView = view;
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View p0) {
        target.onOptionsButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    StatisticsGraphFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateTextView = null;
    target.pager = null;
    target.toolbar = null;
    target.prevButton = null;
    target.nextButton = null;
    target.noSessions = null;

    // The date view's touch listener is removed the same way it was set, with setOnTouchListener.
    dateView.setOnTouchListener(null);
    dateView = null;
    listView.setOnClickListener(null);
    listView = null;
    optionsView.setOnClickListener(null);
    optionsView = null;
    prevView.setOnClickListener(null);
    prevView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
