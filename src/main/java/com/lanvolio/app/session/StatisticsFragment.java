/*
 * Shows one sleep session as a graph plus a details pane or an audio player, each a child
 * fragment, and runs the rating banner, audio export, sample deletion and sleep-influence screens
 * around it. The current session lives in the session field. Most actions end in refreshFragments,
 * which rebuilds the children for that session. The reloadPending flag defers that rebuild until
 * onResume or a Firestore broadcast calls refreshSession. After a state restore the children are
 * found again by the tags "graph-view", "details-view" and "player-view". Call order matters:
 * onCreate picks the latest session, onCreateView builds the children, onViewCreated may switch to
 * the session from the arguments, and onResume registers the receivers that onPause unregisters.
 */
package com.lanvolio.app.session;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvolio.app.R;
import com.lanvolio.app.util.DeviceInfoHelper;
import com.lanvolio.app.util.FeedbackSender;
import com.lanvolio.app.util.FragmentHelper;
import com.lanvolio.app.util.ImageSaver;
import com.lanvolio.app.util.RateAppHelper;
import com.lanvolio.app.util.TextHelper;
import com.lanvolio.app.session.details.BaseDetailsFragment;
import com.lanvolio.app.session.details.StatisticsDetailsFragmentNew;
import com.lanvolio.app.session.graph.SampleNavigator;
import com.lanvolio.app.session.graph.StatisticsGraphFragment;
import com.lanvolio.app.sleepinfluence.SelectSleepInfluenceActivityGrid;
import com.lanvolio.app.sleepinfluence.SelectSleepInfluenceActivityList;
import com.lanvolio.app.ui.AnimationEndListener;
import com.lanvolio.app.ui.PurchaseFeature;
import com.lanvolio.app.ui.PurchasePopupDialog;
import com.lanvolio.app.ui.base.BaseFragment;
import com.lanvolio.app.ui.dialogs.ClosableInfoDialog;
import com.lanvolio.app.ui.dialogs.ConfirmDialog;
import com.lanvolio.app.ui.dialogs.DeleteAudioDialog;
import com.lanvolio.app.ui.dialogs.SelectAudioDialog;
import com.lanvolio.app.ui.views.BlurView;
import com.lanvolio.model.Session;
import com.lanvolio.model.SessionSample;
import com.lanvolio.sync.DataSync;
import com.lanvolio.sync.PointsRequest;
import com.lanvolio.service.Logger;
import com.lanvolio.service.SessionManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Callbacks from the player, details and graph children arrive through the three implemented
 * interfaces, and the hosting activity is expected to implement StatisticsListener, which onAttach
 * checks before casting.
 */
public class StatisticsFragment extends BaseFragment implements StatisticsPlayerFragment.PlayerListener, BaseDetailsFragment.SessionActionListener, StatisticsGraphFragment.GraphListener {
    private final static String TAG = StatisticsFragment.class.getSimpleName();

    /**
     * Stores the id under "sessionId". onViewCreated reads it back and loads that session,
     * replacing the latest session that onCreate picked.
     */
    public static StatisticsFragment newInstanceForSession(long sessionId) {
        StatisticsFragment f = new StatisticsFragment();

        Bundle bundle = new Bundle();
        bundle.putLong("sessionId", sessionId);
        f.setArguments(bundle);
        return f;
    }

    /**
     * With no arguments, onViewCreated loads nothing, so the screen keeps the latest session, or
     * an empty one, from onCreate.
     */
    public static StatisticsFragment newInstance() {
        return new StatisticsFragment();
    }

    /**
     * Set in onAttach and cleared in onDetach, so onBackRequested can use it only while the
     * fragment is attached.
     */
    private StatisticsListener listener;
    /**
     * When true, the next refreshSession call rebuilds the child fragments and then clears the
     * flag. It is set wherever data may have changed while the view could not be updated at once.
     */
    private boolean reloadPending;
    /**
     * Lock state captured in onPause. onCreateView compares it with the current state to decide
     * whether to reread the latest session.
     */
    private boolean wasSettingOn;
    /**
     * True from onPause until the end of onResume.
     */
    private boolean paused;
    @BindView(R.id.frame_container)
    ConstraintLayout rootContainer;
    @BindView(R.id.stub_blurred)
    ViewStub stubBlurred;

