/*
 * Shows the trends screen as a passive view driven by a TrendsPresenter: history bar charts, score
 * or level summaries, and comparison of sleep influences. onCreate builds the loader, interactor
 * and presenter chain and attaches this fragment. onCreateView binds the views, wires the
 * spinners, listeners and overlays, and then hands the presenter a starting selection: an
 * influence, a date, or a default period. From then on, spinner positions, filter codes, bar taps
 * and selection toggles go to the presenter as plain integers, and it answers through the
 * TrendsView methods that fill the charts and labels.
 */
package com.lanvolio.app.trends;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvolio.SnoreApplication;
import com.lanvolio.app.R;
import com.lanvolio.app.bus.EventBus;
import com.lanvolio.app.bus.events.ScreenChangeEvent;
import com.lanvolio.app.purchase.PurchaseActivity;
import com.lanvolio.app.session.StatisticsFragment;
import com.lanvolio.app.session.list.SessionListActivity;
import com.lanvolio.app.trends.chart.ChartData;
import com.lanvolio.app.trends.chart.IxleRexAverageValueView;
import com.lanvolio.app.trends.chart.IxleRexView;
import com.lanvolio.app.trends.chart.IxleRexYAxisView;
import com.lanvolio.app.trends.format.TrendFormatter;
import com.lanvolio.app.trends.influence.InfluenceEntry;
import com.lanvolio.app.ui.main.MainActivity;
import com.lanvolio.app.ui.PurchaseFeature;
import com.lanvolio.app.ui.ScreenType;
import com.lanvolio.app.ui.base.BaseFragment;
import com.lanvolio.app.ui.dialogs.ClosableInfoDialog;
import com.lanvolio.app.ui.views.BlurView;
import com.lanvolio.app.ui.views.adapters.ChartTypeOption;
import com.lanvolio.app.ui.views.adapters.EnumSpinnerAdapter;
import com.lanvolio.app.ui.views.reports.ScorePieChart;
import com.lanvolio.app.ui.views.reports.ScoreRoundChart;
import com.lanvolio.app.ui.views.trends.SleepInfluenceCompareLayout;
import com.lanvolio.model.Remedy;
import com.lanvolio.model.SleepInfluence;
import com.lanvolio.service.SessionManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class TrendsFragment extends BaseFragment implements TrendsView {

    /**
     * Entry order defines the positions passed to presenter.setChartType and read back in
     * onChartClick, so reordering these titles changes which chart each position means.
     */
    int[] chartTypeTitles = new int[] {
        R.string.snore_score,
        R.string.snoring_percent,
        R.string.loud_percent,
        R.string.epic_percent,
        R.string.time_in_bed,
    };

    /**
     * Position 1 is factors and 2 is remedies; loadInitialSelection relies on this when it opens
     * the screen for a given influence.
     */
    int[] headerTypeTitles = new int[] {
            R.string.history,
            R.string.factors,
            R.string.remedies
    };

    int[] sleepInfluenceTypeTitles = new int[] {
            R.string.average,
            R.string.difference
    };

    /**
     * The compareBySpinner listener picks the explanation text by these same positions (0 average,
     * 1 difference, 2 usage).
     */
    int[] compareByTitles = new int[] {
            R.string.average,
            R.string.difference,
            R.string.usage,
    };

    /**
     * Index 0 is months and index 1 is days; setDefaultPeriodSelection and the date entry point
     * both choose by these indexes.
     */
    int[] periodTitles = new int[] {
            R.string.months,
            R.string.days,
            R.string.weeks,
    };

    @BindView(R.id.stub_blurred) ViewStub stubBlurred;
    @BindView(R.id.chart_type_spinner) Spinner chartTypeSpinner;
    @BindView(R.id.chart_type_spinner_toolbar) Spinner chartTypeSpinnerToolbar;
    @BindView(R.id.header_type_spinner) Spinner headerTypeSpinner;
    @BindView(R.id.sleep_influence_chart_type_spinner) Spinner sleepInfluenceChartTypeSpinner;
    @BindView(R.id.single_chart_type_spinner) Spinner singleChartTypeSpinner;
    @BindView(R.id.period_spinner) Spinner periodSpinner;
    @BindView(R.id.compare_by) Spinner compareBySpinner;
    @BindView(R.id.changeTextView) TextView changeTextView;
    @BindView(R.id.coverageValueTextView) TextView coverageValueTextView;
    @BindView(R.id.single_chart_change_text) TextView singleChartChangeText;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.all_sessions_selection) TextView allSessionsSelection;
    @BindView(R.id.this_period_selection) TextView thisPeriodSelection;
    @BindView(R.id.compare_by_explanation) TextView compareByExplanation;
    @BindView(R.id.ixleRexHolder) ViewGroup ixleRexHolder;
    @BindView(R.id.norvoVioHolder) ViewGroup norvoVioHolder;
    @BindView(R.id.compare_layout) SleepInfluenceCompareLayout compareLayout;
    @BindView(R.id.score_round_chart) ScoreRoundChart scoreRoundChart;
    @BindView(R.id.score_pie_chart) ScorePieChart scorePieChart;
    @BindView(R.id.ixleRexView) IxleRexView ixleRexView;
    @BindView(R.id.ixleRexYAxisView) IxleRexYAxisView ixleRexYAxisView;
    @BindView(R.id.averageValueView) IxleRexAverageValueView averageValueView;
    @BindView(R.id.averageValueLine) View averageValueLine;
    @BindView(R.id.scrollContainer) NestedScrollView scrollContainer;
    @BindView(R.id.rootContainer) ViewGroup rootContainer;
    @BindView(R.id.expandableSelection) RelativeLayout compareLayoutHeader;
    @BindView(R.id.detailsTextView) TextView detailsTextView;
    @BindView(R.id.horizontalScrollView) HorizontalScrollView horizontalScrollView;
    @BindView(R.id.filterIndicator) TextView filterIndicator;
    @BindView(R.id.filterButton) ImageButton filterButton;
    @BindView(R.id.contentContainer) LinearLayout contentContainer;

    private PopupMenu filterMenu;

    private TrendsPresenter presenter;

    /**
     * Holds the formatter used for change text, pie scores and influence entries, and setFormatter
     * replaces it.
     */
    private TrendFormatter scoreFormatter = scoreValue -> null;

    public static TrendsFragment newInstance() {
        return new TrendsFragment();
    }

    /**
     * The argument keys written here are the ones loadInitialSelection reads, and the remedy flag
     * decides which header tab opens.
     */
    public static TrendsFragment newInstanceForInfluence(SleepInfluence sleepInfluence) {
        Bundle args = new Bundle();
        args.putString("sleep_influence_id", sleepInfluence.id);
        args.putBoolean("is_remedy", sleepInfluence instanceof Remedy);
        TrendsFragment fragment = new TrendsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the date as epoch milliseconds; loadInitialSelection treats a stored value of 0 as no
     * date.
     */
    public static TrendsFragment newInstanceForDate(Calendar calendar) {
        Bundle args = new Bundle();
        args.putLong("selection_date", calendar.getTimeInMillis());
        TrendsFragment fragment = new TrendsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private SessionManager trendsDataProvider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same trends data source is queried again in setDefaultPeriodSelection for its
        // session count.
        trendsDataProvider = getSessionManager(SnoreApplication.DataSourceType.TRENDS_PROVIDER);

        TrendsDataLoader loader = new TrendsDataLoader(
                getContext(), trendsDataProvider, getSettings(), getSleepInfluenceManager()
        );
        TrendsInteractor interactor = new TrendsInteractor(loader);
        // The Japanese formatter is chosen only when the default locale's language code equals
        // Japanese; every other language gets the default formatter.
        ScoreFormatter formatter = Locale.getDefault().getLanguage()
                .equals(Locale.JAPANESE.getLanguage()) ? new JapaneseScoreFormatter(): new DefaultScoreFormatter();
        presenter = new TrendsPresenterImpl(interactor, formatter);
        // The presenter is attached here and detached in onDestroy, so it stays bound for the
        // fragment's whole lifetime, including while its views are recreated.
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trends, container, false);
        ButterKnife.bind(this, view);

        ((MainActivity)getActivity()).setToolbar(toolbar);

        // Adapters and listeners must exist before loadInitialSelection sets spinner positions and
        // calls the presenter.
        setupSpinners();
        setupChartListeners();
        setupScoreCharts();
        loadInitialSelection();

        setupToolbar(toolbar);

        // Marks "this period" as the starting toggle state, matching the two-way switch handled by
        // the selection click methods.
        thisPeriodSelection.setSelected(true);
        setupScrollListener();

        ViewCompat.b(compareLayoutHeader, 0.1f);
        ViewCompat.b(detailsTextView, 0.1f);

        // The overlay is added after a 500 ms delay and inflates stubBlurred, which can only be
        // inflated once per view hierarchy.
        showUpgradeOverlay();
        setupFilterMenu();

        return view;
    }

    @Override
    public void onResume() {
        // Tracking runs on every resume, not only on first display.
        getAnalytics().trackScreen("trendsScreen");
        super.onResume();
    }

    /**
     * Chooses the starting state in priority order: an influence id, then a nonzero date, then the
     * default period. Spinner positions are set with animation off, and the presenter is told
     * directly because bindSpinnerListener drops each spinner's first selection callback.
     */
    private void loadInitialSelection() {
        Bundle args = getArguments();
        if (args != null) {
            String sleepInfluenceId = args.getString("sleep_influence_id", "");
            if (!sleepInfluenceId.isEmpty()) {
                boolean isRemedy = args.getBoolean("is_remedy", false);
                // Remedies map to header position 2 and other influences to position 1, matching
                // headerTypeTitles.
                headerTypeSpinner.setSelection(isRemedy ? 2 : 1, false);
                presenter.selectSleepInfluence(sleepInfluenceId, isRemedy);
            } else if (args.getLong("selection_date", 0L) != 0L) {
                // A date entry always opens in the days period (index 1), and that index is what
                // the presenter receives.
                periodSpinner.setSelection(1, false);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(args.getLong("selection_date", 0L));
                presenter.selectDate(calendar, periodSpinner.getSelectedItemPosition());
            } else {
                setDefaultPeriodSelection();
                presenter.loadInitialPeriod(periodSpinner.getSelectedItemPosition());
            }
        } else {
            setDefaultPeriodSelection();
            presenter.loadInitialPeriod(periodSpinner.getSelectedItemPosition());
        }
    }

    /**
     * Below 10 sessions the period defaults to days (index 1); at 10 or more it uses months (index
     * 0). For example, 9 sessions opens in days and 10 sessions opens in months.
     */
    private void setDefaultPeriodSelection() {
        if (getSessionManager(SnoreApplication.DataSourceType.TRENDS_PROVIDER).getSessionCount() < 10) {
            periodSpinner.setSelection(1, false);
        } else {
            periodSpinner.setSelection(0, false);
        }
    }

    /**
     * Premium users get a bare blur only when the purchase manager asks for it, while non-premium
     * users always get a blur with an upgrade title, description and a button that opens the
     * purchase screen for the trends feature.
     */
    private void showUpgradeOverlay() {
        if (getPurchaseState().isPremium()) {
            if (getPurchaseManager().shouldBlurTrends()) {
                new Handler().postDelayed(() -> {
                    BlurView blurView = (BlurView) stubBlurred.inflate();
                    blurView.attachTo(contentContainer);
                }, 500);
            }
        } else {
            new Handler().postDelayed(() -> {
                BlurView blurView = (BlurView) stubBlurred.inflate();
                blurView.setTitle(R.string.track_your_progress);
                blurView.setDescription(R.string.trends_upgrade_description);
                blurView.setButtonText(R.string.upgrade);
                blurView.attachTo(contentContainer);
                blurView.setButtonClickListener(view -> PurchaseActivity.startWithFeature(getActivity(), PurchaseFeature.TRENDS));
            }, 500);
        }
    }

    /**
     * Menu items map to non-sequential filter codes: one month 2, three months 3, six months 4,
     * one year 1, all sessions 0. The indicator label changes only when the presenter's
     * applyFilter returns true, so a rejected filter leaves the previous label and visibility as
     * they were.
     */
    private void setupFilterMenu() {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(getActivity(), R.style.PopupMenu);
        filterMenu = new PopupMenu(wrapper, filterButton);
        filterMenu.getMenuInflater().inflate(R.menu.menu_trends, filterMenu.getMenu());
        filterMenu.setOnMenuItemClickListener(menuItem -> {
            switch (menuItem.getItemId()) {
                case R.id.action_1_month:
                    if (presenter.applyFilter(2)) {
                        showFilterLabel(R.string.one_month_short);
                        setFilterIndicatorVisible(true);
                    }
                    break;
                case R.id.action_3_months:
                    if (presenter.applyFilter(3)) {
                        showFilterLabel(R.string.three_month_short);
                        setFilterIndicatorVisible(true);
                    }
                    break;
                case R.id.action_6_months:
                    if (presenter.applyFilter(4)) {
                        showFilterLabel(R.string.six_month_short);
                        setFilterIndicatorVisible(true);
                    }
                    break;
                case R.id.action_1_year:
                    if (presenter.applyFilter(1)) {
                        showFilterLabel(R.string.one_year_short);
                        setFilterIndicatorVisible(true);
                    }
                    break;
                case R.id.action_all_sessions:
                    // Choosing all sessions hides the indicator instead of showing a label.
                    if (presenter.applyFilter(0)) {
                        setFilterIndicatorVisible(false);
                    }
                    break;
            }
            // Returning true marks every menu click as handled, even for item ids that match no
            // case.
            return true;
        });
    }

    private void setFilterIndicatorVisible(boolean visible) {
        if (visible) {
            filterIndicator.setVisibility(View.VISIBLE);
        } else {
            filterIndicator.setVisibility(View.GONE);
        }
    }

    private void showFilterLabel(int label) {
        filterIndicator.setText(label);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.filterButton)
    public void onFilterClick() {
        filterMenu.show();
    }

    /**
     * Splits scrolling into three zones so the details text and then the compare header stick at
     * the top. For example, with details top 400, details height 100 and header top 1200: at
     * scrollY 500 details is shifted down 100, at scrollY 1150 the third zone begins, and at
     * scrollY 1300 the header is shifted by 100.
     */
    private void setupScrollListener() {
        scrollContainer.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY,
                               int oldScrollX, int oldScrollY) {
                if (scrollY > detailsTextView.getTop()) {
                    // Once the header is within one details-height of the top, the details
                    // translation is no longer updated and the header starts pinning only after
                    // its own top is passed.
                    if (scrollY >= compareLayoutHeader.getTop()
                            - detailsTextView.getHeight()) {
                        if (scrollY > compareLayoutHeader.getTop()) {
                            compareLayoutHeader.setTranslationY(
                                    scrollY - compareLayoutHeader.getTop());
                        }
                    } else {
                        // While details is pinned, the toolbar chart spinner replaces the header
                        // spinner.
                        setToolbarSpinnerVisible(true);
                        detailsTextView.setTranslationY(
                                scrollY - detailsTextView.getTop());
                        compareLayoutHeader.setTranslationY(0);
                    }
                } else {
                    // Above the details text, everything returns to its laid-out position and the
                    // header type spinner is shown again.
                    setToolbarSpinnerVisible(false);
                    detailsTextView.setTranslationY(0);
                    compareLayoutHeader.setTranslationY(0);
                }
            }
        });
    }

    /**
     * Exactly one of the period spinner and the influence chart type spinner is visible at a time:
     * history mode shows the period spinner, compare mode the other.
     */
    private void setPeriodSpinnerVisible(boolean enabled) {
        int spinnerVisibility = enabled ?
                View.VISIBLE : View.GONE;
        int sleepInfluenceSpinnerVisibility = enabled ?
                View.GONE : View.VISIBLE;
        periodSpinner.setVisibility(spinnerVisibility);
        sleepInfluenceChartTypeSpinner.setVisibility(sleepInfluenceSpinnerVisibility);
    }

    private void setupScoreCharts() {
        scoreRoundChart.setColorIds(R.color.chart_quiet, R.color.chart_light,
                R.color.chart_loud, R.color.chart_epic);
        scoreRoundChart.setAnimationEnabled(true);
        scorePieChart.setAnimationEnabled(true);
    }

    private void setupChartListeners() {
        // On every root layout change, sizes the chart holder to half the root height minus the
        // toolbar and the other holder. For example, a root of 1920 with a 168 toolbar and a 200
        // holder gives 960 - 168 - 200 = 592.
        rootContainer.addOnLayoutChangeListener((View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) -> {
                final ViewGroup.LayoutParams params = ixleRexHolder.getLayoutParams();
                int newHeight = (bottom - top) / 2
                        - toolbar.getMeasuredHeight()
                        - norvoVioHolder.getMeasuredHeight();

            // Applying only a changed height avoids an endless loop, since setLayoutParams
            // requests another layout, which fires this listener again.
            if (params.height != newHeight) {
                params.height = newHeight;
                ixleRexHolder.setLayoutParams(params);
            }
        });

        ixleRexView.setAverageValueViews(averageValueView, averageValueLine);
        ixleRexView.setTrendsChartYAxisView(ixleRexYAxisView);
        ixleRexView.setOnBarClickListener(barIndex -> {
            // -1 means no bar was hit
            if (barIndex != -1) {
                presenter.onBarSelected(barIndex);
            }
        });
    }

    private void setupSpinners() {
        TrendsSpinnerAdapter sleepInfluenceTypeAdapter = new TrendsSpinnerAdapter(getContext(), R.layout.spinner_item_trends_white, sleepInfluenceTypeTitles);
        sleepInfluenceChartTypeSpinner.setAdapter(sleepInfluenceTypeAdapter);
        // Every listener goes through bindSpinnerListener, so none of them reaches the presenter
        // on the spinner's first callback.
        bindSpinnerListener(sleepInfluenceChartTypeSpinner, position -> presenter.setSleepInfluenceChartType(position));

        TrendsSpinnerAdapter headerTypeAdapter = new TrendsSpinnerAdapter(getContext(), R.layout.spinner_item_trends_white, headerTypeTitles);
        headerTypeSpinner.setAdapter(headerTypeAdapter);
        bindSpinnerListener(headerTypeSpinner, position -> presenter.setHeaderType(position));

        TrendsSpinnerAdapter chartTypeAdapter = new TrendsSpinnerAdapter(getContext(), R.layout.spinner_item_trends_white, chartTypeTitles);

        // The single chart spinner uses the ChartTypeOption values while the others use
        // chartTypeTitles, and positions are copied across unchanged, so both lists must keep the
        // same order.
        EnumSpinnerAdapter<ChartTypeOption> headerSpinnerAdapter = new EnumSpinnerAdapter<>(getContext(), R.layout.spinner_item_enum_dark, ChartTypeOption.values());

        chartTypeSpinner.setAdapter(chartTypeAdapter);
        // The main and toolbar chart spinners share one adapter instance and are kept on the same
        // position by the listeners below.
        chartTypeSpinnerToolbar.setAdapter(chartTypeAdapter);
        singleChartTypeSpinner.setAdapter(headerSpinnerAdapter);

        TrendsSpinnerAdapter periodAdapter = new TrendsSpinnerAdapter(getContext(), R.layout.spinner_item_trends_white, periodTitles);
        periodSpinner.setAdapter(periodAdapter);

        TrendsSpinnerAdapter compareAdapter = new TrendsSpinnerAdapter(getContext(), R.layout.spinner_item_trends_white, compareByTitles);
        compareBySpinner.setAdapter(compareAdapter);

        // Each of the three chart type spinners reports the choice and then mirrors it into the
        // other two, so whichever one is shown, all three agree.
        bindSpinnerListener(chartTypeSpinner, position -> {
            presenter.setChartType(position);
            singleChartTypeSpinner.setSelection(position);
            chartTypeSpinnerToolbar.setSelection(position);
        });
        bindSpinnerListener(singleChartTypeSpinner, position -> {
            presenter.setChartType(position);
            chartTypeSpinner.setSelection(position);
            chartTypeSpinnerToolbar.setSelection(position);
        });
        bindSpinnerListener(chartTypeSpinnerToolbar, position -> {
            presenter.setChartType(position);
            chartTypeSpinner.setSelection(position);
            singleChartTypeSpinner.setSelection(position);
        });
        bindSpinnerListener(periodSpinner, position -> presenter.setPeriod(position));

        bindSpinnerListener(compareBySpinner, position -> {
            presenter.setCompareBy(position);
            switch (position) {
                case 0: compareByExplanation.setText(R.string.explain_compare_average);
                    break;
                case 1: compareByExplanation.setText(R.string.explain_compare_difference);
                    break;
                case 2: compareByExplanation.setText(R.string.explain_compare_usage);
                    break;
            }
        });
    }

    @SuppressWarnings("all")
    void bindSpinnerListener(Spinner spinner, final SpinnerSelectionListener selectionListener) {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // One flag per spinner, since each call creates its own listener object.
            public boolean initialSelection = true; // ignore the first selection

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!initialSelection) {
                    selectionListener.onSelected(position);
                }
                initialSelection = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.single_chart_change_label)
    void onChartChangeLabelClick() {
        new ClosableInfoDialog.Builder(getActivity())
                .setIcon(R.drawable.ic_remedy_custom)
                .setTitle(R.string.change)
                .setMessage(R.string.change_value_description)
                .build()
                .showDialog();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.chart_container)
    public void onChartClick() {
        // The dialog text follows the single chart spinner position, whose cases 0 to 4 follow the
        // chartTypeTitles order. Any other position shows the dialog with only the icon.
        ClosableInfoDialog.Builder builder = new ClosableInfoDialog
                .Builder(getActivity())
                .setIcon(R.drawable.ic_remedy_custom);

        switch (singleChartTypeSpinner.getSelectedItemPosition()) {
            case 0:
                builder.setTitle(R.string.snore_score);
                builder.setMessage(R.string.explain_snore_score);
                break;
            case 1:
                builder.setTitle(R.string.snoring_percent);
                builder.setMessage(R.string.all_snoring_value_description);
                break;
            case 2:
                builder.setTitle(R.string.loud_percent);
                builder.setMessage(R.string.loud_snoring_value_description);
                break;
            case 3:
                builder.setTitle(R.string.epic_percent);
                builder.setMessage(R.string.epic_snoring_value_description);
                break;
            case 4:
                builder.setTitle(R.string.time_in_bed);
                builder.setMessage(R.string.time_in_bed_value_description);
                break;
        }

        builder.build().showDialog();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.coverage_label)
    void onChartCoverageLabelClick() {
        // Opens the session list for the ids that currently make up the chart, as reported by the
        // presenter.
        openSessionList(presenter.getSessionIds());
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.backToResultsButton)
    void onBackToResultsClick() {
        // Goes back by posting a screen change event for a new statistics fragment instead of
        // popping the back stack.
        EventBus.getInstance().post(new ScreenChangeEvent(ScreenType.STATISTICS, StatisticsFragment.newInstance()));
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.all_sessions_selection)
    void onAllSessionsSelectionClick() {
        // Session selection 1 means all sessions and 0 means this period; the two labels act as a
        // toggle with exactly one selected.
        presenter.setSessionSelection(1);
        thisPeriodSelection.setSelected(false);
        allSessionsSelection.setSelected(true);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.this_period_selection)
    void onThisPeriodSelectionClick() {
        presenter.setSessionSelection(0);
        thisPeriodSelection.setSelected(true);
        allSessionsSelection.setSelected(false);
    }

    @Override
    public void showSnoringChart(ChartData data, float maxValue) {
        ixleRexView.setSnoringData(data, maxValue);
    }

    @Override
    public void showEpicChart(ChartData data, float maxValue) {
        ixleRexView.setEpicData(data, maxValue);

    }

    @Override
    public void showLoudChart(ChartData data, float maxValue) {
        ixleRexView.setLoudData(data, maxValue);
    }

    @Override
    public void showScoreChart(ChartData data, float maxValue) {
        ixleRexView.setScoreData(data, maxValue);
    }

    @Override
    public void showTimeInBedChart(ChartData data, float maxValue) {
        ixleRexView.setTimeInBedData(data, maxValue);
    }

    @Override
    public void showNoData() {
        // Only the change text is replaced; the charts keep whatever data they last received.
        changeTextView.setText(R.string.no_data);
    }

    /**
     * Builds a label such as "12 sessions" from the plural resource and shrinks everything after
     * the number to 70%. With 12, the span runs from index 2 to the end. This assumes the
     * localized string begins with the number.
     */
    @Override
    public void showSessionCount(int sessions) {
        String sessionsValue = String.valueOf(sessions);
        String fullSessionWithDescription = getResources().getQuantityString(R.plurals.sessions, sessions, sessions);
        SpannableString spannableString = new SpannableString(fullSessionWithDescription);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.7f);
        spannableString.setSpan(sizeSpan, sessionsValue.length(), fullSessionWithDescription.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        coverageValueTextView.setText(spannableString);
    }

    @Override
    public void showChange(float value) {
        // A "+" is added only for positive values, so zero and negative values show as the
        // formatter returns them.
        changeTextView.setText((value > 0 ? "+" : "") + scoreFormatter.format(value));
        scorePieChart.setScore(scoreFormatter.format(value));
    }

    /**
     * Each label call reads the resource pattern and builds a new date format using the device's
     * default locale; the week and day variants differ only in the pattern resource.
     */
    @Override
    public void useMonthDateLabels() {
        ixleRexView.setDateLabelFormatter(date -> {
            String pattern = getString(R.string.trends_chart_month_date_format);
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
            return sdf.format(date);
        });
    }

    @Override
    public void useWeekDateLabels() {
        ixleRexView.setDateLabelFormatter(date -> {
            String pattern = getString(R.string.trends_chart_week_date_format);
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
            return sdf.format(date);
        });
    }

    @Override
    public void useDayDateLabels() {
        ixleRexView.setDateLabelFormatter(date -> {
            String pattern = getString(R.string.trends_chart_day_date_format);
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
            return sdf.format(date);
        });
    }

    @Override
    public void showDetails(String details) {
        detailsTextView.setText(details);
    }

    @Override
    public void setFormatter(TrendFormatter formatter) {
        this.scoreFormatter = formatter;
    }

    /**
     * The round chart receives list entries 2, 1 and 0, so the list must hold at least three
     * values. The epic and loud variants below need one and two entries and pass -1 in the slots
     * they leave out.
     */
    @Override
    public void showSnoringLevels(final ArrayList<Float> arrayList, float score) {
        setRoundChartVisible(true);
        scoreRoundChart.setSnoreLevels(arrayList.get(2), arrayList.get(1), arrayList.get(0));
    }

    @Override
    public void showEpicLevels(final ArrayList<Float> arrayList, float score) {
        setRoundChartVisible(true);
        scoreRoundChart.setSnoreLevels(-1, -1, arrayList.get(0));
    }

    @Override
    public void showLoudLevels(final ArrayList<Float> arrayList, float score) {
        setRoundChartVisible(true);
        scoreRoundChart.setSnoreLevels(-1, arrayList.get(1), arrayList.get(0));
    }

    /**
     * Switches to the pie chart and resets it before applying the score, maximum and levels, so
     * values from a previous chart type are not kept.
     */
    @Override
    public void showScoreLevels(final ArrayList<Float> arrayList, float maxValue) {
        setRoundChartVisible(false);
        scorePieChart.reset();
        scorePieChart.setScore(scoreFormatter.format(arrayList.get(0)));
        scorePieChart.setMaxValue(maxValue);
        scorePieChart.setLevels(arrayList.get(2), arrayList.get(1), arrayList.get(0));
    }

    @Override
    public void showTimeInBedLevels(final ArrayList<Float> arrayList, float maxValue) {
        setRoundChartVisible(false);
        scorePieChart.reset();
        // The pie maximum here is a fixed constant, and entry 0 serves as both the displayed score
        // and the time in bed value.
        scorePieChart.setMaxValue(43200);
        scorePieChart.setScore(scoreFormatter.format(arrayList.get(0)));
        scorePieChart.setTimeInBedValue(arrayList.get(0));
    }

    @Override
    public void showHistoryMode() {
        ixleRexView.showHistoryChart();
        setPeriodSpinnerVisible(true);
        singleChartChangeText.setText(R.string.change);
    }

    @Override
    public void showCompareMode(boolean same) {
        ixleRexView.showCompareChart();
        ixleRexView.setDifferenceChart(same);
        setPeriodSpinnerVisible(false);

        singleChartChangeText.setText(R.string.difference);
    }

    @Override
    public void setDifferenceChart(boolean afterMin) {
        ixleRexView.setDifferenceChart(afterMin);
    }

    @Override
    public void showInfluenceEntries(List<InfluenceEntry> influenceEntries, int sessionCount) {
        // A null or empty list leaves the entries already shown in compareLayout unchanged.
        if (influenceEntries != null && influenceEntries.size() > 0) {
            compareLayout.setEntries(influenceEntries, sessionCount, scoreFormatter);
        }
    }

    @Override
    public void showNoMatchingSessions() {
        new ClosableInfoDialog.Builder(getActivity())
                .setTitle(R.string.no_matching_sessions)
                .setMessage(R.string.no_sessions_in_range)
                .build().showDialog();
    }

    @Override
    public void selectBar(int barIndex) {
        ixleRexView.setSelectedBar(barIndex);
        scrollToBar(barIndex);
    }

    /**
     * Reads the bar's end position right away but scrolls in a posted task, so the scroll view
     * width is measured when used. The bar's end lines up with the right edge: end 1500 in a
     * 1080-wide view scrolls to 420.
     */
    public void scrollToBar(final int barIndex) {
        final int endX = ixleRexView.getBarEndX(barIndex);
        horizontalScrollView.post(() -> {
            final int scrollViewWidth = horizontalScrollView.getWidth();
            horizontalScrollView.smoothScrollTo(endX - scrollViewWidth, 0);
        });
    }

    /**
     * The current details text becomes the list title, and the result for request code 1 goes to
     * the hosting activity rather than to this fragment.
     */
    public void openSessionList(long[] ids) {
        Intent i = new Intent(getActivity(), SessionListActivity.class);
        i.putExtra("title", detailsTextView.getText().toString());
        i.putExtra("sessions_ids", ids);
        getActivity().startActivityForResult(i, 1);
    }

    /**
     * The argument picks the round chart when true and the pie chart otherwise; exactly one of
     * them is visible.
     */
    private void setRoundChartVisible(boolean single) {
        scoreRoundChart.setVisibility(single ? View.VISIBLE : View.GONE);
        scorePieChart.setVisibility(single ? View.GONE : View.VISIBLE);
    }

    /**
     * The toolbar chart spinner and the header type spinner are mutually exclusive; the scroll
     * listener switches between them.
     */
    private void setToolbarSpinnerVisible(boolean visible) {
        if (visible) {
            chartTypeSpinnerToolbar.setVisibility(View.VISIBLE);
            headerTypeSpinner.setVisibility(View.GONE);
        } else {
            chartTypeSpinnerToolbar.setVisibility(View.GONE);
            headerTypeSpinner.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // Detaching before super.onDestroy keeps the presenter from calling into this view after
        // destruction begins.
        presenter.detachView();
        super.onDestroy();
    }
}
