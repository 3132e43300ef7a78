/*
 * Shows the statistics for one recorded session: snore percentages on a round chart or a score
 * pie, time asleep or in bed, snoring durations, remedy and factor badges, notes, and the memory
 * its samples use. A SessionStatisticsPresenter created in loadSession holds the session data, and
 * the update methods read from it, so it must exist before refreshAll or any spinner callback
 * runs. Spinner selections decide which chart and texts show, and click handlers open explanation,
 * comparison, trends and edit screens. Edits set influenceChanged, and showSession sets
 * pendingSessionId, so onResume reloads and refreshes.
 */
package com.lanvolio.app.session.details;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;
import butterknife.Optional;

import com.lanvolio.app.R;
import com.lanvolio.app.events.EventBus;
import com.lanvolio.app.events.navigation.ScreenChangeEvent;
import com.lanvolio.app.session.graph.StatisticsGraphFragment;
import com.lanvolio.app.sleepinfluence.EditSleepInfluenceActivity;
import com.lanvolio.app.sleepinfluence.SelectSleepInfluenceActivityGrid;
import com.lanvolio.app.sleepinfluence.SelectSleepInfluenceActivityList;
import com.lanvolio.app.trends.TrendsFragment;
import com.lanvolio.app.trends.format.SpannableFormatter;
import com.lanvolio.app.ui.PurchasePopupDialog;
import com.lanvolio.app.ui.PurchaseFeature;
import com.lanvolio.app.ui.ScreenType;
import com.lanvolio.app.ui.dialogs.EditTextDialog;
import com.lanvolio.app.ui.dialogs.EditWeightDialog;
import com.lanvolio.app.ui.dialogs.SnoreDetailsInfoDialog;
import com.lanvolio.app.ui.dialogs.SnoreDetailsTimeDialog;
import com.lanvolio.app.ui.dialogs.TrendsDialog;
import com.lanvolio.app.ui.views.SleepInfluenceBadge;
import com.lanvolio.app.ui.views.reports.ScorePieChart;
import com.lanvolio.app.ui.views.reports.ScoreRoundChart;
import com.lanvolio.app.ui.views.spinner.EnumSpinnerAdapter;
import com.lanvolio.app.ui.views.spinner.SnoreType;
import com.lanvolio.app.ui.views.spinner.TimeRange;
import com.lanvolio.app.util.DurationFormatter;
import com.lanvolio.app.util.FragmentHelper;
import com.lanvolio.app.util.image.BlurUtils;
import com.lanvolio.model.Remedy;
import com.lanvolio.model.SessionSample;
import com.lanvolio.model.SleepInfluence;
import com.lanvolio.service.SessionManager;
import com.lanvolio.service.model.WeightUnit;
import com.lanvolio.sync.DataSync;

import java.util.Calendar;
import java.util.Locale;

public class StatisticsDetailsFragmentNew extends BaseDetailsFragment {

    /**
     * The parent fragment, set in onAttach and cleared in onDetach. Bottom-sheet actions, memory
     * details and edit-start notices go through it.
     */
    private BaseDetailsFragment.SessionActionListener listener;
    private SpannableFormatter spanFormatter = new SpannableFormatter();
    /**
     * Null until loadSession runs. onCreateView only calls loadSession when the argument's session
     * id is found.
     */
    private SessionStatisticsPresenter statsModel;
    private BottomSheetSleepInfluenceHolder bottomSheetHolder;
    private BottomSheetDialog bottomSheet;
    /**
     * Holds a session requested by showSession while the fragment was not resumed. onResume loads
     * it and clears the field.
     */
    private Long pendingSessionId;
    /**
     * Set when an edit activity is launched, so onResume refreshes on return. Nothing in this
     * class sets it back to false, so every later resume also refreshes.
     */
    private boolean influenceChanged = false;
    @BindView ConstraintLayout rootContainer;
    @BindView Spinner typeSpinner;
    /**
     * Present only in some layouts, so each use checks for null. When present, this spinner
     * decides the snoreScore text instead of typeSpinner.
     */
    @BindView Spinner typeSpinnerMiddle;
    @BindView TextView snoreScore;
    @BindView TextView snoreScoreLabel;
    @BindView ViewGroup chartContainer;
    @BindView Spinner timeSpinner;
    @BindView TextView time;
    @BindView ScoreRoundChart scoreRoundChart;
    @BindView ScorePieChart scorePieChart;
    @BindView StatisticsRemediesAndFactors remediesFactors;
    @BindView TextView startedStoppedTime;
    @BindView TextView middleSpinnerText;
    @BindView TextView compareResultsTextView;
    @BindView TextView memoryUsedLabel;
    @BindView ScrollView scrollView;
    @BindView TextView notes;
    @BindView TextView notesLabel;
    @BindView View topOverlay;

