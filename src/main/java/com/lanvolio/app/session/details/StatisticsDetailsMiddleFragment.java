/*
 * Shows one session's snoring statistics. The session id comes from the fragment arguments, a
 * SessionStatistics object loads it, and charts and texts are filled from that object.
 * type_spinner picks the visible chart, the round chart levels and the score text; time_spinner
 * picks the time text; and the optional type_spinner_middle picks the middle percentage text. The
 * type spinners adjust each other through setSelection, which fires the selection handlers again.
 * Layouts lacking the middle spinner or the started/stopped text are handled by null checks.
 */
package com.lanvolio.app.session.details;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemSelected;
import butterknife.Optional;

import com.lanvolio.app.R;
import com.lanvolio.app.service.AppLogger;
import com.lanvolio.app.trends.format.ScoreFormatter;
import com.lanvolio.app.ui.base.BaseFragment;
import com.lanvolio.app.ui.views.reports.ScorePieChart;
import com.lanvolio.app.ui.views.reports.ScoreRoundChart;
import com.lanvolio.app.ui.views.spinner.EnumSpinnerAdapter;
import com.lanvolio.app.ui.views.spinner.SnoreType;
import com.lanvolio.app.ui.views.spinner.StartStopOption;
import com.lanvolio.app.ui.views.spinner.TimeInBedOption;
import com.lanvolio.app.util.DurationFormatter;

public class StatisticsDetailsMiddleFragment extends BaseFragment {

    private static final String TAG = StatisticsDetailsMiddleFragment.class.getSimpleName();

    @BindView(R.id.time)
    TextView time;

    @BindView(R.id.snore_score)
    TextView snoreScore;

    @BindView(R.id.snore_score_label)
    TextView snoreScoreLabel;

    @BindView(R.id.loud_score_progress)
    ScoreRoundChart scoreRoundChart;

    @BindView(R.id.score_pie_chart)
    ScorePieChart scorePieChart;

    @BindView(R.id.time_spinner)
    Spinner timeSpinner;

    @BindView(R.id.type_spinner)
    Spinner typeSpinner;

    @Nullable
    @BindView(R.id.type_spinner_middle)
    Spinner typeSpinnerMiddle;

    @BindView(R.id.middle_spinner_text)
    TextView middleSpinnerText;

    @Nullable
    @BindView(R.id.started_stopped_time)
    TextView startedStoppedTime;

    private ScoreFormatter scoreFormatter;
    private SessionStatistics statistics;
    /**
     * When set, onResume reloads statistics for this id and then clears it.
     */
    private Long pendingSessionId;
    /**
     * When set, onResume refreshes the views without reloading.
     */
    private boolean pendingReload = false;

