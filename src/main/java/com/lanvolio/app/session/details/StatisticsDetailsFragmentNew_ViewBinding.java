/*
 * Connects StatisticsDetailsFragmentNew to its layout. The constructor looks up each view by id,
 * stores it in the fragment's fields, and routes spinner selections and clicks to the fragment's
 * handler methods. A required view that is missing makes construction fail. The middle type
 * spinner, two optional text views and three arrow views may be absent; in that case their field
 * stays null and no listener is attached. Each view that carries a listener is also kept here so
 * unbind can detach it. unbind nulls every bound field and may run only once.
 */
package com.lanvolio.app.session.details;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.views.reports.ScorePieChart;
import com.lanvolio.app.ui.views.reports.ScoreRoundChart;

public class StatisticsDetailsFragmentNew_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bindings. unbind sets it to null and uses that to detect a second
   * call.
   */
  private StatisticsDetailsFragmentNew target;

  /**
   * Views with listeners are kept here so unbind can clear those listeners after it has already
   * nulled the fragment's fields.
   */
  private View typeSpinnerView;

  /**
   * Null when the layout has no middle type spinner.
   */
  private View typeSpinnerMiddleView;

  private View timeSpinnerView;

  private View chartContainerView;

  private View timeView;

  private View snoreScoreView;

  private View notesLabelView;

  private View notesView;

  private View compareResultsView;

  private View memoryUsedLabelView;

  /**
   * The three arrow views have no fragment field; they are bound only to forward clicks.
   */
  private View chartArrowView;

  private View timeArrowView;

  private View scoreArrowView;

  public StatisticsDetailsFragmentNew_ViewBinding(final StatisticsDetailsFragmentNew target,
      View source) {
    this.target = target;

    View view;
    // Throws when the id is missing or the view has another type. The description string names the
    // field in that error message.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.new_details_scroller, "field 'scrollView'", ScrollView.class);
    // One lookup serves both the field and the listener, so the message names both of them.
    view = Utils.findRequiredView(source, R.id.type_spinner, "field 'typeSpinner' and method 'onTypeSpinnerSelected'");
    target.typeSpinner = Utils.castView(view, R.id.type_spinner, "field 'typeSpinner'", Spinner.class);
    typeSpinnerView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        // Position and id are dropped; this handler takes no arguments.
        target.onTypeSpinnerSelected();
      }

      // Clearing the selection calls nothing.
      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    // Plain findViewById, so a missing view yields null instead of an error.
    view = source.findViewById(R.id.type_spinner_middle);
    // A null view casts to null and leaves the field null.
    target.typeSpinnerMiddle = Utils.castView(view, R.id.type_spinner_middle, "field 'typeSpinnerMiddle'", Spinner.class);
    if (view != null) {
      typeSpinnerMiddleView = view;
      ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View itemView, int position,
            long id) {
          // Unlike the other spinners, this handler receives the spinner, cast from the parent,
          // along with the selected position.
          target.onTypeSpinnerMiddleSelected((Spinner) Utils.castParam(parent, "onItemSelected", 0, "onTypeSpinnerMiddleSelected", 0), position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
      });
    }
    // Optional lookups return null when the layout lacks these ids.
    target.startedStoppedTime = Utils.findOptionalViewAsType(source, R.id.statistics_details_started_stopped_time, "field 'startedStoppedTime'", TextView.class);
    target.middleSpinnerText = Utils.findOptionalViewAsType(source, R.id.details_middle_spinner_text, "field 'middleSpinnerText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.time_spinner, "field 'timeSpinner' and method 'onTimeSpinnerSelected'");
    target.timeSpinner = Utils.castView(view, R.id.time_spinner, "field 'timeSpinner'", Spinner.class);
    timeSpinnerView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        target.onTimeSpinnerSelected();
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    view = Utils.findRequiredView(source, R.id.chart_container, "field 'chartContainer' and method 'onChartClick'");
    target.chartContainer = Utils.castView(view, R.id.chart_container, "field 'chartContainer'", ViewGroup.class);
    chartContainerView = view;
    // The debouncing listener drops a second tap that arrives before the main thread re-enables
    // clicks, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onChartClick();
      }
    });
    // Charts and labels that have no handler are bound as fields only.
    target.scorePieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'scorePieChart'", ScorePieChart.class);
    target.scoreRoundChart = Utils.findRequiredViewAsType(source, R.id.round_chart, "field 'scoreRoundChart'", ScoreRoundChart.class);
    view = Utils.findRequiredView(source, R.id.statistics_details_time, "field 'time' and method 'onStatisticsTimeClick'");
    target.time = Utils.castView(view, R.id.statistics_details_time, "field 'time'", TextView.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onStatisticsTimeClick();
      }
    });
    target.snoreScoreLabel = Utils.findRequiredViewAsType(source, R.id.details_snore_score_label, "field 'snoreScoreLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.details_snore_score, "field 'snoreScore' and method 'onSnoreScoreClick'");
    target.snoreScore = Utils.castView(view, R.id.details_snore_score, "field 'snoreScore'", TextView.class);
    snoreScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSnoreScoreClick();
      }
    });
    // Bound as a plain field, with a type check against StatisticsRemediesAndFactors.
    target.remediesFactors = Utils.findRequiredViewAsType(source, R.id.details_remedies_factors, "field 'remediesFactors'", StatisticsRemediesAndFactors.class);
    view = Utils.findRequiredView(source, R.id.details_notes_label, "field 'notesLabel' and method 'onNotesLabelClick'");
    target.notesLabel = Utils.castView(view, R.id.details_notes_label, "field 'notesLabel'", TextView.class);
    notesLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNotesLabelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.details_notes, "field 'notes' and method 'onNotesClick'");
    target.notes = Utils.castView(view, R.id.details_notes, "field 'notes'", TextView.class);
    notesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNotesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.compare_results_text_view, "field 'compareResultsTextView' and method 'onCompareClick'");
    target.compareResultsTextView = Utils.castView(view, R.id.compare_results_text_view, "field 'compareResultsTextView'", TextView.class);
    compareResultsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCompareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.memory_used_label, "field 'memoryUsedLabel' and method 'onMemoryUsedClick'");
    target.memoryUsedLabel = Utils.castView(view, R.id.memory_used_label, "field 'memoryUsedLabel'", TextView.class);
    memoryUsedLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMemoryUsedClick();
      }
    });
    target.rootContainer = Utils.findRequiredViewAsType(source, R.id.root_container, "field 'rootContainer'", ConstraintLayout.class);
    // Bound as a plain View, so no type check applies.
    target.topOverlay = Utils.findRequiredView(source, R.id.top_overlay, "field 'topOverlay'");
    // The arrow views get a listener, and are kept for unbind, only when they are found.
    view = source.findViewById(R.id.chart_arrow);
    if (view != null) {
      chartArrowView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onChartArrowClick();
        }
      });
    }
    view = source.findViewById(R.id.statistics_details_time_arrow);
    if (view != null) {
      timeArrowView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onTimeArrowClick();
        }
      });
    }
    view = source.findViewById(R.id.details_snore_score_arrow);
    if (view != null) {
      scoreArrowView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onScoreArrowClick();
        }
      });
    }
  }

  @Override
  public void unbind() {
    StatisticsDetailsFragmentNew target = this.target;
    // A second unbind throws IllegalStateException because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding on to views after they are released.
    target.scrollView = null;
    target.typeSpinner = null;
    target.typeSpinnerMiddle = null;
    target.startedStoppedTime = null;
    target.middleSpinnerText = null;
    target.timeSpinner = null;
    target.chartContainer = null;
    target.scorePieChart = null;
    target.scoreRoundChart = null;
    target.time = null;
    target.snoreScoreLabel = null;
    target.snoreScore = null;
    target.remediesFactors = null;
    target.notesLabel = null;
    target.notes = null;
    target.compareResultsTextView = null;
    target.memoryUsedLabel = null;
    target.rootContainer = null;
    target.topOverlay = null;

    ((AdapterView<?>) typeSpinnerView).setOnItemSelectedListener(null);
    typeSpinnerView = null;
    // Optional views are detached only if they were found when the bindings were created.
    if (typeSpinnerMiddleView != null) {
      ((AdapterView<?>) typeSpinnerMiddleView).setOnItemSelectedListener(null);
      typeSpinnerMiddleView = null;
    }
    ((AdapterView<?>) timeSpinnerView).setOnItemSelectedListener(null);
    timeSpinnerView = null;
    // Removing the click listeners drops the anonymous listeners' references to the fragment.
    chartContainerView.setOnClickListener(null);
    chartContainerView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    snoreScoreView.setOnClickListener(null);
    snoreScoreView = null;
    notesLabelView.setOnClickListener(null);
    notesLabelView = null;
    notesView.setOnClickListener(null);
    notesView = null;
    compareResultsView.setOnClickListener(null);
    compareResultsView = null;
    memoryUsedLabelView.setOnClickListener(null);
    memoryUsedLabelView = null;
    if (chartArrowView != null) {
      chartArrowView.setOnClickListener(null);
      chartArrowView = null;
    }
    if (timeArrowView != null) {
      timeArrowView.setOnClickListener(null);
      timeArrowView = null;
    }
    if (scoreArrowView != null) {
      scoreArrowView.setOnClickListener(null);
      scoreArrowView = null;
    }
  }
}