    /**
     * Without a session id the bundle stays empty, so onCreateView reads the -1 fallback and no
     * trial flag is stored.
     */
    public static StatisticsDetailsFragmentNew newInstance(Long sessionId, boolean trial) {
        Bundle b = new Bundle();
        if (sessionId != null) {
            b.putLong("session_id", sessionId);
            b.putBoolean("trial", trial);
        }
        StatisticsDetailsFragmentNew f = new StatisticsDetailsFragmentNew();
        f.setArguments(b);
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent must implement both listener interfaces, and FragmentHelper checks each one.
        // Only SessionActionListener is kept; the graph listener is just checked.
        Fragment p = getParentFragment();
        FragmentHelper.requireImplements(p, SessionActionListener.class);
        listener = (SessionActionListener) p;
        FragmentHelper.requireImplements(p, StatisticsGraphFragment.Listener.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        // -1 is the fallback when newInstance got no id. The findSession check below then decides
        // whether anything loads.
        long sessionId = getArguments().getLong("session_id", -1);
        View view = inflater.inflate(R.layout.fragment_statistics_details_new, container, false);
        ButterKnife.bind(this, view);
        // The sheet is built before any session loads, so the edit badge that refreshAll creates
        // can open it.
        setupBottomSheet(inflater);
        if (getSessionManager().findSession(sessionId) != null) {
            loadSession(sessionId);
        }
        return view;
    }

    /**
     * The charts get colours and animation before refreshAll feeds them levels. refreshAll runs
     * before the spinners have adapters, so their selected item is still null and each update
     * takes its default branch: round chart with default levels, and time asleep.
     */
    private void loadSession(long sessionId) {
        statsModel = new SessionStatisticsModel(getSessionManager());
        statsModel.loadSession(sessionId);
        setupCharts();
        refreshAll();
        setupSpinners();
        setupRemedies();
        updateMemoryLabel();
    }

    /**
     * Locked sessions, as judged by the purchase manager, show the overlay and fade content to
     * half opacity. Unlocked ones hide the overlay and restore full opacity.
     */
    private void updateOverlay() {
        boolean showSubscriptionDialog = getPurchaseManager().isLocked(statsModel.getSession());
        if (showSubscriptionDialog) {
            topOverlay.setVisibility(View.VISIBLE);
            setContentAlpha(0.5f);
        } else {
            topOverlay.setVisibility(View.GONE);
            setContentAlpha(1.0f);
        }
    }

    private void setContentAlpha(float toValue) {
        float fromValue = rootContainer.getAlpha();
        // Skipping matching values keeps each refresh from restarting a 500 ms fade.
        if (toValue != fromValue) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(rootContainer, "alpha", toValue);
            animator.setDuration(500);
            animator.start();
        }
    }

    private void setupCharts() {
        scoreRoundChart.setColorIds(R.color.chart_quiet, R.color.chart_light, R.color.chart_loud, R.color.chart_epic);
        scoreRoundChart.setAnimationEnabled(true);
        scorePieChart.setAnimationEnabled(true);
    }

    private void refreshAll() {
        updateOverlay();
        updateChartVisibility();
        updateTimeText();
        updateSnoreScoreText();
        refreshRemediesAndFactors();
        updateStartedStopped();
        updateMemoryLabel();
    }

    private void updateStartedStopped() {
        // The started/stopped text view may be missing from the layout, hence the null check.
        if (startedStoppedTime != null) {
            String text = statsModel.getStartedStoppedText();
            startedStoppedTime.setText(text);
        }
    }