    /**
     * A null id leaves session_id out of the arguments, so onCreateView falls back to -1.
     */
    public static StatisticsDetailsMiddleFragment newInstance(Long sessionId) {
        Bundle arguments = new Bundle();

        if (sessionId != null) {
            arguments.putLong("session_id", sessionId);
        }

        StatisticsDetailsMiddleFragment fragment = new StatisticsDetailsMiddleFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; the session
     * id travels in the arguments instead.
     */
    public StatisticsDetailsMiddleFragment() {
        scoreFormatter = new ScoreFormatter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        long sessionId = this.getArguments().getLong("session_id", -1L);
        View view = inflater.inflate(R.layout.statistics_details_middle_view, container, false);
        ButterKnife.bind(this, view);

        // dont try loading if the proper data is not present
        if (getSessionManager().getSession(sessionId) != null) {
            // Otherwise nothing is set up: statistics stays null and the spinners get no adapters.
            loadSession(sessionId);
        }

        return view;
    }

    /**
     * Statistics must load before refreshAll reads them. The spinners get adapters last, so during
     * refreshAll every getSelectedItem is null: the round chart shows all levels and the time text
     * shows the session duration. Once the adapters are set, the spinners report their first
     * selection and the handlers run again.
     */
    private void loadSession(long sessionId) {
        this.statistics = new SessionStatistics(getSessionManager());
        this.statistics.load(sessionId);
        this.configureCharts();
        this.refreshAll();
        this.setupSpinners();
    }

    private void configureCharts() {
        // Four colour ids, ordered quiet, mild, loud, epic.
        this.scoreRoundChart.setColorIds(R.color.quiet, R.color.mild, R.color.loud, R.color.epic);
        this.scoreRoundChart.setAnimationEnabled(true);
        this.scorePieChart.setAnimationEnabled(true);
    }

    private void refreshAll() {
        this.updateChartVisibility();
        this.updateTimeText();
        this.updateSnoreScoreText();
        this.showStartedStoppedTime();
    }

    /**
     * Skipped in layouts without started_stopped_time.
     */
    private void showStartedStoppedTime() {
        if (this.startedStoppedTime != null) {
            String timeStarted = this.statistics.getStartedStoppedTime();
            this.startedStoppedTime.setText(timeStarted);
        }
    }

    private void setupSpinners() {
        // One adapter over all SnoreType values serves type_spinner and, when present,
        // type_spinner_middle, so both list the same items at the same positions.
        EnumSpinnerAdapter typeDataAdapter = new EnumSpinnerAdapter(this.getContext(),
                R.layout.spinner_item_enum_dark,
                R.layout.spinner_item_drop_down_small,
                SnoreType.values());

        this.typeSpinner.setAdapter(typeDataAdapter);

        AppLogger.info(TAG, "typeSpinnerMiddle=null? : " + (typeSpinnerMiddle == null));

        // Layouts with the middle spinner offer TimeInBedOption values, others StartStopOption
        // values; updateTimeText checks for one option of each.
        EnumSpinnerAdapter timeDataAdapter = new EnumSpinnerAdapter(this.getContext(),
                R.layout.spinner_item_enum_dark,
                R.layout.spinner_item_drop_down_small,

                typeSpinnerMiddle != null ? TimeInBedOption.values() : StartStopOption.values());

        timeSpinner.setAdapter(timeDataAdapter);

        if (typeSpinnerMiddle != null) {
            this.typeSpinnerMiddle.setAdapter(typeDataAdapter);
        }
    }

    /**
     * Fractions become percentages by multiplying by 100, so an epic fraction of 0.125 gives 12.5
     * before formatting. Choosing a snoring type puts type_spinner back at position 0 unless it
     * shows the snore score. Choosing the snore score moves type_spinner to position 1 unless it
     * already shows all snoring. Every path ends by updating the score text.
     */
    @OnItemSelected({R.id.type_spinner_middle})
    @Optional // the view may be missing from the layout
    public void onTypeSpinnerMiddleSelected(Spinner spinner, int position) {
        if (spinner.getSelectedItem() == SnoreType.EPIC_SNORING) {

            middleSpinnerText.setText(scoreFormatter.format(statistics.getEpicFraction() * 100.0f, .8f));
            resetTypeSpinner();

        } else if (spinner.getSelectedItem() == SnoreType.LOUD_SNORING) {

            middleSpinnerText.setText(scoreFormatter.format(statistics.getLoudFraction() * 100.0f, .8f));
            resetTypeSpinner();

        } else if (spinner.getSelectedItem() == SnoreType.ALL_SNORING) {

            // All snoring shows the snore score unscaled, without the ×100 the two fractions get.
            middleSpinnerText.setText(scoreFormatter.format(statistics.getSnoreScore(), .8f));
            resetTypeSpinner();

        } else if (spinner.getSelectedItem() == SnoreType.SNORE_SCORE) {

            middleSpinnerText.setText(statistics.getSnoreScoreText());
            selectAllSnoringType();

        }
        updateSnoreScoreText();
    }

    @OnItemSelected({R.id.type_spinner})
    public void onTypeSpinnerSelected() {
        this.updateChartVisibility();
        this.updateSnoreScoreText();
    }

    @OnItemSelected({R.id.time_spinner})
    public void onTimeSpinnerSelected() {
        this.updateTimeText();
    }

    /**
     * Moves the middle spinner to position 0 unless it is absent or shows the snore score.
     */
    private void resetMiddleSpinner(){
        boolean is100pctScore = typeSpinnerMiddle != null && typeSpinnerMiddle.getSelectedItem() == SnoreType.SNORE_SCORE;
        if (typeSpinnerMiddle != null && !is100pctScore) {
            typeSpinnerMiddle.setSelection(0);
        }
    }

    /**
     * Moves the middle spinner to position 1 only when it exists and shows none of all, epic or
     * loud snoring, for example when it shows the snore score or has no selection yet.
     */
    private void selectDefaultMiddleType(){
        boolean isNot100pctScore = (typeSpinnerMiddle != null) &&
                (typeSpinnerMiddle.getSelectedItem() != SnoreType.ALL_SNORING) &&
                (typeSpinnerMiddle.getSelectedItem() != SnoreType.EPIC_SNORING) &&
                (typeSpinnerMiddle.getSelectedItem() != SnoreType.LOUD_SNORING);
        if (isNot100pctScore)
            typeSpinnerMiddle.setSelection(1);
    }

    /**
     * Returns type_spinner to position 0 unless it shows the snore score.
     */
    private void resetTypeSpinner() {
        boolean is100pctScore = typeSpinner.getSelectedItem() == SnoreType.SNORE_SCORE;
        if (!is100pctScore) {
            typeSpinner.setSelection(0);
        }
    }

    private void selectAllSnoringType() {
        if (typeSpinner.getSelectedItem() != SnoreType.ALL_SNORING) {
            typeSpinner.setSelection(1);
        }
    }

    /**
     * Exactly one chart is visible: the pie for the snore score, the round chart otherwise. Levels
     * are computed first even when the pie is shown. Each branch also adjusts the middle spinner,
     * which can fire its handler.
     */
    private void updateChartVisibility() {
        this.updateSnoreLevels();
        if (typeSpinner.getSelectedItem() == SnoreType.SNORE_SCORE) {

            scorePieChart.setVisibility(View.VISIBLE);
            scoreRoundChart.setVisibility(View.INVISIBLE);
            updateScorePie();
            selectDefaultMiddleType();

        } else {

            scorePieChart.setVisibility(View.INVISIBLE);
            scoreRoundChart.setVisibility(View.VISIBLE);
            resetMiddleSpinner();

        }
    }

    /**
     * Any other selection, null included, uses all levels.
     */
    private void updateSnoreLevels() {
        //Set scoreRoundChart levels epic first
        if (typeSpinner.getSelectedItem() == SnoreType.EPIC_SNORING) {

            setEpicLevels();

        } else if (typeSpinner.getSelectedItem() == SnoreType.LOUD_SNORING) {
            //Set scoreRoundChart levels loud first
            setLoudLevels();
        } else {

            setAllLevels();

        }
    }

    /**
     * Only the third level is set, as a percentage (an epic fraction of 0.05 gives 5.0); the first
     * two get -1.
     */
    private void setEpicLevels() {
        scoreRoundChart.setSnoreLevels(-1.0f, -1.0f, statistics.getEpicFraction() * 100.0f);
    }

    /**
     * Levels are cumulative: a loud fraction of 0.2 and an epic fraction of 0.05 give 20 and 25,
     * with the first level at -1.
     */
    private void setLoudLevels() {
        scoreRoundChart.setSnoreLevels(-1.0f, statistics.getLoudFraction() * 100.0f,
                statistics.getLoudFraction() * 100.0f +
                        statistics.getEpicFraction() * 100.0f);
    }

    /**
     * Cumulative percentages quiet, quiet+loud and quiet+loud+epic; fractions of 0.6, 0.3 and 0.1
     * give 60, 90 and 100.
     */
    private void setAllLevels() {
        scoreRoundChart.setSnoreLevels(statistics.getQuietFraction() * 100.0f,
                statistics.getLoudFraction() * 100.0f +
                        statistics.getQuietFraction() * 100.0f,

                statistics.getQuietFraction() * 100.0f +
                        statistics.getLoudFraction() * 100.0f +
                        statistics.getEpicFraction() * 100.0f);
    }

    /**
     * Unlike the round chart, the pie gets raw fractions rather than percentages.
     */
    private void updateScorePie() {
        scorePieChart.setScore(statistics.getSnoreScoreText());

        scorePieChart.setLevels(
                statistics.getQuietFraction(),
                statistics.getLoudFraction(),
                statistics.getEpicFraction());
    }

    /**
     * Any other selection, null before adapters exist included, shows the session duration.
     */
    private void updateTimeText() {
        if (this.timeSpinner.getSelectedItem() == TimeInBedOption.TIME_IN_BED) {
            long timeInBed = statistics.getTimeInBed();
            time.setText(this.formatDuration(timeInBed));
        } else if (this.timeSpinner.getSelectedItem() == StartStopOption.START_STOP) {
            String startedTimeTxt = this.statistics.getStartedStoppedTime();
            this.time.setText(startedTimeTxt);
        } else {
            long sessionDuration = statistics.getSessionDuration();
            time.setText(this.formatDuration(sessionDuration));

        }
    }

    /**
     * Without the middle spinner, label and value follow type_spinner; with it, they follow the
     * middle spinner and type_spinner is ignored. Durations go through formatDuration, and the
     * score goes through scoreFormatter with .8f. A selection that matches no branch, such as
     * null, leaves both texts unchanged.
     */
    private void updateSnoreScoreText() {
        if (typeSpinnerMiddle == null) {

            if (typeSpinner.getSelectedItem() == SnoreType.SNORE_SCORE) {
                this.snoreScoreLabel.setText(R.string.SNORING__0025);
                this.snoreScore.setText(scoreFormatter.format(this.statistics.getSnoreScore(), .8f));
            } else if (typeSpinner.getSelectedItem() == SnoreType.ALL_SNORING) {
                this.snoreScore.setText(this.formatDuration(statistics.getAllSnoringDuration()));
                this.snoreScoreLabel.setText(R.string.SNORING_DURATION);
            } else if (typeSpinner.getSelectedItem() == SnoreType.LOUD_SNORING) {
                this.snoreScore.setText(this.formatDuration(statistics.getLoudSnoringDuration()));
                this.snoreScoreLabel.setText(R.string.LOUD_DURATION);
            } else if (typeSpinner.getSelectedItem() == SnoreType.EPIC_SNORING) {
                this.snoreScore.setText(this.formatDuration(statistics.getEpicSnoringDuration()));
                this.snoreScoreLabel.setText(R.string.EPIC_DURATION);
            }

        } else if (typeSpinnerMiddle.getSelectedItem() == SnoreType.SNORE_SCORE) {

            this.snoreScoreLabel.setText(R.string.ALL_SNORING__0025);
            this.snoreScore.setText(scoreFormatter.format(this.statistics.getSnoreScore(), .8f));

        } else if (typeSpinnerMiddle.getSelectedItem() == SnoreType.LOUD_SNORING) {

            this.snoreScoreLabel.setText(R.string.LOUD_DURATION);
            this.snoreScore.setText(this.formatDuration(statistics.getLoudSnoringDuration()));

        } else if (typeSpinnerMiddle.getSelectedItem() == SnoreType.EPIC_SNORING) {

            this.snoreScoreLabel.setText(R.string.EPIC_DURATION);
            this.snoreScore.setText(this.formatDuration(statistics.getEpicSnoringDuration()));

        } else if (typeSpinnerMiddle.getSelectedItem() == SnoreType.ALL_SNORING) {

            this.snoreScoreLabel.setText(R.string.SNORING_DURATION);
            this.snoreScore.setText(this.formatDuration(statistics.getAllSnoringDuration()));

        }
    }

    /**
     * Passes the localized hour and minute labels and .8f to DurationFormatter, which returns
     * styled text.
     */
    private SpannableString formatDuration(long duration) {
        SpannableString formattedDuration = DurationFormatter.format(
                duration,
                this.getString(R.string.HOURS),
                this.getString(R.string.MINS),
                .8f);

        return formattedDuration;
    }

    /**
     * A pending session id takes precedence over pendingReload. pendingReload is never cleared
     * here, so while it is set every resume refreshes the views.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (pendingSessionId != null) {
            statistics.load(pendingSessionId);
            refreshAll();
            pendingSessionId = null;
        } else if (pendingReload) {
            refreshAll();
        }
    }
}
