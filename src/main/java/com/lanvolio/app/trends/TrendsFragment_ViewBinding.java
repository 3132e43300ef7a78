/*
 * Copies views from an inflated layout into the fields of a TrendsFragment and routes clicks on
 * seven views to the fragment's handler methods, then undoes both in unbind. The constructor looks
 * up every view by resource id through Butterknife's Utils, which throws when a required view is
 * absent or has the wrong type, so each id used here must exist in the layout passed as source.
 * Each view that gets a click listener is also kept in a private field of this binding, because
 * unbind needs it to detach that listener. The expected order is one construction and then at most
 * one unbind, since a second unbind throws.
 */
package com.lanvolio.app.trends;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;
import com.lanvolio.app.trends.chart.IxleRexAverageValueView;
import com.lanvolio.app.trends.chart.IxleRexView;
import com.lanvolio.app.trends.chart.IxleRexYAxisView;
import com.lanvolio.app.ui.views.reports.ScorePieChart;
import com.lanvolio.app.ui.views.reports.ScoreRoundChart;
import com.lanvolio.app.ui.views.trends.SleepInfluenceCompareLayout;

public class TrendsFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind, so a null value here means the bindings
   * are already released.
   */
  private TrendsFragment target;

  /**
   * This field and the six view fields after it keep the views that got listeners, so that unbind
   * can clear those listeners even after the fragment's own fields are nulled.
   */
  private View coverageLabelView;

  private View changeLabelView;

  private View thisPeriodSelectionView;

  private View allSessionsSelectionView;

  private View filterButtonView;

  private View chartContainerView;

  private View backToResultsButtonView;

  /**
   * Runs each lookup against source, so the layout must be inflated before this is called; the
   * quoted strings only describe the field or method in the exception thrown when a lookup fails.
   */
  public TrendsFragment_ViewBinding(final TrendsFragment target, View source) {
    this.target = target;

    target.chartTypeSpinner = Utils.findRequiredViewAsType(source, R.id.chart_type_spinner, "field 'chartTypeSpinner'", Spinner.class);
    target.chartTypeSpinnerToolbar = Utils.findRequiredViewAsType(source, R.id.chart_type_spinner_toolbar, "field 'chartTypeSpinnerToolbar'", Spinner.class);
    target.singleChartTypeSpinner = Utils.findRequiredViewAsType(source, R.id.single_chart_type_spinner, "field 'singleChartTypeSpinner'", Spinner.class);
    target.headerTypeSpinner = Utils.findRequiredViewAsType(source, R.id.header_type_spinner, "field 'headerTypeSpinner'", Spinner.class);
    target.periodSpinner = Utils.findRequiredViewAsType(source, R.id.period_spinner, "field 'periodSpinner'", Spinner.class);
    target.compareBySpinner = Utils.findRequiredViewAsType(source, R.id.compare_by_spinner, "field 'compareBySpinner'", Spinner.class);
    target.sleepInfluenceChartTypeSpinner = Utils.findRequiredViewAsType(source, R.id.sleep_influence_chart_type_spinner, "field 'sleepInfluenceChartTypeSpinner'", Spinner.class);
    target.detailsTextView = Utils.findRequiredViewAsType(source, R.id.detailsTextView, "field 'detailsTextView'", TextView.class);
    // Reused for every view that needs a listener; it is assigned inside the castView argument so
    // the same lookup yields both the typed field and the raw view for the listener.
    View view;
    // The lookup is split into findRequiredView and castView so the raw View stays available for
    // setOnClickListener while the fragment field gets the TextView cast.
    target.coverageValueTextView = Utils.castView(view = Utils.findRequiredView(source, R.id.single_chart_coverage_value_text_view, "field 'coverageValueTextView' and method 'onChartCoverageLabelClick'"), R.id.single_chart_coverage_value_text_view, "field 'coverageValueTextView'", TextView.class);
    coverageLabelView = view;
    // The DebouncingOnClickListener debounces repeated taps; the anonymous class captures target,
    // so the view holds the fragment until unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChartCoverageLabelClick();
      }
    });
    target.changeTextView = Utils.castView(view = Utils.findRequiredView(source, R.id.single_chart_change_value, "field 'changeTextView' and method 'onChartChangeLabelClick'"), R.id.single_chart_change_value, "field 'changeTextView'", TextView.class);
    changeLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChartChangeLabelClick();
      }
    });
    target.ixleRexView = Utils.findRequiredViewAsType(source, R.id.ixleRexView, "field 'ixleRexView'", IxleRexView.class);
    target.ixleRexHolder = Utils.findRequiredViewAsType(source, R.id.trends_chart_holder, "field 'ixleRexHolder'", ViewGroup.class);
    target.norvoVioHolder = Utils.findRequiredViewAsType(source, R.id.trends_filter_holder, "field 'norvoVioHolder'", ViewGroup.class);
    target.averageValueView = Utils.findRequiredViewAsType(source, R.id.ixleRexAverageValueView, "field 'averageValueView'", IxleRexAverageValueView.class);
    // Looked up as a plain View with no type check, so any view type under this id is accepted.
    target.averageValueLine = Utils.findRequiredView(source, R.id.ixleRexAverageValueLine, "field 'averageValueLine'");
    target.ixleRexYAxisView = Utils.findRequiredViewAsType(source, R.id.ixleRexYAxisView, "field 'ixleRexYAxisView'", IxleRexYAxisView.class);
    target.scorePieChart = Utils.findRequiredViewAsType(source, R.id.score_pie_chart, "field 'scorePieChart'", ScorePieChart.class);
    target.scoreRoundChart = Utils.findRequiredViewAsType(source, R.id.score_round_chart, "field 'scoreRoundChart'", ScoreRoundChart.class);
    target.rootContainer = Utils.findRequiredViewAsType(source, R.id.root_container, "field 'rootContainer'", ViewGroup.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.compareLayout = Utils.findRequiredViewAsType(source, R.id.compare_layout, "field 'compareLayout'", SleepInfluenceCompareLayout.class);
    target.thisPeriodSelection = Utils.castView(view = Utils.findRequiredView(source, R.id.this_period_selection, "field 'thisPeriodSelection' and method 'onThisPeriodSelectionClick'"), R.id.this_period_selection, "field 'thisPeriodSelection'", TextView.class);
    thisPeriodSelectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onThisPeriodSelectionClick();
      }
    });
    target.allSessionsSelection = Utils.castView(view = Utils.findRequiredView(source, R.id.all_sessions_selection, "field 'allSessionsSelection' and method 'onAllSessionsSelectionClick'"), R.id.all_sessions_selection, "field 'allSessionsSelection'", TextView.class);
    allSessionsSelectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAllSessionsSelectionClick();
      }
    });
    target.compareByExplanation = Utils.findRequiredViewAsType(source, R.id.compare_by_explanation, "field 'compareByExplanation'", TextView.class);
    target.scrollContainer = Utils.findRequiredViewAsType(source, R.id.scroll_container, "field 'scrollContainer'", NestedScrollView.class);
    target.compareLayoutHeader = Utils.findRequiredViewAsType(source, R.id.compare_layout_header, "field 'compareLayoutHeader'", RelativeLayout.class);
    target.singleChartChangeText = Utils.findRequiredViewAsType(source, R.id.single_chart_change_text_view, "field 'singleChartChangeText'", TextView.class);
    // Only the stub itself is bound here; any view it inflates later is not found by this
    // constructor.
    target.stubBlurred = Utils.findRequiredViewAsType(source, R.id.stub_blurred, "field 'stubBlurred'", ViewStub.class);
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontal_scroll_view, "field 'horizontalScrollView'", HorizontalScrollView.class);
    target.filterIndicator = Utils.findRequiredViewAsType(source, R.id.filter_indicator, "field 'filterIndicator'", TextView.class);
    target.filterButton = Utils.castView(view = Utils.findRequiredView(source, R.id.filter_button, "field 'filterButton' and method 'onFilterClick'"), R.id.filter_button, "field 'filterButton'", ImageButton.class);
    filterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFilterClick();
      }
    });
    // This view has a click handler but no fragment field, so chartContainerView is the only
    // reference to it and is what allows unbind to remove its listener.
    view = Utils.findRequiredView(source, R.id.chart_container, "method 'onChartClick'");
    chartContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChartClick();
      }
    });
    // Same as the chart container: only the click handler is wired, and no fragment field is set
    // for this view.
    view = Utils.findRequiredView(source, R.id.back_to_results_button, "method 'onBackToResultsClick'");
    backToResultsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackToResultsClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads into a local so the fragment can still be reached after this.target is nulled on the
    // next lines.
    TrendsFragment target = this.target;
    // Guards against a second unbind, which would otherwise reach the nulled listener-view fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field that the constructor set on the fragment, so the fragment no longer refers
    // to views of the released layout.
    target.chartTypeSpinner = null;
    target.chartTypeSpinnerToolbar = null;
    target.singleChartTypeSpinner = null;
    target.headerTypeSpinner = null;
    target.periodSpinner = null;
    target.compareBySpinner = null;
    target.sleepInfluenceChartTypeSpinner = null;
    target.detailsTextView = null;
    target.coverageValueTextView = null;
    target.changeTextView = null;
    target.ixleRexView = null;
    target.ixleRexHolder = null;
    target.norvoVioHolder = null;
    target.averageValueView = null;
    target.averageValueLine = null;
    target.ixleRexYAxisView = null;
    target.scorePieChart = null;
    target.scoreRoundChart = null;
    target.rootContainer = null;
    target.contentContainer = null;
    target.toolbar = null;
    target.compareLayout = null;
    target.thisPeriodSelection = null;
    target.allSessionsSelection = null;
    target.compareByExplanation = null;
    target.scrollContainer = null;
    target.compareLayoutHeader = null;
    target.singleChartChangeText = null;
    target.stubBlurred = null;
    target.horizontalScrollView = null;
    target.filterIndicator = null;
    target.filterButton = null;

    // Removing each listener drops the anonymous listener that captured target, so these views
    // stop keeping the fragment reachable; the view reference is then released as well.
    coverageLabelView.setOnClickListener(null);
    coverageLabelView = null;
    changeLabelView.setOnClickListener(null);
    changeLabelView = null;
    thisPeriodSelectionView.setOnClickListener(null);
    thisPeriodSelectionView = null;
    allSessionsSelectionView.setOnClickListener(null);
    allSessionsSelectionView = null;
    filterButtonView.setOnClickListener(null);
    filterButtonView = null;
    chartContainerView.setOnClickListener(null);
    chartContainerView = null;
    backToResultsButtonView.setOnClickListener(null);
    backToResultsButtonView = null;
  }
}