    public void updateMemoryLabel() {
        int totalUsed = 0;
        // Sums sample sizes in an int and converts them to megabytes. For example, 3670016 bytes /
        // 1048576 = 3.5, shown as "3.5 MB". Locale.US keeps the decimal separator a dot.
        for (SessionSample ss : statsModel.getSamples()) {
            totalUsed += ss.size;
        }
        float mb = (float) totalUsed / 1048576f;
        String memory = String.format(Locale.US, "%.01f MB", mb);
        memoryUsedLabel.setText(memory);
    }

    private void setupSpinners() {
        // Both type spinners share one adapter of SnoreType values, so the positions set in the
        // reset methods index the same enum order in each.
        EnumSpinnerAdapter typeAdapter = new EnumSpinnerAdapter(getContext(), R.layout.spinner_item_enum_dark, SnoreType.values());
        typeSpinner.setAdapter(typeAdapter);
        EnumSpinnerAdapter timeAdapter = new EnumSpinnerAdapter(getContext(), R.layout.spinner_item_enum_dark, TimeRange.values());
        timeSpinner.setAdapter(timeAdapter);
        if (typeSpinnerMiddle != null) {
            typeSpinnerMiddle.setAdapter(typeAdapter);
        }
    }

    @Optional
    @OnItemSelected
    public void onTypeSpinnerMiddleSelected(Spinner view, int position) {
        // Each snore type fills the middle text, then moves typeSpinner with one of the reset
        // methods. The LOUD case passes loud plus epic, so loud 0.12 and epic 0.03 become 0.15 for
        // formatPercent. SNORE_SCORE shows the raw score as plain text instead of a percentage.
        if (view.getSelectedItem() == SnoreType.EPIC_SNORING) {
            middleSpinnerText.setText(spanFormatter.formatPercent(statsModel.getEpicPercentage(), 0.8f));
            resetTypeSpinner();
        } else if (view.getSelectedItem() == SnoreType.LOUD_SNORING) {
            middleSpinnerText.setText(spanFormatter.formatPercent(statsModel.getLoudPercentage() + statsModel.getEpicPercentage(), 0.8f));
            resetTypeSpinner();
        } else if (view.getSelectedItem() == SnoreType.ALL_SNORING) {
            middleSpinnerText.setText(spanFormatter.formatPercent(statsModel.getSnoringPercentage(), 0.8f));
            resetTypeSpinner();
        } else if (view.getSelectedItem() == SnoreType.SNORE_SCORE) {
            middleSpinnerText.setText(String.valueOf(statsModel.getSnoreScore()));
            resetTypeSpinnerAlt();
        }
        // Runs for every selection, even one matching no branch, so snoreScore follows the middle
        // spinner.
        updateSnoreScoreText();
    }

    @OnItemSelected
    public void onTypeSpinnerSelected() {
        updateChartVisibility();
        updateSnoreScoreText();
    }

    @OnItemSelected
    public void onTimeSpinnerSelected() {
        updateTimeText();
    }

    /**
     * Called when typeSpinner leaves SNORE_SCORE. It moves the middle spinner to position 0 unless
     * the middle spinner shows SNORE_SCORE.
     */
    private void resetMiddleSpinner() {
        if (typeSpinnerMiddle != null && typeSpinnerMiddle.getSelectedItem() != SnoreType.SNORE_SCORE) {
            typeSpinnerMiddle.setSelection(0);
        }
    }

    /**
     * Called when typeSpinner shows SNORE_SCORE. It moves the middle spinner to position 1 unless
     * it already shows one of the three snoring types. A changed selection can fire
     * onTypeSpinnerMiddleSelected, which resets typeSpinner in turn, so the two spinners adjust
     * each other.
     */
    private void resetMiddleSpinnerAll() {
        if (typeSpinnerMiddle != null && typeSpinnerMiddle.getSelectedItem() != SnoreType.ALL_SNORING &&
                typeSpinnerMiddle.getSelectedItem() != SnoreType.EPIC_SNORING &&
                typeSpinnerMiddle.getSelectedItem() != SnoreType.LOUD_SNORING) {
            typeSpinnerMiddle.setSelection(1);
        }
    }

    /**
     * Moves typeSpinner to position 0 unless it shows SNORE_SCORE; resetTypeSpinnerAlt below does
     * the same with position 1 and ALL_SNORING.
     */
    private void resetTypeSpinner() {
        if (typeSpinner.getSelectedItem() != SnoreType.SNORE_SCORE) {
            typeSpinner.setSelection(0);
        }
    }

