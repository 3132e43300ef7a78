/*
 * Shows one sleep session's snore graph as a page inside a parent fragment, which acts as its
 * GraphPageHost. When the view is created it loads the session, its graph samples and its night
 * summaries from the DataService. Taps and zoom gestures on SnoreGraphView are handled here.
 * Zooming in moves the graph out of the horizontal scroll container into an expanding container
 * and eases its translation. Zooming out animates it back and returns it to the scroll container
 * at the matching scroll position. Selections, touches and readiness are reported to the host, and
 * the host drives the page through GraphNavigator calls such as onNightChanged and
 * onGraphLayoutChanged.
 */
package com.lanvolio.app.ui.results.graph;

import android.app.Activity;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvolio.app.R;
import com.lanvolio.app.data.NightSummary;
import com.lanvolio.app.data.GraphSample;
import com.lanvolio.app.data.SleepSession;
import com.lanvolio.app.service.DataService;
import com.lanvolio.app.ui.base.BaseFragment;
import com.lanvolio.app.ui.results.graph.loader.GraphImageLoader;
import com.lanvolio.app.ui.results.graph.view.SnoreGraphView;
import com.lanvolio.app.ui.results.graph.view.legend.SnoreGraphLegendView;
import com.lanvolio.app.ui.views.FreezableHorizontalScrollView;
import com.lanvolio.app.util.Preconditions;

import java.util.List;

/**
 * Create instances through newInstance, because onCreateView reads the session id and both flags
 * from getArguments().
 */
public class StatisticsGraphPageFragment extends BaseFragment implements GraphNavigator {

    private static final String TAG = StatisticsGraphPageFragment.class.getName();

    /**
     * Bundle keys that newInstance writes and onCreateView reads back.
     */
    private static final String ARG_DISABLE_CONTROLS = "disable_controls";

    private static final String ARG_SESSION_ID = "session_id";

    private static final String ARG_SHOW_TRIAL = "show_trial";

    @BindView(R.id.play)
    View playText;

    @BindView(R.id.no_samples)
    View noSamplesText;

    @BindView(R.id.root_container)
    FrameLayout trialContainer;

    @BindView(R.id.scrolling_container)
    FreezableHorizontalScrollView scrollingContainer;

    @BindView(R.id.expanding_container)
    ViewGroup expandingContainer;

    @BindView(R.id.graph_view)
    SnoreGraphView graphView;

    @BindView(R.id.legend)
    SnoreGraphLegendView legendView;

    @BindView(R.id.graph_container)
    FrameLayout graphContainer;

    @BindView(R.id.overlay_title)
    TextView overlayTitle;

    @BindView(R.id.overlay_description)
    TextView overlayDescription;

    @BindView(R.id.overlay_button)
    Button upgradeButton;

    @BindView(R.id.blurred_overlay)
    ImageView blurrImage;

    /**
     * When set, the graph and legend are dimmed to 0.3 opacity, the upgrade overlay is shown and
     * play stays hidden.
     */
    private boolean showTrial;

    private boolean controlsDisabled;

    /**
     * Parent fragment, set in onAttach and cleared in onDetach; callbacks that can run after
     * detach check it for null.
     */
    private GraphPageHost host;

    private SleepSession session;

    /**
     * The zoom-out layout listener reads this index and zoomFocus to place the graph; both are
     * captured when a zoom-in is requested.
     */
    private int zoomedNightIndex;

    private PointF zoomFocus;

    /**
     * Negated scroll position of the scroll container, captured when a zoom-in starts; the graph's
     * translation eases from this value to 0 during the zoom-in animation.
     */
    private float scrollOffset;

    /**
     * Stays null when onCreateView finds no session.
     */
    private List<NightSummary> nights;

