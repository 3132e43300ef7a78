/*
 * Drives the record start menu: buttons to start a new or resumed session, a locked or ad-gated
 * start, an upgrade banner, and tiles for remedies, factors, sleep delay, results and the alarm.
 * Most actions are forwarded to the hosting activity, which must implement Listener; the influence
 * and alarm tiles open activities directly. Each onResume redraws the alarm tile, recomputes
 * visibility and subtitles through refreshAll, then registers three local broadcast receivers that
 * rerun parts of that refresh while resumed; onPause unregisters them.
 */
package com.lanvolio.app.record;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvolio.app.R;
import com.lanvolio.app.util.FragmentHelper;
import com.lanvolio.app.sleepinfluence.SelectSleepInfluenceActivityGrid;
import com.lanvolio.app.sleepinfluence.SelectSleepInfluenceActivityList;
import com.lanvolio.app.ui.AlarmActivity;
import com.lanvolio.app.ui.DimensionUtils;
import com.lanvolio.app.ui.base.BaseFragment;
import com.lanvolio.app.ui.views.RemediesFactorsBadgeLayout;
import com.lanvolio.app.ui.views.SizedTypefaceSpan;
import com.lanvolio.model.Session;
import com.lanvolio.model.SleepInfluence;
import com.lanvolio.service.UserSettings;
import me.grantland.widget.AutofitHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class RecordMenuFragment extends BaseFragment {
    @BindView(R.id.record_start)
    protected Button recordStartButton;

    @BindView(R.id.record_start_new)
    protected Button startNewButton;

    @BindView(R.id.record_start_resume)
    protected Button startResumeButton;

    @BindView(R.id.alarmClockButtonIcon)
    protected ImageView alarmClockButtonIcon;

    @BindView(R.id.alarmClockButtonText)
    protected TextView alarmClockButtonText;

    @BindView(R.id.record_locked)
    protected Button recordLockedButton;

    @BindView(R.id.record_start_with_ad)
    protected Button recordStartAdButton;

    @BindView(R.id.remedies_image_container)
    RemediesFactorsBadgeLayout remediesImageContainer;

    @BindView(R.id.factors_image_container)
    RemediesFactorsBadgeLayout factorsImageContainer;

    @BindView(R.id.remedies_subtitle)
    protected TextView remediesSubtitle;

    @BindView(R.id.factors_subtitle)
    protected TextView factorsSubtitle;

    @BindView(R.id.sleep_time_subtitle)
    protected TextView sleepTimeSubtitle;

    @BindView(R.id.results_subtitle)
    protected TextView resultsSubtitle;

    @BindView(R.id.logo_view)
    protected ImageView logoView;

    /**
     * Set in onAttach and cleared in onDetach; the forwarding click handlers call it without a
     * null check.
     */
    private Listener listener;
    /**
     * Captured in onViewCreated; onResume and updateRecordButtons read it, so they rely on the
     * view having been created first.
     */
    private UserSettings settings;

    /**
     * A purchase change can switch the upgrade banner, the locked and ad buttons and the resume
     * container, so those three updaters rerun; subtitles are not redrawn here.
     */
    private final BroadcastReceiver purchaseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            updateUpgradeVisibility();
            updateRecordButtons();
            updateResumeSession();
        }
    };
    /**
     * Of everything shown, only the resume container is redrawn for a session count change.
     */
    private final BroadcastReceiver sessionCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            updateResumeSession();
        }
    };

    /**
     * Remote updates can change any displayed value, so the full refresh runs.
     */
    private final BroadcastReceiver firestoreReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            refreshAll();
        }
    };

    public static RecordMenuFragment newInstance() {
        return new RecordMenuFragment();
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // The cast below throws ClassCastException if the activity does not implement Listener;
        // onFragmentReady fires before this fragment has any view.
        FragmentHelper.checkImplements(activity, Listener.class);
        listener = (Listener) activity;
        listener.onFragmentReady();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_record_start, container, false);

        // Binds the annotated fields and the click handlers that RecordMenuFragment_ViewBinding
        // maps to view ids.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AutofitHelper.create(recordStartButton);
        // These three buttons get listeners here rather than through view binding; record-start
        // and start-new both end in onStartNew.
        recordStartButton.setOnClickListener(this::onRecordStartClicked);
        startNewButton.setOnClickListener(this::onStartNewClicked);
        final Spanned startNewText = buildButtonLabel(R.string.start_new_top, R.string.start_new_bottom);
        startNewButton.setText(startNewText);
        startResumeButton.setOnClickListener(this::onStartResumeClicked);
        final Spanned startResumeText = buildButtonLabel(R.string.start_resume_top, R.string.start_resume_bottom);
        startResumeButton.setText(startResumeText);

        settings = getSettings();

        // Layout padding on the logo is kept only below API 21 (Lollipop).
        if (Build.VERSION.SDK_INT >= 21) {
            logoView.setPadding(0, 0, 0, 0);
        }
    }

    final void onRecordStartClicked(final View view) {
        listener.onStartNew();
    }

    final void onStartNewClicked(final View view) {
        listener.onStartNew();
    }

    final void onStartResumeClicked(final View view) {
        listener.onStartResume();
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    /**
     * Wired to remedies_layout in RecordMenuFragment_ViewBinding; the factors handler below is
     * wired to factors_layout.
     */
    @OnClick
    public void onRecordSnoringRemediesButtonClicked() {
        openSleepInfluenceSelector(true);
    }

    @OnClick
    public void onRecordFactorsButttonClicked() {
        openSleepInfluenceSelector(false);
    }

    /**
     * The user setting picks the list or the grid selector; both get the same two boolean extras,
     * with remedyType true for remedies and false for factors.
     */
    private void openSleepInfluenceSelector(boolean isRemedy) {
        final Intent sleepInfluenceSelectorIntent;
        if(getSettings().useSleepInfluenceList()){
            sleepInfluenceSelectorIntent = new Intent(getContext(), SelectSleepInfluenceActivityList.class);
        } else {
            sleepInfluenceSelectorIntent = new Intent(getContext(), SelectSleepInfluenceActivityGrid.class);
        }
        final Bundle bundle = new Bundle();
        bundle.putBoolean("remedyType", isRemedy);
        bundle.putBoolean("startedFromRecord", true);
        sleepInfluenceSelectorIntent.putExtras(bundle);
        startActivity(sleepInfluenceSelectorIntent);
    }

    /**
     * Wired to record_start_with_ad; the handlers below go to record_locked, upgrade_view,
     * sleep_time_layout and results_layout.
     */
    @OnClick
    public void onRecordStartWithAdClicked() {
        listener.onStartWithAdRequested();
    }

    @OnClick
    public void onRecordLockedClicked() {
        listener.onLockedRecordRequested();
    }

    @OnClick
    public void onUpgradeClicked() {
        listener.onUpgradeRequested();
    }

    @OnClick
    public void onRecordTimeToSleepButtonClicked() {
        listener.onTimeToSleepRequested();
    }

    @OnClick
    public void onRResultsButtonClicked() {
        listener.onResultsRequested();
    }

    /**
     * Builds "TOP\nBOTTOM" in upper case with Locale.US, so the result does not depend on the
     * device language. The top line gets the semibold font at the long-text size and the 3 dp
     * spacing; the bottom line gets the regular font at the smaller size and the negated spacing.
     * The newline at index topText.length() lies between the two spans: top "Start" and bottom
     * "new" give "START\nNEW", top span 0 to 5, bottom span 6 to 9.
     */
    private Spanned buildButtonLabel(final int topTextId, final int bottomTextId) {
        final Typeface regularFont = loadFont(R.string.font_regular);
        final Typeface semiboldFont = loadFont(R.string.font_semibold);

        final String bottomText = getString(bottomTextId);
        final String topText = getString(topTextId);
        final SpannableStringBuilder buttonLabel = new SpannableStringBuilder(topText.toUpperCase(Locale.US) + "\n" + bottomText.toUpperCase(Locale.US));

        final int topSpacing = DimensionUtils.dpToPx(getContext(), 3);
        buttonLabel.setSpan(new SizedTypefaceSpan(semiboldFont,
                getResources().getDimensionPixelSize(R.dimen.big_button_long_text_size), topSpacing),
            0, topText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        final SizedTypefaceSpan labelTextSpan = new SizedTypefaceSpan(regularFont, getResources().getDimensionPixelSize(R.dimen.big_button_smaller_text_size),
            -topSpacing);
        buttonLabel.setSpan(labelTextSpan, topText.length() + 1, topText.length() + bottomText.length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        return buttonLabel;
    }

    /**
     * The asset path comes from a string resource; a new Typeface is created on every call, so
     * each label build loads both fonts again.
     */
    private Typeface loadFont(final int fontId) {
        return Typeface.createFromAsset(getResources().getAssets(), getString(fontId));
    }

    /**
     * Exactly one of the resume container and the plain start button is visible; without a view,
     * for example when a broadcast arrives late, nothing happens.
     */
    private void updateResumeSession() {
        if (getView() != null) {
            final View resumeSessionContainer = getView().findViewById(R.id.resume_session_container);
            final boolean showResumeSession = getSessionManager().hasSessionToResume();
            resumeSessionContainer.setVisibility(showResumeSession ? View.VISIBLE : View.GONE);
            recordStartButton.setVisibility(!showResumeSession ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Both gated buttons are hidden first, then at most one is shown: locked when recording is not
     * allowed, which also stores the current time as the locked date on every call, otherwise the
     * ad button if an ad is required. With recording allowed and no ad required, neither shows.
     * Called from refreshAll, the purchase receiver and RecordFragment.refreshMenu.
     */
    public void updateRecordButtons() {
        if (getView() != null) {
            recordLockedButton.setVisibility(View.GONE);
            recordStartAdButton.setVisibility(View.GONE);

            if (!getPurchaseManager().canRecord()) {
                recordLockedButton.setVisibility(View.VISIBLE);
                settings.setRecordLockedDate(new Date());
            } else {
                if (getPurchaseManager().isAdRequired()) {
                    recordStartAdButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @OnClick
    void onAlarmClockButtonClicked() {
        startActivity(new Intent(getActivity(), AlarmActivity.class));
    }

    @Override
    public void onPause() {
        // Counterpart of registerReceivers in onResume, so the receivers only run while the
        // fragment is resumed.
        unregisterReceivers();
        super.onPause();
    }

    private void unregisterReceivers() {
        final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        localBroadcastManager.unregisterReceiver(purchaseReceiver);
        localBroadcastManager.unregisterReceiver(sessionCountReceiver);
        localBroadcastManager.unregisterReceiver(firestoreReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (settings.isAlarmEnabled()) {
            alarmClockButtonIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_clock_purple));
            // Two-digit hour and minute, e.g. hour 7 and minute 5 show "07:05".
            final String alarmTime = String.format("%02d:%02d", settings.getAlarmHour(), settings.getAlarmMinute());
            alarmClockButtonText.setText(alarmTime);
        } else {
            alarmClockButtonIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_alarm));
            alarmClockButtonText.setText(R.string.off);
        }

        // The screen is brought up to date once before listening for later changes.
        refreshAll();
        registerReceivers();
    }

    private void refreshAll() {
        updateUpgradeVisibility();
        updateRecordButtons();
        updateResumeSession();
        updateSubtitles();
    }

    /**
     * Badges and subtitles come from the influence manager's selected sets; with weight enabled,
     * the weight value and unit also go to the factor badges, and weight counts as one more factor
     * subtitle item.
     */
    private void updateSubtitles() {
        remediesImageContainer.setInfluences(getSleepInfluenceManager().getSelectedRemedies(), R.drawable.ic_remedies_home, R.drawable.ic_remedy_custom);
        if (getSettings().isWeightEnabled()) {
            factorsImageContainer.setInfluences(getSleepInfluenceManager().getSelectedFactors(), R.drawable.ic_factors_home, R.drawable.ic_factor_custom, getSettings().getWeight(), getSettings().getWeightUnit());
        } else {
            factorsImageContainer.setInfluences(getSleepInfluenceManager().getSelectedFactors(), R.drawable.ic_factors_home, R.drawable.ic_factor_custom);
        }
        setSubtitle(remediesSubtitle, getSleepInfluenceManager().getSelectedRemedies(), false);
        setSubtitle(factorsSubtitle, getSleepInfluenceManager().getSelectedFactors(), getSettings().isWeightEnabled());

        // When the time-to-sleep option's label is the off string, only the delay minutes show;
        // otherwise the minutes and the option label are joined as "minutes: label".
        if (getSettings().getTimeToSleepOption().labelRes == R.string.off) {
            sleepTimeSubtitle.setText(getString(R.string.n_minutes, getSettings().getTimeToSleepDelay().minutes));
        } else {
            sleepTimeSubtitle.setText(getString(R.string.min, getSettings().getTimeToSleepDelay().minutes) + ": " + getString(getSettings().getTimeToSleepOption().labelRes));
        }

        // Counts the sessions in the month of the current time for the this_month text.
        final List<Session> sessions = getSessionManager().getSessionsInMonth(Calendar.getInstance().getTime());
        resultsSubtitle.setText(getString(R.string.this_month, sessions.size()));
    }

    /**
     * Three or more items show a count through the selected string; one or two are joined with ",
     * ", the trailing separator cut off by substring, so names A and B give "A, B"; none shows the
     * none string. Names follow the set's iteration order, and the TextView parameter serves both
     * remedies and factors.
     */
    private void setSubtitle(TextView factorsSubtitle, Set<SleepInfluence> list, boolean hasWeight) {
        List<String> items = new ArrayList<>();
        for (SleepInfluence item : list) {
            items.add(item.name);
        }
        if (hasWeight) {
            items.add(getString(R.string.weight));
        }
        if (items.size() > 2) {
            factorsSubtitle.setText(getString(R.string.selected, items.size()));
        } else if (items.size() > 0) {
            String join = "";
            for (String item : items) {
                join += item + ", ";
            }
            factorsSubtitle.setText(join.substring(0, join.length() - 2));
        } else {
            factorsSubtitle.setText(R.string.none);
        }
    }

    /**
     * The actions are plain strings; a sender must use exactly these to reach the receivers.
     */
    private void registerReceivers() {
        final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        localBroadcastManager.registerReceiver(sessionCountReceiver, new IntentFilter("SESSION_COUNT_CHANGE"));
        localBroadcastManager.registerReceiver(purchaseReceiver, new IntentFilter("purchase-changed"));
        localBroadcastManager.registerReceiver(firestoreReceiver, new IntentFilter("com.lanvolio.app.action.FIRESTORE_UPDATES"));
    }

    /**
     * The banner is hidden for premium users and shown otherwise.
     */
    private void updateUpgradeVisibility() {
        getView().findViewById(R.id.upgrade_view).setVisibility(
            getPurchaseManager().isPremium() ? View.GONE : View.VISIBLE);
    }

    /**
     * Callbacks the host activity must implement; each forwarding click handler calls one of them,
     * and onFragmentReady is called from onAttach.
     */
    public interface Listener {
        void onStartNew();

        void onStartResume();

        void onLockedRecordRequested();

        void onUpgradeRequested();

        void onResultsRequested();

        void onFragmentReady();

        void onTimeToSleepRequested();

        void onStartWithAdRequested();
    }
}