    private void resetTypeSpinnerAlt() {
        if (typeSpinner.getSelectedItem() != SnoreType.ALL_SNORING) {
            typeSpinner.setSelection(1);
        }
    }

    /**
     * Levels are pushed to the round chart even while the pie is shown, so switching back to a
     * percentage type needs no extra update.
     */
    private void updateChartVisibility() {
        updateRoundChartLevels();
        if (typeSpinner.getSelectedItem() == SnoreType.SNORE_SCORE) {
            scorePieChart.setVisibility(View.VISIBLE);
            scoreRoundChart.setVisibility(View.INVISIBLE);
            updateScorePie();
            resetMiddleSpinnerAll();
        } else {
            scorePieChart.setVisibility(View.INVISIBLE);
            scoreRoundChart.setVisibility(View.VISIBLE);
            resetMiddleSpinner();
        }
    }

    @OnClick
    public void onChartClick() {
        TrendsDialog.Builder builder;
        int description;
        int title;
        Bitmap b;
        // Title and description follow typeSpinner. SNORE_SCORE and a null selection both fall to
        // the score texts. The blurred image comes from whichever chart that type makes visible.
        if (typeSpinner.getSelectedItem() == SnoreType.EPIC_SNORING) {
            description = R.string.explain_percentage_epic;
            title = R.string.epic_percent;
        } else if (typeSpinner.getSelectedItem() == SnoreType.LOUD_SNORING) {
            description = R.string.explain_percentage_loud;
            title = R.string.loud_percent;
        } else if (typeSpinner.getSelectedItem() == SnoreType.ALL_SNORING) {
            description = R.string.explain_percentage;
            title = R.string.snoring_percent;
        } else {
            description = R.string.explain_snore_score;
            title = R.string.snore_score;
        }
        if (typeSpinner.getSelectedItem() == SnoreType.SNORE_SCORE) {
            b = BlurUtils.blur(scorePieChart);
        } else {
            b = BlurUtils.blur(scoreRoundChart);
        }
        builder = new TrendsDialog.Builder(getContext())
            .setIcon(R.drawable.ic_remedy_custom)
            .setTitleResource(title)
            .setDescription(getString(description)).setImage(b)
            .setOnTrendsClickListener(this::openTrends);
        builder.show();
    }

    @OnClick
    public void onSnoreScoreClick() {
        int description;
        // The percentage explanation is the default and stays for SNORE_SCORE. The dialog title
        // reuses whatever label updateSnoreScoreText last set.
        description = R.string.explain_percentage;
        if (typeSpinner.getSelectedItem() == SnoreType.ALL_SNORING) {
            description = R.string.explain_snore_duration;
        } else if (typeSpinner.getSelectedItem() == SnoreType.LOUD_SNORING) {
            description = R.string.explain_loud_duration;
        } else if (typeSpinner.getSelectedItem() == SnoreType.EPIC_SNORING) {
            description = R.string.explain_epic_duration;
        }
        TrendsDialog.Builder builder =  new TrendsDialog.Builder(getContext())
            .setIcon(R.drawable.ic_remedy_custom)
            .setTitle(snoreScoreLabel.getText().toString())
            .setDescription(getString(description));
        // Only SNORE_SCORE adds an image, blurred from scoreRoundChart.
        if (typeSpinner.getSelectedItem() == SnoreType.SNORE_SCORE) {
            builder.setImage(BlurUtils.blur(scoreRoundChart));
        }
        builder.setOnTrendsClickListener(this::openTrends).show();
    }

    @OnClick
    public void onCompareClick() {
        // Non-premium users get the charts purchase popup and never reach the comparison.
        if (!getPurchaseManager().isPremium()) {
            PurchasePopupDialog.show(getActivity(), PurchaseFeature.CHARTS);
            return;
        }
        showCompareDialog();
    }

    private void showCompareDialog() {
        SessionManager.SnoreDetails selected;
        SessionManager.SnoreDetails comparison;
        // With no sessions or no loaded session, both sides use the default details, so the dialog
        // still has data to show.
        if (getSessionManager().isEmpty() || statsModel.getSession() == null) {
            selected = getSessionManager().getDefaultDetails();
            comparison = getSessionManager().getDefaultDetails();
        } else {
            selected = getSessionManager().getSessionDetails(statsModel.getSession());
            comparison = getSessionManager().getComparisonDetails(statsModel.getSession());
        }
        new SnoreDetailsInfoDialog.Builder(getContext()).setSessionDetails(selected).setComparisonDetails(comparison)
            .setSettings(getSettings()).build().show();
    }

