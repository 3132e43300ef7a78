/*
 * Connects the statistics-details fragment to its layout. The constructor finds each view under
 * the given root, stores it in a fragment field and routes the three spinners' selection events to
 * fragment methods; unbind undoes all of this, once. The type and time spinners are looked up with
 * findRequiredView, so they must be present. The middle type spinner is looked up with plain
 * findViewById and is only wired when the layout contains it. The spinner views are also kept
 * here, so unbind can still remove their listeners after it has nulled the fragment's fields.
 */
package com.lanvolio.app.session.details;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.views.reports.ScorePieChart;
import com.lanvolio.app.ui.views.reports.ScoreRoundChart;

public class StatisticsDetailsMiddleFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private StatisticsDetailsMiddleFragment target;

  /**
   * Held only so unbind can detach the selection listeners. The fragment's own fields are cleared
   * separately.
   */
  private View typeSpinnerView;
  private View timeSpinnerView;
  /**
   * Stays null when the layout has no type_spinner_middle view, and unbind checks for that.
   */
  private View middleSpinnerView;

  public StatisticsDetailsMiddleFragment_ViewBinding(StatisticsDetailsMiddleFragment target,
      View source) {
    this.target = target;

    target.scorePieChart = Utils.b(source, R.id.pie_chart, "field 'scorePieChart'", ScorePieChart.class);
    target.scoreRoundChart = Utils.b(source, R.id.round_chart, "field 'scoreRoundChart'", ScoreRoundChart.class);
    View view;
    view = Utils.findRequiredView(source, R.id.type_spinner, "field 'typeSpinner' and method 'onTypeSpinnerSelected'");
    target.typeSpinner = Utils.c(view, R.id.type_spinner, "field 'typeSpinner'", Spinner.class);
    typeSpinnerView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

      // The position and id are dropped, because the fragment handler takes no arguments.
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onTypeSpinnerSelected();
      }

      // A cleared selection is ignored, here and in the listeners below.
      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    view = Utils.findRequiredView(source, R.id.time_spinner, "field 'timeSpinner' and method 'onTimeSpinnerSelected'");
    target.timeSpinner = Utils.c(view, R.id.time_spinner, "field 'timeSpinner'", Spinner.class);
    timeSpinnerView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onTimeSpinnerSelected();
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    // findViewById returns null when this layout lacks the view, so the listener is attached only
    // inside the null check below.
    view = source.findViewById(R.id.type_spinner_middle);
    target.typeSpinnerMiddle = Utils.c(view, R.id.type_spinner_middle, "field 'typeSpinnerMiddle'", Spinner.class);
    if (view != null) {
      middleSpinnerView = view;
      ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
          // Hands over the spinner cast from the adapter view, together with the selected position
          // p2.
          target.onTypeSpinnerMiddleSelected(
            (Spinner) Utils.castParam(p0, "onItemSelected", 0, "onTypeSpinnerMiddleSelected", 0),
            p2
          );
        }

        @Override
        public void onNothingSelected(AdapterView<?> p0) {
        }
      });
    }
    target.middleSpinnerText = Utils.a(source, R.id.details_middle_spinner_text, "field 'middleSpinnerText'", TextView.class);
    target.startedStoppedTime = Utils.a(source, R.id.statistics_details_started_stopped_time, "field 'startedStoppedTime'", TextView.class);
    target.time = Utils.b(source, R.id.statistics_details_time, "field 'time'", TextView.class);
    target.snoreScoreLabel = Utils.b(source, R.id.details_snore_score_label, "field 'snoreScoreLabel'", TextView.class);
    target.snoreScore = Utils.b(source, R.id.details_snore_score, "field 'snoreScore'", TextView.class);
  }

  @Override
  public void unbind() {
    StatisticsDetailsMiddleFragment target = this.target;
    // A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scorePieChart = null;
    target.scoreRoundChart = null;
    target.typeSpinner = null;
    target.timeSpinner = null;
    target.typeSpinnerMiddle = null;
    target.middleSpinnerText = null;
    target.startedStoppedTime = null;
    target.time = null;
    target.snoreScoreLabel = null;
    target.snoreScore = null;

    ((AdapterView<?>) typeSpinnerView).setOnItemSelectedListener(null);
    typeSpinnerView = null;
    ((AdapterView<?>) timeSpinnerView).setOnItemSelectedListener(null);
    timeSpinnerView = null;
    // The middle spinner may never have been bound, so its listener is removed only when it
    // exists.
    if (middleSpinnerView != null) {
      ((AdapterView<?>) middleSpinnerView).setOnItemSelectedListener(null);
      middleSpinnerView = null;
    }
  }
}