    private FrameLayout rootLayout;
    private Session session;
    private StatisticsGraphFragment graphFragment;
    private BaseDetailsFragment detailsFragment;
    private StatisticsPlayerFragment playerFragment;
    private RatingHelper ratingHelper;

    @BindView(R.id.rating_banner)
    ConstraintLayout ratingBanner;
    @BindView(R.id.rating_question)
    TextView ratingQuestion;
    @BindView(R.id.rating_btn_no)
    TextView ratingBtnNo;
    @BindView(R.id.rating_btn_yes)
    TextView ratingBtnYes;

    /**
     * A purchase-changed broadcast only reapplies the bottom padding. The receiver is registered
     * only while the fragment is resumed.
     */
    private BroadcastReceiver purchaseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            adjustBottomPadding();
        }
    };

    /**
     * Setting reloadPending before refreshSession forces the children to rebuild even when the
     * current session still exists, so remote updates to that session are shown.
     */
    private final BroadcastReceiver firestoreReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reloadPending = true;
            refreshSession();
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentHelper.requireImplements(activity, StatisticsListener.class);
        listener = (StatisticsListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ratingHelper = new RatingHelper(getSettings(), getStorageManager(), getSessionManager(), getCloudSync());

        // Falls back to Session.createEmpty() when nothing is stored, so code reading session.id
        // has an object before a real session is loaded.
        session = getSessionManager().getLatestSession();
        if (session == null) session = Session.createEmpty();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_statistics, container, false);
        ButterKnife.bind(this, view);
        // Must run after ButterKnife.bind, because setupRatingBanner uses the bound banner views.
        setupRatingBanner();

        rootLayout = (FrameLayout) view.findViewById(R.id.root);

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction;
        SessionManager sessionManager = getSessionManager();

        // refresh session if setting changed
        if (wasSettingOn != sessionManager.isLocked()) {
            // Can leave session null when no session exists; getSessionId then hands null to the
            // new children below.
            session = sessionManager.getLatestSession();
        }

        // On first creation new graph and details children are built. After a restore, the child
        // manager already holds them, so they are looked up by tag instead.
        if (savedInstanceState == null) {
            graphFragment = StatisticsGraphFragment.newInstance(getSessionId());
            // The details child is built here but not put in this transaction; showDetailsFragment
            // later passes it with details_container when the graph asks.
            detailsFragment = StatisticsDetailsFragmentNew.newInstance(getSessionId(), isStarred());
            playerFragment = (StatisticsPlayerFragment) fm.findFragmentByTag("player-view");

            transaction = fm.beginTransaction()
                    .b(R.id.graph_container, graphFragment, "graph-view");
            // A leftover player found by tag is passed to the transaction and the field is
            // cleared, so isPlayerShown reports false on a fresh start.
            if (playerFragment != null) {
                transaction.a(playerFragment);
                playerFragment = null;
            }
            transaction.c();
        } else {
            graphFragment = (StatisticsGraphFragment) fm.findFragmentByTag("graph-view");
            detailsFragment = (BaseDetailsFragment) fm.findFragmentByTag("details-view");
            playerFragment = (StatisticsPlayerFragment) fm.findFragmentByTag("player-view");
            // A restored player is closed through stop, which rebuilds the children with the graph
            // kept and counts one player close.
            if (playerFragment != null) stop();
        }

        // Posts DelayedRunnable after 1000 ms, but only while the session manager reports locked.
        scheduleDelayedAction();

        return view;
    }

    @Override
    public void showDetailsFragment() {
        // The isStateSaved guard keeps the transaction from running after the state is saved. The
        // call does nothing while the player is shown, because showPlayer nulls detailsFragment.
        if (detailsFragment != null && !isStateSaved()) {
            getChildFragmentManager().beginTransaction().b(
                    R.id.details_container, detailsFragment, "details-view").d();
        }
    }

    /**
     * Sets up a two-step banner. Yes to the first question fades into the store-rating question,
     * and No fades into the feedback question. Each fade-out's end listener swaps the text, fades
     * the views back in, and rewires both buttons to that step's handlers.
     */
    private void setupRatingBanner() {
        ratingBanner.setVisibility(View.GONE);
        ratingQuestion.setText(R.string.rate_enjoy_question);

        // One fadeIn instance is shared by the text and both buttons in both branches.
        final Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(500);

        final Animation enjoyFadeOut = new AlphaAnimation(1, 0);
        enjoyFadeOut.setDuration(500);
        enjoyFadeOut.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                Logger.logView(TAG, "Rate app view");
                ratingQuestion.setText(getString(R.string.rate_rate_question));
                ratingQuestion.startAnimation(fadeIn);
                ratingBtnYes.startAnimation(fadeIn);
                ratingBtnNo.startAnimation(fadeIn);

                ratingBtnYes.setOnClickListener(view -> onRateYes(view));
                ratingBtnNo.setOnClickListener(view -> onRateNo(view));
            }

            final void onRateYes(View view) {
                hideRatingBanner();
                openStoreRating();
                // Of all answers, only Yes to the rating question records the answered date in
                // settings.
                getSettings().setRateAppAnsweredDate(new Date());
                getAnalytics().trackEvent("Action", "rate_app_answer", "Yes");
                Logger.logValue(TAG, "Rate app answer", "Yes");
            }
            final void onRateNo(View view) {
                hideRatingBanner();
                getAnalytics().trackEvent("Action", "rate_app_answer", "No");
                Logger.logValue(TAG, "Rate app answer", "No");
            }
        });

        final Animation feedbackFadeOut = new AlphaAnimation(1, 0);
        feedbackFadeOut.setDuration(500);
        feedbackFadeOut.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                Logger.logView(TAG, "Rate feedback view");
                ratingQuestion.setText(getString(R.string.rate_feedback_question));
                ratingQuestion.startAnimation(fadeIn);
                ratingBtnYes.startAnimation(fadeIn);
                ratingBtnNo.startAnimation(fadeIn);

                ratingBtnYes.setOnClickListener(view -> onFeedbackYes(view));
                ratingBtnNo.setOnClickListener(view -> onFeedbackNo(view));
            }
            final void onFeedbackYes(View view) {
                hideRatingBanner();
                showFeedbackPrompt();
                getAnalytics().trackEvent("Action", "rate_feedback_answer", "Yes");
                Logger.logValue(TAG, "Rate feedback answer", "Yes");
            }
            final void onFeedbackNo(View view) {
                hideRatingBanner();
                getAnalytics().trackEvent("Action", "rate_feedback_answer", "No");
                Logger.logValue(TAG, "Rate feedback answer", "No");
            }
        });

        // First-question handlers; the second-step handlers set in the end listeners replace them
        // once a fade-out finishes.
        ratingBtnYes.setOnClickListener(new RatingYesListener(this, enjoyFadeOut));
        ratingBtnNo.setOnClickListener(new RatingNoListener(this, feedbackFadeOut));
    }


    /**
     * Fades the question and both buttons with enjoyFadeOut, whose end listener from
     * setupRatingBanner then shows the store-rating question.
     */
    final void onRatingEnjoyYes(Animation enjoyFadeOut, View view) {
        ratingQuestion.startAnimation(enjoyFadeOut);
        ratingBtnYes.startAnimation(enjoyFadeOut);
        ratingBtnNo.startAnimation(enjoyFadeOut);
        getAnalytics().trackEvent("Action", "rate_enjoy_answer", "Yes");
        Logger.logValue(TAG, "Rate enjoy answer", "Yes");
    }


    /**
     * Same as onRatingEnjoyYes, but feedbackFadeOut's end listener leads to the feedback question.
     */
    final void onRatingEnjoyNo(Animation feedbackFadeOut, View view) {
        ratingQuestion.startAnimation(feedbackFadeOut);
        ratingBtnYes.startAnimation(feedbackFadeOut);
        ratingBtnNo.startAnimation(feedbackFadeOut);
        getAnalytics().trackEvent("Action", "rate_enjoy_answer", "No");
        Logger.logValue(TAG, "Rate enjoy answer", "No");
    }

    @Override
    public void updateRatingBanner() {
        boolean showBanner = ratingHelper.shouldShowBanner();
        // only show if banner isn't showing already
        if (ratingBanner.getVisibility() != View.VISIBLE) {
            if (showBanner) {
                Logger.logView(TAG, "Rate enjoy view");
                ratingBanner.setVisibility(View.VISIBLE);
                getSettings().setRateBannerShownDate(new Date());
            } else {
                ratingBanner.setVisibility(View.GONE);
            }
        }
        if (!showBanner) {
            getPromptManager().showPromptIfNeeded();
        }
    }

    private void hideRatingBanner() {
        ratingBanner.setVisibility(View.GONE);
    }

    private void showFeedbackPrompt() {
        FeedbackSender feedback = new FeedbackSender(getContext(), getAnalytics());
        feedback.send();
        hideRatingBanner();
    }

    private void openStoreRating() {
        RateAppHelper rateAppHelper = new RateAppHelper(getContext(), getAnalytics());
        rateAppHelper.openStore();
        hideRatingBanner();
    }

    private void scheduleDelayedAction() {
        if (getSessionManager().isLocked()) {
            new Handler().postDelayed(new DelayedRunnable(this), 1000);
        }
    }

    /**
     * A ViewStub can be inflated only once, so this must run at most once per view. The blur takes
     * rootContainer as its source.
     */
    final void showBlurredOverlay() {
        BlurView blurView = (BlurView) stubBlurred.inflate();
        blurView.setSourceView(rootContainer);
    }

    /**
     * Null only when session is null. It is boxed so it can pass straight into the child
     * factories.
     */
    private Long getSessionId() {
        return session == null ? null : session.id;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so a session id from the arguments replaces the session the
        // children were first built for. The fragment is not resumed yet, so loadSession only sets
        // reloadPending and onResume performs the rebuild.
        if (getArguments() != null) {
            long sessionId = getArguments().getLong("sessionId");
            loadSession(sessionId);
        }
    }

    @Override
    public void onPause() {
        // Saved so that onCreateView, when the view is rebuilt, can tell whether the lock setting
        // changed meanwhile.
        wasSettingOn = getSessionManager().isLocked();
        // reload samples on resume if there was a player
        if (playerFragment != null) reloadPending = true;
        unregisterReceivers();
        paused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        adjustBottomPadding();
        registerReceivers();
        // Applies any rebuild deferred while paused, or any deletion of the shown session.
        refreshSession();
        paused = false;

        getScreenTracker().trackScreen("resultsScreen");
    }

    /**
     * If the current session is null or was deleted, switches to the latest one and forces a
     * reload; with no sessions at all it returns without touching the children. Example: session 7
     * deleted elsewhere, latest is 5 → session becomes 5 and refreshFragments(5, false) builds a
     * new graph.
     */
    private void refreshSession() {
        // check for delete
        if (session == null || getSessionManager().getSession(session.id) == null) {
            Session latest = getSessionManager().getLatestSession();
            if (latest == null) return;
            session = latest;
            reloadPending = true;
        }
        if (reloadPending) {
            refreshFragments(session.id, false);
            reloadPending = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isPlayerShown()) stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    /**
     * Keeps left, top and right padding and sets the bottom to 0. It does nothing before the view
     * exists or while detached.
     */
    private void adjustBottomPadding() {
        Activity activity = getActivity();
        if (rootLayout != null && activity != null) {
            rootLayout.setPadding(
                    rootLayout.getPaddingLeft(),
                    rootLayout.getPaddingTop(),
                    rootLayout.getPaddingRight(),
                    0);
        }
    }

    /**
     * Called from onResume and paired with unregisterReceivers in onPause, so each receiver is
     * registered once per resume.
     */
    private void registerReceivers() {
        LocalBroadcastManager bm = LocalBroadcastManager.getInstance(getActivity());
        bm.registerReceiver(firestoreReceiver, new IntentFilter("com.lanvolio.app.action.FIRESTORE_UPDATES"));
        bm.registerReceiver(purchaseReceiver, new IntentFilter("purchase-changed"));
    }

    private void unregisterReceivers() {
        LocalBroadcastManager bm = LocalBroadcastManager.getInstance(getActivity());
        bm.unregisterReceiver(firestoreReceiver);
        bm.unregisterReceiver(purchaseReceiver);
    }

    @Override
    public void onBackRequested() {
        listener.close();
        reloadPending = true;
    }

    @Override
    public void markNeedsReload() {
        reloadPending = true;
    }

    @Override
    public void onAddSleepInfluence(Session session) {
        openSleepInfluence(true);
    }

    @Override
    public void onEditSleepInfluence(Session session) {
        openSleepInfluence(false);
    }

    @Override
    public void attachAudio(final Session session) {

        // Non-premium users get the purchase popup instead. Otherwise the dialog's positive choice
        // exports the helper's attachable sample ids, and the neutral choice exports no samples.
        // The detail line shows how many ids there are.
        if (!getPurchaseManager().isPremium()) {
            PurchasePopupDialog.show(getActivity(), PurchaseFeature.PREMIUM);
        } else {
            final List<Long> ids = ratingHelper.getAttachableSampleIds(session);
            new SelectAudioDialog.Builder(getContext())
                    .setTitle(R.string.ATTACH_AUDIO)
                    .setMessage(R.string.ATTACH_AUDIO_MESSAGE)
                    .setDetail(getString(R.string.ATTACH_X_SAMPLES, ids.size()))
                    .setPositiveListener(new AttachSamplesListener(this, session, ids))
                    .setNegativeListener(new AttachCancelListener(this))
                    .setNeutralListener(new AttachWithoutSamplesListener(this, session))
                    .build()
                    .show();
        }
    }

    final void attachSelectedSamples(Session session, List ids) {
        exportSessionWithSamples(session, ids);
    }

    final void onAttachAudioClicked() {
        attachAudioForSession();
    }

    /**
     * Exports with an empty id list, so only the screenshot and whatever createExportUris yields
     * for no ids get attached.
     */
    final void attachAudioWithoutSamples(Session session) {
        exportSessionWithSamples(session, new ArrayList<>());
    }

    private void attachAudioForSession() {
        // When the helper auto-selects no ids, the user is told to pick samples manually and
        // nothing is exported.
        List<Long> ids = ratingHelper.getAutoSelectedSampleIds(session);
        if (ids.isEmpty()) {
            new ClosableInfoDialog.Builder(getContext())
                    .setTitle(R.string.manual_selection)
                    .setMessageText(getString(R.string.attach_audio_manually))
                    .show();
        } else {
            exportSessionWithSamples(session, ids);
        }
    }

    private void exportSessionWithSamples(Session session, List<Long> ids) {
        // With no details child, for example while the player is shown, the export goes straight
        // to sharing. Otherwise the details child prepares first and ExportCallback continues.
        if (detailsFragment == null) {
            shareSessionExport(session, ids);
        } else {
            detailsFragment.prepareForExport(new ExportCallback(this, session, ids));
        }
    }

    // region export
    final void onExportSelected(Session session, List ids) {
        shareSessionExport(session, ids);
    }

    /**
     * Builds an ACTION_SEND_MULTIPLE intent whose text is a title, a separator and device info. A
     * screenshot of this fragment's view is added when capture works. The sample URIs come
     * asynchronously from createExportUris, and the chooser opens only in onExportUrisReady.
     */
    private void shareSessionExport(final Session session, final List<Long> ids) {
        final String TITLE = "Sleep Tracker session export\n";

        StringBuilder sb = new StringBuilder(TITLE);
        sb.append("\n\n-------------\n");
        String deviceInfo = DeviceInfoHelper.getDeviceInfo(getContext(), false);
        sb.append(deviceInfo).append("\n");

        final Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.export_email_subject));
        emailIntent.putExtra(Intent.EXTRA_TEXT, sb.toString());

        final ArrayList<Uri> attachments = new ArrayList<>();
        // A failed screenshot is logged and the export carries on without the image.
        try {
            Bitmap bitmap = ImageSaver.captureView(getView());
            if (bitmap != null) {
                String path = ImageSaver.insertImage(getActivity().getContentResolver(), bitmap, "SleepTracker-Export", null);
                if (path != null) {
                    attachments.add(Uri.parse(path));
                }
            }
        } catch (RuntimeException e) {
            Logger.logException(TAG, e);
        }

        String authority = getString(R.string.stored_file_provider);
        ratingHelper.createExportUris(authority, session, ids, new ExportUriCallback(this, attachments, emailIntent));
    }

    /**
     * On success the sample URIs are appended after the screenshot, so EXTRA_STREAM lists the
     * image first. On an error only a log entry is written and no chooser opens.
     */
    final void onExportUrisReady(ArrayList attachments, Intent emailIntent, List result, Throwable t) {
        if (t == null) {
            attachments.addAll(result);
            // attach if everything was good
            emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachments);
            startActivityForResult(Intent.createChooser(emailIntent, "Send"), 0);
            getAnalytics().trackEvent("Session Data", "Export Session Audio");
        } else {
            Logger.error(TAG, "Failed to create uri's", t);
        }
    }
    // endregion

    // region Session management

    @Override
    public void setSession(Session session) {
        // Unlike loadSession, this rebuilds at once whatever the lifecycle state and keeps the
        // existing graph fragment.
        if (session == null) throw new IllegalArgumentException("Can't display null session");
        this.session = session;
        refreshFragments(session.id, true);
    }

    @Override
    public void mergeSession(Session session) {
        // After merging, shows whatever is now the latest session.
        getSessionManager().mergeSession(session.id);
        loadSession(getSessionManager().getLatestSession().id);
        getAnalytics().trackEvent("Session Data", "Merge Session");
    }

    @Override
    public void deleteSession(Session session) {
        // The remote path is taken from the passed session object, which is still in hand after
        // the local delete. When no session remains, loadSession is skipped.
        getSessionManager().deleteSession(session.id);
        Session latest = getSessionManager().getLatestSession();
        if (latest != null) loadSession(latest.id);
        getAnalytics().trackEvent("Session Data", "Delete Session");

        String remotePath = PointsRequest.getDocumentPath(session.getRemoteId());
        DataSync.deleteRemoteDocument(getActivity(), remotePath);
    }

    // endregion

    // region Audio Data Management
    public void deleteAudioSamples(List<Long> ids) {
        // Deletes the given samples, rebuilds the children with a new graph, then starts a sync of
        // this session.
        getSessionManager().deleteSamples(session, ids);
        refreshFragments(session.id, false);
        getAnalytics().trackEvent("Session Data", "Delete Session Audio");
        DataSync.syncSession(getActivity(), session.id);
    }

    @Override
    public void onDeleteAudioClicked() {
        showDeleteAudioDialog();
    }

    @Override
    public void showDeleteAudioDialog() {
        // Every audio sample id of the session is offered, and their count appears in the detail
        // line.
        List<Long> ids = getSessionManager().getAudioSampleIds(session);
        new DeleteAudioDialog.Builder(getContext())
                .setTitle(R.string.delete_audio_question)
                .setMessage(R.string.delete_audio_message)
                .setDetail(getString(R.string.ATTACH_X_SAMPLES, ids.size()))
                .setPositiveListener(new DeleteAudioConfirmListener(this, ids))
                .setNegativeListener(new DeleteAudioCancelListener(this))
                .build()
                .show();
    }

    final void onSamplesSelected(List result) {
        saveSampleSelection(result);
    }

    public void showDeleteConfirmation() {
        if (getSessionManager().hasStarredSamples(session)) {
            // Shift in pixels for the inline icons, truncated toward zero: density 2.625 gives
            // -7.875, cast to -7.
            int sdp = (int) (getContext().getResources().getDisplayMetrics().density * -3);

            // With starred samples present, the message warns with icons and DeleteStarredListener
            // handles the confirm. Otherwise a plain confirm uses DeleteAllListener.
            new ConfirmDialog.ConfirmDialogBuilder(getContext())
                    .setFormattedMessage(TextHelper.withIcons(
                            getContext(), R.string.delete_audio_except_starred, sdp))
                    .setPositiveListener(new com.lanvolio.app.session.DeleteStarredListener(this))
                    .setPositiveText(R.string.delete)
                    .build()
                    .show();
        } else {
            new ConfirmDialog
                    .ConfirmDialogBuilder(getContext())
                    .setTitle(R.string.delete_audio)
                    .setMessage(R.string.confirm_delete_audio)
                    .setPositiveListener(new com.lanvolio.app.session.DeleteAllListener(this))
                    .build()
                    .show();
        }
    }

    /**
     * Stars the chosen ids, then deletes every sample still unstarred, so only starred samples
     * survive. Example: samples 1–5 with 2 already starred and selection {4} → 4 is starred and 1,
     * 3, 5 are deleted. deleteAudioSamples rebuilds with a new graph, and the final call rebuilds
     * again keeping it.
     */
    public void saveSampleSelection(List<Long> ids) {
        getSessionManager().starSamples(ids);
        List<SessionSample> valid = getSessionManager().getUnstarredSamples(session);

        List<Long> invalidIds = new ArrayList<>();
        for (SessionSample sample : valid) {
            invalidIds.add(sample.id);
        }

        deleteAudioSamples(invalidIds);
        refreshFragments(session.id, true);
    }

    /**
     * Same unstarred sweep as saveSampleSelection without starring first, so previously starred
     * samples survive.
     */
    private void deleteAllSamples() {
        List<Long> invalidIds = new ArrayList<>();
        for (SessionSample sample : getSessionManager().getUnstarredSamples(session)) {
            invalidIds.add(sample.id);
        }

        deleteAudioSamples(invalidIds);

        refreshFragments(session.id, true);
    }
    // endregion

    // region session influence
    private void openSleepInfluence(boolean isAdding) {
        Intent intent;
        if (getSettings().isSleepInfluenceListMode()) {
            intent = new Intent(getActivity(), SelectSleepInfluenceActivityList.class);
        } else {
            intent = new Intent(getActivity(), SelectSleepInfluenceActivityGrid.class);
        }
        intent.putExtra("remedyType", isAdding);
        intent.putExtra("sessionId", session.id);

        startActivity(intent);
        reloadPending = true;
    }
    // endregion

    // region Session Loading

    /**
     * Loads a session with the given ID.
     */
    public void loadSession(long sessionId) {
        // An unknown id leaves session null; refreshSession then falls back to the latest session.
        // A resumed fragment rebuilds now, otherwise the rebuild waits for refreshSession.
        session = getSessionManager().getSession(sessionId);
        if (session != null) {
            if (isResumed()) {
                refreshFragments(getSessionId(), false);
            } else {
                reloadPending = true;
            }
        }
    }

    /**
     * Builds one transaction. Unless preserveGraph, a new graph for getSessionId() goes with
     * graph_container. A missing details child is created and passed with details_container, while
     * an existing one only gets showSession(sessionId). Any player found by tag is passed to the
     * transaction and the field nulled, so isPlayerShown turns false.
     */
    private void refreshFragments(Long sessionId, boolean preserveGraph) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        if (!preserveGraph) {
            graphFragment = StatisticsGraphFragment.newInstance(getSessionId());
            transaction.b(R.id.graph_container, graphFragment, "graph-view");
        }

        if (detailsFragment == null) {
            detailsFragment = StatisticsDetailsFragmentNew.newInstance(getSessionId(), isStarred());
            transaction.b(R.id.details_container, detailsFragment, "details-view");
        } else {
            detailsFragment.showSession(sessionId);
        }

        playerFragment = (StatisticsPlayerFragment) fm.findFragmentByTag("player-view");
        if (playerFragment != null) {
            transaction.a(playerFragment);
            playerFragment = null;
        }

        transaction.c();
    }

    private boolean isStarred() {
        // Full access to the session decides the details child's starred flag.
        return getPurchaseManager().hasFullAccess(session);
    }
    // endregion

    // region Sample Playback

    /**
     * Ensure the sample audio data exists then open up the player
     */
    @Override
    public void openPlayer(final Session session, final SessionSample sample, final boolean autoplay) {
        Logger.debug(TAG, "Open player for sample " + sample + "session " + session);

        // Does nothing while the fragment is not added; otherwise the accessibility check reports
        // back through onSampleLoaded.
        if (isAdded()) {
            ratingHelper.checkSampleAccessible(session, sample, new SampleLoadCallback(this, session, sample, autoplay));
        }
    }

    final void onSampleLoaded(Session pSession, SessionSample pSample, boolean autoPlay, Pair result, Throwable t) {
        // Both parts of the pair must be non-null to open the player. An error and a partly null
        // pair both show the same failure dialog; only the error case logs a message.
        if (result != null && result.first != null && result.second != null) {
            Logger.debug(TAG, "Sample accessible");
            showPlayer(pSession, pSample, autoPlay);
        } else if (t != null) {
            Logger.error(TAG, t.getMessage());
            new ClosableInfoDialog.Builder(getContext())
                    .setTitle(R.string.failed_to_load_audio_file)
                    .show();
        } else {
            new ClosableInfoDialog.Builder(getContext())
                    .setTitle(R.string.failed_to_load_audio_file)
                    .show();
        }
    }

    private void showPlayer(final Session session, SessionSample sample, boolean autoPlay) {
        final int previewLengthMillis;
        final boolean isPreview;
        // The first sample opens a new player with details_container. Later samples reuse it
        // through playSample, where autoPlay is not passed.
        if (playerFragment == null) {
            // the player takes the place of the details fragment
            detailsFragment = null;
            // free previews is only for non premium
            isPreview = !getPurchaseManager().isPremium();
            // Example: a premium user gets isPreview false and length 0. Others get the session
            // manager's preview length in ms.
            previewLengthMillis = isPreview ? getSessionManager().getPreviewLength(session) : 0;
            playerFragment = StatisticsPlayerFragment.newInstance(
                    session.id, sample.id, isPreview, previewLengthMillis, autoPlay);
            getChildFragmentManager().beginTransaction().b(R.id.details_container, playerFragment, "player-view").d();
        } else {
            playerFragment.playSample(session.id, sample.id);
        }

    }

    public boolean isPlayerShown() {
        return playerFragment != null;
    }

    @Override
    public void stop() {
        // Since showPlayer cleared detailsFragment, this rebuild creates a new details child and
        // drops the player field while keeping the graph.
        refreshFragments(session.id, true);
        SampleNavigator navigator = graphFragment.getNavigator();
        if (navigator != null) {
            navigator.clearSelection();
            navigator.refresh();
        }

        // Each player close adds one to the count in settings, and the banner is then reevaluated.
        getSettings().setPlayerCloseCount(getSettings().getPlayerCloseCount() + 1);
        updateRatingBanner();
    }

    public SessionSample getGraphSample(SessionSample sample) {
        // Throws if the graph has no navigator; playNext calls it only after its own null check.
        return graphFragment.getNavigator().getNext(sample);
    }

    @Override
    public void playNext(SessionSample sample) {
        SampleNavigator navigator = graphFragment.getNavigator();
        if (navigator != null) {
            SessionSample next = navigator.getNext(sample);
            // getGraphSample returns navigator.getNext(sample) again, so the selected sample and
            // the played sample match.
            navigator.select(getGraphSample(sample));
            openPlayer(session, next, true);
        }
    }

    @Override
    public void playPrevious(SessionSample sample) {
        SampleNavigator navigator = graphFragment.getNavigator();
        if (navigator != null) {
            SessionSample previous = navigator.getPrevious(sample);
            navigator.select(previous);
            openPlayer(session, previous, true);
        }
    }

    @Override
    public void onFavoriteToggled(SessionSample sample) {
        removeSample(sample);
    }

    @Override
    public void onExcludeToggled(SessionSample sample) {
        removeSample(sample);
    }

    /**
     * Favorite and exclude toggles both drop the sample from the graph navigator. Nothing happens
     * when the navigator is null.
     */
    private void removeSample(SessionSample sample) {
        SampleNavigator navigator = graphFragment.getNavigator();
        if (navigator != null) {
            navigator.remove(sample);
        }
    }
    // endregion

    final void onDeleteAllSamples() {
        deleteAllSamples();
    }

    /**
     * Implemented by the host activity; close is called when the user goes back.
     */
    public interface StatisticsListener {
        void close();
    }
}