    @OnClick
    public void onStatisticsTimeClick() {
        // Requires statsModel to hold a session. The start time is formatted with the settings'
        // clock format.
        Calendar session = statsModel.getSession().getStartTime();
        String format = getString(R.string.statistics_popup_time_format);
        String clockTime = getSettings().getClockFormat();
        String weekDays = DurationFormatter.formatTime(session, format, clockTime);
        new SnoreDetailsTimeDialog.Builder(getContext(), statsModel.getSession()).setTimeText(weekDays)
            .setIcon(R.drawable.ic_sleep_time_home).build().show();
    }

    @Optional
    @OnClick
    public void onChartArrowClick() {
        openTrends();
    }

    @Optional
    @OnClick
    public void onTimeArrowClick() {
        openTrends();
    }

    @Optional
    @OnClick
    public void onScoreArrowClick() {
        openTrends();
    }

    /**
     * Navigation goes through the event bus: a ScreenChangeEvent carries a TrendsFragment set to
     * the session's start time.
     */
    private void openTrends() {
        TrendsFragment frag = TrendsFragment.newInstanceForDate(statsModel.getSession().getStartTime());
        EventBus.getInstance().post(new ScreenChangeEvent(ScreenType.TRENDS, frag));
    }

    @OnClick
    public void onMemoryUsedClick() {
        if (canOpenMemoryDetails()) {
            listener.showMemoryDetails();
        }
    }

    /**
     * All three checks must pass: sessions exist, one is loaded, and its id still resolves in the
     * session manager. Short-circuiting keeps getSession().id from being read when no session is
     * loaded.
     */
    private boolean canOpenMemoryDetails() {
        return !getSessionManager().isEmpty() &&
            statsModel.getSession() != null &&
            getSessionManager().findSession(statsModel.getSession().id.longValue()) != null;
    }

    /**
     * setSnoreLevels gets cumulative sums. With light 0.2, loud 0.1 and epic 0.05, the default
     * levels are 0.2, 0.3 and 0.35; loud mode gives -1, 0.1 and 0.15; epic mode gives -1, -1 and
     * 0.05.
     */
    private void updateRoundChartLevels() {
        if (typeSpinner.getSelectedItem() == SnoreType.EPIC_SNORING) {
            setEpicLevels();
        } else if (typeSpinner.getSelectedItem() == SnoreType.LOUD_SNORING) {
            setLoudLevels();
        } else {
            setDefaultLevels();
        }
    }

    private void setEpicLevels() {
        scoreRoundChart.setSnoreLevels(-1, -1, statsModel.getEpicPercentage());
    }

    private void setLoudLevels() {
        scoreRoundChart.setSnoreLevels(-1, statsModel.getLoudPercentage(), statsModel.getLoudPercentage() + statsModel.getEpicPercentage());
    }

    private void setDefaultLevels() {
        scoreRoundChart.setSnoreLevels(statsModel.getLightPercentage(), statsModel.getLoudPercentage() + statsModel.getLightPercentage(),
            statsModel.getLightPercentage() + statsModel.getLoudPercentage() + statsModel.getEpicPercentage());
    }

    private void updateScorePie() {
        // The pie maximum is fixed at 1f, and the light, loud and epic score parts are set after
        // the score.
        scorePieChart.setScore(statsModel.getSnoreScore());
        scorePieChart.setMaxValue(1f);
        scorePieChart.setPercentages(statsModel.getLightScorePart(), statsModel.getLoudScorePart(), statsModel.getEpicScorePart());
    }

    private void updateTimeText() {
        // Defaults to time asleep. Only TIME_IN_BED switches it, so a null selection shows time
        // asleep.
        long time = statsModel.getTimeAsleep();
        if (timeSpinner.getSelectedItem() == TimeRange.TIME_IN_BED) {
            time = statsModel.getTimeInBed();
        }
        this.time.setText(formatDuration(time));
    }