    private List<GraphSample> samples;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Fragment parent = getParentFragment();
        // Checks that the parent fragment implements GraphPageHost before the cast.
        Preconditions.checkInstanceOf(parent, GraphPageHost.class);
        host = (GraphPageHost) parent;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // While the parent is being detached or removed, this child plays R.anim.stay instead of
        // its normal transition.
        if (getParentFragment() != null && (getParentFragment().isDetached() || getParentFragment().isRemoving())) {
            return AnimationUtils.loadAnimation(getContext(), R.anim.stay);
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DataService dataService = getDataService();
        Bundle args = getArguments();
        long sessionId = args.getLong(ARG_SESSION_ID);
        controlsDisabled = args.getBoolean(ARG_DISABLE_CONTROLS);
        showTrial = args.getBoolean(ARG_SHOW_TRIAL);
        session = dataService.getSession(sessionId);
        final View root = inflater.inflate(R.layout.fragment_statistics_graph_page, container, false);
        ButterKnife.bind(this, root);
        // An unknown session leaves the layout bound but loads no data and installs no graph
        // listeners, so nights and samples stay null.
        if (session == null) {
            return root;
        }

        if (showTrial) {
            graphContainer.setAlpha(0.3f);
            legendView.setAlpha(0.3f);
            showTrialOverlay();
        } else {
            trialContainer.setVisibility(View.GONE);
            graphContainer.setAlpha(1f);
            legendView.setAlpha(1f);
        }

        samples = dataService.getGraphSamples(session);
        nights = dataService.getNightSummaries(session);

        noSamplesText.setVisibility(View.GONE);
        // Play is shown only when isPlayAvailable holds, and it opens the session details through
        // the host.
        playText.setVisibility(isPlayAvailable() ? View.VISIBLE : View.GONE);
        playText.setOnClickListener(this::onSessionDetailsClick);

        // With no samples the graph is never set up, and the host never receives onGraphReady.
        if (samples.size() <= 0) {
            return root;
        }

        setupGraph();

        // Runs after the first layout pass and then unregisters itself, so the host receives
        // onGraphReady once per view.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (host != null) {
                    host.onGraphReady();
                }
                root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        return root;
    }

    /**
     * Hands the loaded data to the graph and installs its four listeners; it needs session,
     * samples and nights to be loaded already.
     */
    private void setupGraph() {
        legendView.setSession(session);
        List<Long> selectedSleepCyclesIds = getDataService().getSelectedSleepCycleIds(session);
        graphView.setData(session, samples, nights, selectedSleepCyclesIds);

        graphView.setZoomGestureListener(new SnoreGraphView.ZoomGestureListener() {
            @Override
            public void onZoomRequested(int index) {
                // A zoom request toggles: when zoomed in it zooms out, otherwise it stores the
                // night's position as the zoom focus and then zooms in.
                if (graphView.isZoomedIn()) {
                    graphView.zoomOut();
                } else {
                    zoomFocus = graphView.getNightPosition(index);
                    zoomedNightIndex = index;
                    graphView.zoomIn();
                }
            }

            @Override
            public void onZoomChanged(int index, float moreInDirection) {
                // Values below 1.0 zoom out; 1.0 and above zoom in on the given night, as a zoom
                // request does.
                if (moreInDirection < 1.0f) {
                    graphView.zoomOut();
                } else {
                    zoomFocus = graphView.getNightPosition(index);
                    zoomedNightIndex = index;
                    graphView.zoomIn();
                }
            }
        });

        final GraphImageLoader imageLoader = getGraphImageLoader();
        // Whenever the graph reports its image views and size, both images are reloaded at that
        // size.
        graphView.setGraphChangeListener((moving, overview, width, height) ->
                applyGraphImages(imageLoader, moving, overview, width, height));

        graphView.setZoomAnimationListener(new SnoreGraphView.ZoomAnimationListener() {
            // Zoom state 0 means zooming out
            int zoomState;

            // Progress of the zoom-out animation; onZoomAnimationUpdate writes it and the layout
            // listener reads it on each layout change.
            float zoomProgress = 0f;

            // Held in a field so the same instance can be removed when the zoom-out ends.
            private final View.OnLayoutChangeListener layoutListener = this::applyZoomTranslation;

            private void applyZoomTranslation(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                int oldRight, int oldBottom) {

                float focusPosition = zoomFocus.x;
                float center = expandingContainer.getMeasuredWidth() / 2.0f;

                // Moves from the zoom focus at progress 0 to the container's center at progress 1;
                // for example, focus 100, center 200 and progress 0.5 give 150.
                float xOffset = focusPosition + zoomProgress * (center - focusPosition);

                float graphFocusPos = graphView.getNightPosition(zoomedNightIndex).x;

                // Minimal translation is the one when left side of the graph view touches
                // left side of the screen
                float minTranslation = Math.min(0, xOffset - graphFocusPos);

                // Max translation is the right screen border minus width of graph view
                float maxTranslation = Math.max(expandingContainer.getMeasuredWidth() - graphView.getMeasuredWidth(),
                        minTranslation);

                // The applied translation is the larger bound; for example, container width 400,
                // graph width 1000, xOffset 150 and night position 400 give min -250 and max(-600,
                // -250) = -250.
                float translationX = maxTranslation;
                graphView.setTranslationX(translationX);
            }

            @Override
            public void onZoomAnimationEnd() {
                // A zoom-out finishes by returning the graph to the scroll container and dropping
                // the layout listener. A zoom-in finishes by resetting scrollOffset, unfreezing
                // scrolling and turning off pager swipes.
                if (zoomState == 0) {
                    collapseGraph();
                    graphView.removeOnLayoutChangeListener(layoutListener);
                } else if (StatisticsGraphPageFragment.this.host != null) {
                    scrollOffset = 0.0f;
                    scrollingContainer.setFrozen(false);
                    StatisticsGraphPageFragment.this.host.setPagerSwipeEnabled(false);
                }
            }

            @Override
            public void onZoomAnimationStart(int zoomState) {
                // Stored so that the update and end callbacks know which direction is running.
                this.zoomState = zoomState;
                // Zooming out turns pager swipes back on and positions the graph on each layout
                // change. Zooming in freezes scrolling, saves the negated scroll position and
                // moves the graph into the expanding container.
                if (zoomState == 0) {
                    StatisticsGraphPageFragment.this.host.setPagerSwipeEnabled(true);
                    graphView.addOnLayoutChangeListener(layoutListener);
                } else if (StatisticsGraphPageFragment.this.host != null) {
                    scrollingContainer.setFrozen(true);
                    scrollOffset = -scrollingContainer.getScrollX();
                    expandGraph();
                }
            }

            @Override
            public void onZoomAnimationUpdate(float progress, float opacity) {
                if (zoomState == 0) {
                    zoomProgress = progress;
                } else {
                    // Eases the graph from the old scroll position to 0; for example, scrollX 300
                    // gives scrollOffset -300 and a translation of -150 at progress 0.5.
                    float translationX = scrollOffset * (1.0f - progress);
                    graphView.setTranslationX(translationX);
                }
            }
        });

        graphView.setSampleSelectionListener(new SnoreGraphView.SampleSelectionListener() {
            // True between onTouchStart and onTouchEnd; selections made during a touch are
            // delayed.
            boolean touchActive;

            final Handler selectionHandler = new Handler();

            final Handler hintHandler = new Handler();

            @Override
            public void onTouchStart() {
                touchActive = true;
                host.onGraphTouchStart();
            }

            @Override
            public void onSampleIdSelected(long sampleId, boolean userIntervenes) {
                int nightIndex = indexOfNight(sampleId);
                // Ids that match no night summary are ignored.
                if (nightIndex < 0) {
                    return;
                }

                final NightSummary sample = nights.get(nightIndex);
                graphView.setSelectedSample(sampleId);

                // The highlight updates at once. The host hears about a selection after 1000 ms
                // during a touch, otherwise immediately. Clearing pending callbacks first means
                // only the last selection in that window is delivered.
                int delay = touchActive ? 1000 : 0;
                selectionHandler.removeCallbacksAndMessages(null);
                selectionHandler.postDelayed(() -> notifySampleSelected(sample, userIntervenes), delay);
            }

            @Override
            public void onNoSampleSelected() {
                // The hint is suppressed when controls are disabled or trial mode is on; otherwise
                // it shows for 2000 ms.
                if (controlsDisabled || getDataService().isTrialMode()) {
                    hideNoSamplesText();
                } else {
                    noSamplesText.setVisibility(View.VISIBLE);
                    hintHandler.postDelayed(this::hideNoSamplesText, 2000L);
                }
            }

            @Override
            public void onTouchEnd() {
                touchActive = false;
                host.onGraphTouchEnd();
            }

            private void notifySampleSelected(NightSummary sample, boolean userIntervenes) {
                if (host != null) {
                    host.onSampleSelected(session, sample, userIntervenes);
                }
            }

            private void hideNoSamplesText() {
                noSamplesText.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Linear search by id; it returns the position of the first matching night, or -1 when none
     * matches.
     */
    private int indexOfNight(long sampleId) {
        int n = nights.size();
        for (int i = 0; i < n; i++) {
            NightSummary summary = nights.get(i);
            if (summary.getId() == sampleId) {
                return i;
            }
        }
        return -1;
    }

    private void applyGraphImages(GraphImageLoader imageLoader, ImageView moving, ImageView overview, int width,
            int height) {
        boolean trial = getDataService().isTrialMode();
        // The reported size is saved to settings, then both images are loaded at that size with
        // the current trial mode.
        getSettings().setGraphImageWidth(width);
        getSettings().setGraphImageHeight(height);
        imageLoader.loadMovingImage(session, trial, moving, width, height);
        imageLoader.loadOverviewImage(session, trial, overview, width, height);
    }

    private void onSessionDetailsClick(View v) {
        host.onSessionSelected(session);
    }

    private void onFooterActionClick(View v) {
        host.onCloseRequested();
    }

    /**
     * Moves the graph into the expanding container with wrap-content width and full height, resets
     * its translation and swaps which container is visible.
     */
    private void expandGraph() {
        ViewGroup parent = (ViewGroup) graphView.getParent();
        if (parent != null) {
            parent.removeView(graphView);
        }

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        graphView.setLayoutParams(lp);
        expandingContainer.addView(graphView);
        graphView.setTranslationX(0.0f);

        expandingContainer.setVisibility(View.VISIBLE);
        scrollingContainer.setVisibility(View.INVISIBLE);
    }

    private void collapseGraph() {
        ViewGroup parent = (ViewGroup) graphView.getParent();
        // The translation is read before the view moves, so the scroll position can reproduce it.
        float translationX = graphView.getTranslationX();
        if (parent != null) {
            parent.removeView(graphView);
        }

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        graphView.setLayoutParams(lp);
        scrollingContainer.addView(graphView);
        graphView.setTranslationX(0.0f);

        // Turns translation into scroll: a translation of -250 becomes scrollTo(250), so the
        // graph's visible offset carries over.
        scrollingContainer.scrollTo((int) (-translationX), 0);

        scrollingContainer.setVisibility(View.VISIBLE);
        expandingContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * The only place in this class that fills the arguments onCreateView reads.
     */
    public static StatisticsGraphPageFragment newInstance(long sessionId, boolean disableControls, boolean showTrial) {
        Bundle bundle = new Bundle();
        bundle.putLong(ARG_SESSION_ID, sessionId);
        bundle.putBoolean(ARG_DISABLE_CONTROLS, disableControls);
        bundle.putBoolean(ARG_SHOW_TRIAL, showTrial);

        StatisticsGraphPageFragment instance = new StatisticsGraphPageFragment();
        instance.setArguments(bundle);
        return instance;
    }

    private void showTrialOverlay() {
        trialContainer.setVisibility(View.VISIBLE);
        overlayTitle.setText(R.string.FREE_VERSION_LIMIT);
        overlayDescription.setText(
                getString(R.string.LIMITED_TO_X_NIGHTS_OF_HISTORY, getLimitsConfig().getFreeHistoryNights()));
        // The label depends on whether a trial can still be started; either way the tap calls
        // onCloseRequested on the host.
        if (getPurchaseManager().isTrialAvailable()) {
            upgradeButton.setText(R.string.TRY_FOR_FREE);
        } else {
            upgradeButton.setText(R.string.UPGRADE);
        }
        upgradeButton.setOnClickListener(this::onFooterActionClick);
        blurrImage.setBackground(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // graphView is null when the view was never bound; clearing the listener stops later image
        // loads for this page.
        if (graphView != null) {
            graphView.setGraphChangeListener(null);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        host = null;
    }

    @Override
    public NightSummary getFirstNight() {
        return nights.size() == 0 ? null : nights.get(0);
    }

    @Override
    public NightSummary getNextNight(NightSummary currentNight) {
        // Wraps around: with 5 nights, index 4 leads to index 0. An id with no match gives index
        // -1, so the first night is returned.
        long index = indexOfNight(currentNight.getId());
        return nights.get((int) ((index + 1) % nights.size()));
    }

    @Override
    public NightSummary getPreviousNight(NightSummary currentNight) {
        long index = indexOfNight(currentNight.getId());
        // Adding the size before the modulo keeps the index non-negative; with 5 nights, index 0
        // leads to index 4.
        return nights.get((int) ((index - 1 + nights.size()) % nights.size()));
    }

    @Override
    public void updatePlayVisibility() {
        // Before the view and data exist, play is simply hidden.
        if (graphView == null || nights == null) {
            if (playText != null) {
                playText.setVisibility(View.GONE);
            }
        } else {
            // Clears the graph's selection first. Play then needs no trial overlay, at least one
            // night, enabled controls and a night count under the threshold.
            graphView.setSelectedSample(null);
            if (showTrial) {
                playText.setVisibility(View.GONE);
            } else {
                playText.setVisibility(
                                nights.size() > 0 && !controlsDisabled && isBelowMinimumNights() ? View.VISIBLE :
                                View.GONE);
            }
        }
    }

    @Override
    public void onNightChanged(NightSummary sample) {
        if (graphView == null) {
            return;
        }

        DataService dataService = getDataService();
        // Reloads the session by id and fetches its nights and samples again, so the graph and
        // legend redraw from stored data; the session tracker is then notified.
        session = dataService.getSession(session.id);
        nights = dataService.getNightSummaries(session);
        samples = dataService.getGraphSamples(session);

        List<Long> selectedSleepCyclesIds = dataService.getSelectedSleepCycleIds(session);
        graphView.setData(session, samples, nights, selectedSleepCyclesIds);
        graphView.refresh();
        legendView.setSession(session);

        getSessionTracker().onSessionUpdated(session.id);
    }

    @Override
    public void onSampleHighlighted(NightSummary sample) {
        if (graphView != null) {
            graphView.setSelectedSample(sample.getId());
            playText.setVisibility(View.GONE);
        }
    }

    /**
     * Needs no trial overlay, enabled controls, at least one night, trial mode off and a settings
     * night count below 4.
     */
    public boolean isPlayAvailable() {
        return !showTrial && !controlsDisabled && nights.size() > 0 && !getDataService().isTrialMode()
                && isBelowMinimumNights();
    }

    public boolean isBelowMinimumNights() {
        // Compares the night count stored in settings, not the size of nights.
        return getSettings().getNightCount() < 4;
    }

    @Override
    public void onGraphLayoutChanged() {
        // Prepares the graph for zooming in, then moves it into the expanding container.
        if (graphView != null) {
            graphView.prepareZoomIn();
            expandGraph();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (graphView != null) {
            // Forces the graph to redraw when the page resumes.
            graphView.invalidate();
        }
    }

    /**
     * Callbacks the parent fragment must implement; the touch callbacks bracket each gesture on
     * the graph, and setPagerSwipeEnabled is toggled around zooms.
     */
    public interface GraphPageHost {
        void onGraphReady();

        void onSampleSelected(SleepSession session, NightSummary sample, boolean userIntervenes);

        void onSessionSelected(SleepSession session);

        void setPagerSwipeEnabled(boolean enabled);

        void onGraphTouchEnd();

        void onGraphTouchStart();

        void onCloseRequested();
    }

}