    private void updateSnoreScoreText() {
        // Without the middle spinner, typeSpinner picks the text, and SNORE_SCORE there shows the
        // snoring percentage. With the middle spinner, it picks instead. A null or unmatched
        // selection leaves the previous label and value unchanged.
        if (typeSpinnerMiddle == null) {
            if (typeSpinner.getSelectedItem() == SnoreType.SNORE_SCORE) {
                snoreScoreLabel.setText(R.string.snoring_percent);
                snoreScore.setText(spanFormatter.formatPercent(statsModel.getSnoringPercentage(), 0.8f));
            } else if (typeSpinner.getSelectedItem() == SnoreType.ALL_SNORING) {
                snoreScore.setText(formatDuration(statsModel.getSnoringDuration()));
                snoreScoreLabel.setText(R.string.snore_duration);
            } else if (typeSpinner.getSelectedItem() == SnoreType.LOUD_SNORING) {
                snoreScore.setText(formatDuration(statsModel.getLoudDuration()));
                snoreScoreLabel.setText(R.string.loud_duration);
            } else if (typeSpinner.getSelectedItem() == SnoreType.EPIC_SNORING) {
                snoreScore.setText(formatDuration(statsModel.getEpicDuration()));
                snoreScoreLabel.setText(R.string.epic_duration);
            }
        } else {
            if (typeSpinnerMiddle.getSelectedItem() == SnoreType.SNORE_SCORE) {
                snoreScoreLabel.setText(R.string.all_snoring);
                snoreScore.setText(spanFormatter.formatPercent(statsModel.getSnoringPercentage(), 0.8f));
            } else if (typeSpinnerMiddle.getSelectedItem() == SnoreType.LOUD_SNORING) {
                snoreScoreLabel.setText(R.string.loud_duration);
                snoreScore.setText(formatDuration(statsModel.getLoudDuration()));
            } else if (typeSpinnerMiddle.getSelectedItem() == SnoreType.EPIC_SNORING) {
                snoreScoreLabel.setText(R.string.epic_duration);
                snoreScore.setText(formatDuration(statsModel.getEpicDuration()));
            } else if (typeSpinnerMiddle.getSelectedItem() == SnoreType.ALL_SNORING) {
                snoreScoreLabel.setText(R.string.snore_duration);
                snoreScore.setText(formatDuration(statsModel.getSnoringDuration()));
            }
        }
    }

    private SpannableString formatDuration(long time) {
        // The hour and minute suffixes come from resources. 0.8f is the same factor this class
        // passes to formatPercent.
        return DurationFormatter.formatDuration(time, getString(R.string.hour_suffix), getString(R.string.min_suffix), 0.8f);
    }

    private void setupRemedies() {
        // When a badge asks to edit, the remedy or factor picker opens. When it asks for trends,
        // influence trends open. When it asks for a custom edit, the influence editor opens.
        remediesFactors.setEditSleepInfluenceListener(this::onEditInfluence);
        remediesFactors.setViewTrendsBySleepInfluenceListener(StatisticsDetailsFragmentNew::openInfluenceTrends);
        remediesFactors.setEditCustomSleepInfluenceListener(this::startEditInfluence);
    }

    private void onEditInfluence(SleepInfluence influence) {
        boolean isRemedy = influence instanceof Remedy;
        openSelectInfluence(isRemedy);
    }

    private static void openInfluenceTrends(SleepInfluence influence) {
        TrendsFragment frag = TrendsFragment.newInstanceForInfluence(influence);
        EventBus.getInstance().post(new ScreenChangeEvent(ScreenType.TRENDS, frag));
    }

    private void startEditInfluence(SleepInfluence influence) {
        boolean isRemedy = influence instanceof Remedy;
        Intent editSleepInfluenceIntent = new Intent(getContext(), EditSleepInfluenceActivity.class);
        // The editor gets the influence's type, id, name and icon name as extras. name() is called
        // on influence.icon, so the icon must be set.
        editSleepInfluenceIntent.putExtra("isRemedy", isRemedy);
        editSleepInfluenceIntent.putExtra("influenceId", influence.id);
        editSleepInfluenceIntent.putExtra("influenceName", influence.name);
        editSleepInfluenceIntent.putExtra("iconName", influence.icon.name());
        startActivity(editSleepInfluenceIntent);
        // Flagged after the launch so onResume rebuilds the badges when the user returns.
        influenceChanged = true;
    }

    private void refreshRemediesAndFactors() {
        // Rebuilds the badges from scratch. The weight badge is added after setRemedies and before
        // setFactors, and the edit badge is added last and only for editable sessions. Notes are
        // refreshed too, because this method also runs after weight edits.
        remediesFactors.removeAllViews();
        remediesFactors.setRemedies(getSleepInfluenceManager().getRemedies(statsModel.getRemedyIds()));
        if (statsModel.hasWeight()) {
            remediesFactors.addView(createWeightBadge());
        }
        remediesFactors.setFactors(getSleepInfluenceManager().getFactors(statsModel.getFactorIds()));
        if (statsModel.isEditable()) {
            remediesFactors.addView(createEditBadge());
        }
        updateNotes(statsModel.getNotes());
    }

    private void openSelectInfluence(boolean isRemedy) {
        // The user's list-or-grid setting picks the selection activity. Both get the remedy flag
        // and the loaded session's id.
        boolean showListModeDefault = getSettings().isListModeSelected();
        Intent intent;
        if (showListModeDefault) {
            intent = new Intent(getActivity(), SelectSleepInfluenceActivityList.class);
        } else {
            intent = new Intent(getActivity(), SelectSleepInfluenceActivityGrid.class);
        }
        intent.putExtra("remedyType", isRemedy);
        intent.putExtra("sessionId", statsModel.getSession().id);
        startActivity(intent);
        influenceChanged = true;
        listener.onSleepInfluenceEditStarted();
    }

    private SleepInfluenceBadge createEditBadge() {
        // The edit badge opens the bottom sheet, whose holder leads on to remedies, factors or
        // notes.
        SleepInfluenceBadge badge = new SleepInfluenceBadge(getContext(), view -> showBottomSheet());
        badge.setText(R.string.edit);
        badge.setBadgeBackground(getResources().getDrawable(R.drawable.ic_plus));
        return badge;
    }

    private View createWeightBadge() {
        SleepInfluenceBadge badge = new SleepInfluenceBadge(getContext(), view -> showEditWeightDialog());
        String weight = String.valueOf(statsModel.getWeight());
        String unit = getString(statsModel.getWeightUnit().labelRes);
        SpannableString spannableBadgeText = new SpannableString(weight + unit);
        // Shrinks only the unit suffix. For weight 80 and a two-character unit label, the text has
        // length 4 and the 0.7 span covers indices 2 to 4.
        spannableBadgeText.setSpan(new RelativeSizeSpan(0.7f), spannableBadgeText.length() - unit.length(), spannableBadgeText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        badge.setIconText(spannableBadgeText);
        badge.setText(R.string.weight);
        badge.setBadgeBackground(getResources().getDrawable(R.drawable.badge_factor));
        return badge;
    }

    private void showEditWeightDialog() {
        // Weight changes and the enable switch update the model and rebuild the badges at once.
        // Dismissing the dialog notifies that the session was updated.
        new EditWeightDialog.Builder(getContext())
            .setOnWeightChangedListener(this::onWeightChanged)
            .setOnDismissListener(this::refreshSessionDetails)
            .setWeightEnabled(statsModel.isWeightEnabled())
            .setOnWeightEnabledChangedListener(this::onSwitchChanged)
            .setWeight(statsModel.getWeight())
            .setWeightUnit(statsModel.getWeightUnit())
            .build().show();
    }

    private void onWeightChanged(Integer weight, WeightUnit unit) {
        statsModel.setWeight(weight, unit);
        refreshRemediesAndFactors();
    }

    private void refreshSessionDetails() {
        notifySessionUpdated();
    }

    private void onSwitchChanged(CompoundButton compoundButton, boolean isChecked) {
        // Writes the flag straight onto the session object, then rebuilds so the weight badge
        // appears or disappears according to hasWeight.
        statsModel.getSession().weightEnabled = isChecked;
        refreshRemediesAndFactors();
    }

    private void setupBottomSheet(LayoutInflater inflater) {
        // Built once per view creation. showBottomSheet reuses the same holder and content view on
        // every show.
        bottomSheet = new BottomSheetDialog(getActivity());
        View edit = inflater.inflate(R.layout.statistics_bottom_sheet, null);
        bottomSheetHolder = new BottomSheetSleepInfluenceHolder(edit);
    }

    private void showBottomSheet() {
        // The label switches to the edit wording once notes exist. It is not switched back here.
        if (statsModel.hasNotes()) {
            bottomSheetHolder.addEditNotes.setText(getString(R.string.edit_notes));
        }
        // Detach the reused content view from its previous parent
        ViewGroup parent = (ViewGroup) bottomSheetHolder.rootView.getParent();
        // A view can have only one parent, so setting the reused content again would throw if the
        // previous parent still held it.
        if (parent != null) {
            parent.removeAllViews();
        }
        bottomSheet.setContentView(bottomSheetHolder.rootView);
        bottomSheet.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pending session takes priority over an influence refresh. If no model exists yet, the
        // full loadSession also sets up the charts, spinners and listeners.
        if (pendingSessionId != null) {
            if (statsModel == null) {
                loadSession(pendingSessionId.longValue());
            } else {
                statsModel.loadSession(pendingSessionId.longValue());
                refreshAll();
            }
            pendingSessionId = null;
        } else if (influenceChanged) {
            refreshAll();
        }
    }

    @Override
    public void showSession(long sessionId) {
        // When resumed, the model reloads and refreshes at once. Otherwise the id waits in
        // pendingSessionId for onResume.
        if (isResumed()) {
            statsModel.loadSession(sessionId);
            refreshAll();
            return;
        }
        pendingSessionId = Long.valueOf(sessionId);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void scrollToSelection(StatisticsDetailsFragment.ScrollCallback callback) {
        // Posted so the scroll and callback run after pending layout. The view always scrolls to
        // the top.
        scrollView.post(() -> {
            scrollView.setScrollY(0);
            if (callback != null) {
                callback.onScrolled();
            }
        });
    }

    public void updateNotes(String savedNotes) {
        // Visibility follows statsModel.hasNotes() while the text comes from the argument, so
        // callers update the model first, as saveNotes does.
        if (statsModel.hasNotes()) {
            notesLabel.setVisibility(View.VISIBLE);
            notes.setVisibility(View.VISIBLE);
            notes.setText(savedNotes);
        } else {
            notesLabel.setVisibility(View.GONE);
            notes.setVisibility(View.GONE);
        }
    }

    @OnClick
    public void onNotesClick() {
        openNotesEditor();
    }

    @OnClick
    public void onNotesLabelClick() {
        openNotesEditor();
    }

    private void openNotesEditor() {
        new EditTextDialog.Builder(getContext())
            .setTitle(R.string.NOTES)
            .setText(statsModel.getNotes())
            .setOnSaveListener(this::saveNotes)
            .setOnDismissListener(this::refreshSessionDetails)
            .build().show();
        onEditorOpened();
    }

    private void saveNotes(String s) {
        // Order: store in the model, update the view, notify that the session changed, then sync
        // this session. The id is unboxed, so it must be non-null.
        statsModel.setNotes(s);
        updateNotes(s);
        notifySessionUpdated();
        Long sessionId = statsModel.getSession().id;
        DataSync.syncSession(getActivity(), sessionId.longValue());
    }

    /**
     * This is an inner class because its clicks use the fragment's listener, statsModel and
     * bottomSheet. Each action dismisses the sheet after starting.
     */
    class BottomSheetSleepInfluenceHolder {
        /**
         * Kept so showBottomSheet can detach it from an earlier parent and set it as the sheet's
         * content again.
         */
        private View rootView;
        @BindView TextView editRemedies;
        @BindView TextView editFactors;
        @BindView TextView addEditNotes;

        public BottomSheetSleepInfluenceHolder(View view) {
            ButterKnife.bind(this, view);
            this.rootView = view;
        }

        @OnClick
        public void editRemedies() {
            // The parent listener gets the currently loaded session to edit.
            listener.editRemedies(statsModel.getSession());
            bottomSheet.dismiss();
        }

        @OnClick
        public void editFactors() {
            listener.editFactors(statsModel.getSession());
            bottomSheet.dismiss();
        }

        @OnClick
        public void editNotes() {
            // Unlike the other two actions, notes are edited in a dialog from this fragment, not
            // through the parent. The sheet closes after the editor is shown.
            openNotesEditor();
            bottomSheet.dismiss();
        }
    }
}
