/*
 * Shows one session's snore graph as a pager page. onCreateView loads the session, its sample
 * events and its session samples from the session manager, binds the views, and then either dims
 * the graph under an upgrade overlay or shows a play prompt. Double-tap and pinch gestures zoom
 * the graph; during a zoom the graph view is moved between a scrolling container and an expanding
 * container, and translationX keeps the chosen point or scroll position in place across the
 * switch. Sample selections go to the parent fragment through PageCallbacks, which is held from
 * onAttach until onDetach. The SampleNavigator methods step through the session samples in list
 * order, wrapping at both ends.
 */
package com.lanvolio.app.session.graph;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvolio.app.R;
import com.lanvolio.app.util.FragmentHelper;
import com.lanvolio.app.session.graph.thumbnail.GraphHighlighter;
import com.lanvolio.app.session.graph.view.GraphLegendModel;
import com.lanvolio.app.session.graph.view.SnoreGraphLegendView;
import com.lanvolio.app.session.graph.view.SnoreGraphView;
import com.lanvolio.app.ui.base.BaseFragment;
import com.lanvolio.app.ui.views.FreezableHorizontalScrollView;
import com.lanvolio.model.Sample;
import com.lanvolio.model.Session;
import com.lanvolio.model.SessionSample;
import com.lanvolio.service.SessionManager;

import java.util.List;

/**
 * Implements SampleNavigator so the parent can move the selection from sample to sample and reload
 * or reset this page.
 */
public class StatisticsGraphPageFragment extends BaseFragment implements SampleNavigator {

    private static final String TAG = StatisticsGraphPageFragment.class.getName();
    /**
     * Comes from the parent fragment in onAttach and is nulled in onDetach, so delayed work checks
     * it before use.
     */
    private PageCallbacks callbacks;
    /**
     * Rebuilt whenever the session data is loaded or reloaded, so the legend matches the graph's
     * data.
     */
    private GraphLegendModel legendModel;
    /**
     * Holds the negative horizontal scroll captured when a non-zero zoom animation starts; it is
     * eased to zero during the animation and reset at its end.
     */
    private float scrollOffset;

    public interface PageCallbacks {
        void openSession(Session session);
        void openSample(Session session, SessionSample sample, boolean enableMove);
        void setPagerLocked(boolean locked);
        void onUpgradeRequested();
        void onSampleSelectionStarted();
        void onSampleSelectionEnded();
        void onGraphLaidOut();
    }

    /**
     * Argument keys written by newInstance and read back in onCreateView.
     */
    private static final String ARG_SESSION_ID = "session_id";
    private static final String ARG_DISABLE_CONTROLS = "disable_controls";
    private static final String ARG_SHOW_TRIAL = "show_trial";
    private Session session;

    private List<SessionSample> samples;
    private List<Sample> sampleEvents;
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
    private boolean disableControls;
    private boolean showTrial;
    /**
     * Index and on-screen point of the sample a zoom-in centres on, recorded just before zoomIn so
     * the animation listener can align the graph on it.
     */
    private int zoomSampleIndex;
    private PointF zoomPoint;

    @BindView(R.id.scrolling_container) FreezableHorizontalScrollView scrollingContainer;
    @BindView(R.id.expanding_container) ViewGroup expandingContainer;
    @BindView(R.id.graph_container) FrameLayout graphContainer;
    @BindView(R.id.graph_view) SnoreGraphView graphView;
    @BindView(R.id.legend) SnoreGraphLegendView legendView;
    @BindView(R.id.play) View playText;
    @BindView(R.id.no_samples) View noSamplesText;
    @BindView(R.id.root_container) FrameLayout trialContainer;
    @BindView(R.id.overlay_title) TextView overlayTitle;
    @BindView(R.id.overlay_description) TextView overlayDescription;
    @BindView(R.id.overlay_button) Button upgradeButton;

    public static StatisticsGraphPageFragment newInstance(long sessionId, boolean disableControls, boolean showTrial) {
        Bundle args = new Bundle();
        args.putLong(ARG_SESSION_ID, sessionId);
        args.putBoolean(ARG_DISABLE_CONTROLS, disableControls);
        args.putBoolean(ARG_SHOW_TRIAL, showTrial);
        StatisticsGraphPageFragment fragment = new StatisticsGraphPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The callbacks come from the parent fragment, not the host activity, and
        // FragmentHelper.checkImplements is given that fragment before the cast.
        android.support.v4.app.Fragment fragment = getParentFragment();
        FragmentHelper.checkImplements(fragment, PageCallbacks.class);
        callbacks = (PageCallbacks) fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        SessionManager sessionManager = getSessionManager();

        Bundle args = getArguments();
        long sessionId = args.getLong(ARG_SESSION_ID);
        disableControls = args.getBoolean(ARG_DISABLE_CONTROLS);
        showTrial = args.getBoolean(ARG_SHOW_TRIAL);

        // The session is looked up fresh on each view creation. A null result leaves the bound
        // views unpopulated and samples null, and updatePlayVisibility then hides the play prompt.
        session = sessionManager.getSession(sessionId);

        final View root = inflater.inflate(R.layout.fragment_statistics_graph_page, container, false);
        ButterKnife.bind(this, root);

        if (session == null) {
            return root;
        }

        boolean purchased = getSessionManager().isPurchased();

        sampleEvents = sessionManager.getSamples(session);
        samples = sessionManager.getSessionSamples(session);

        setupGraph();

        if (showTrial) {
            playText.setVisibility(View.GONE);
            graphContainer.setAlpha(0.30f);

            showTrialOverlay();
        } else {
            // The play prompt needs at least one sample, no purchase and free history left; for
            // example, a history count of 3 shows it and a count of 4 hides it.
            playText.setVisibility(samples.size() > 0 && !purchased && hasFreeHistoryLeft() ? View.VISIBLE : View.GONE);
            playText.setOnClickListener(new PlayClickListener(this));

            trialContainer.setVisibility(View.GONE);
            graphContainer.setAlpha(1f);
        }

        noSamplesText.setVisibility(View.GONE);
        registerPreferenceListener();

        // One-shot layout listener: it removes itself before notifying, so onGraphLaidOut fires
        // once per view creation. Below API 16 only the deprecated removal method exists.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    //noinspection deprecation
                    root.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                // The fragment may already be detached when the first layout pass runs.
                if (callbacks != null) {
                    StatisticsGraphPageFragment.this.callbacks.onGraphLaidOut();
                }
            }
        });

        return root;
    }

    final void onPlayClicked(View v) {
        callbacks.openSession(session);
    }

    /**
     * True for history counts 0 to 3; a count of 4 or more returns false.
     */
    public boolean hasFreeHistoryLeft() {
        int daysHistory = getSettings().getHistoryCount();
        return  daysHistory < 4;
    }

    private void showTrialOverlay() {
        trialContainer.setVisibility(View.VISIBLE);
        overlayTitle.setText(R.string.free_version_limit);
        overlayDescription.setText(getString(R.string.limit_to_x_history, 5));
        upgradeButton.setText(R.string.upgrade);
        upgradeButton.setOnClickListener(new UpgradeClickListener(this));
    }

    final void onUpgradeClicked(View v) {
        callbacks.onUpgradeRequested();
    }

    private void setupGraph() {
        legendModel = new GraphLegendModel(session, sampleEvents);
        legendView.setModel(legendModel);
        graphView.setData(session, sampleEvents, samples);

        // A double tap toggles the zoom. A pinch with a scale below 1 zooms out; any other scale
        // zooms in on the sample under the gesture.
        graphView.setZoomGestureListener(new SnoreGraphView.ZoomGestureListener() {
            @Override
            public void onSampleDoubleTapped(int index) {
                if (graphView.isZoomedIn()) {
                    graphView.zoomOut();
                } else {
                    zoomPoint = graphView.getSamplePoint(index);
                    zoomSampleIndex = index;
                    graphView.zoomIn();
                }
            }

            @Override
            public void onSampleScaled(int index, float scale) {
                if (scale < 1.0f) {
                    graphView.zoomOut();
                } else {
                    zoomPoint = graphView.getSamplePoint(index);
                    zoomSampleIndex = index;
                    graphView.zoomIn();
                }
            }
        });

        final GraphHighlighter highlighter = getGraphHighlighter();
        graphView.setGraphChangeListener(new GraphChangeListener(this, highlighter));
        // A state of 0 locks the pager and aligns the graph on every re-layout, then hands it back
        // to the scrolling container at the end. Any other state freezes scrolling and moves the
        // graph to the expanding container. The animation then slides the graph from its old
        // scroll position to zero, and the end unfreezes scrolling and unlocks the pager.
        graphView.setZoomAnimationListener(new SnoreGraphView.ZoomAnimationListener() {
            float lastFraction = 0.0f;
            int animationState;
            // Built with this animation listener, so layout changes of the graph view can reach
            // alignGraph while a state-0 animation runs.
            private View.OnLayoutChangeListener layoutListener = new LayoutChangeListener(this);

            // Moves the target x from zoomPoint.x toward the container centre by the latest
            // fraction, then shifts the graph so its sample lands there. Example: point 100,
            // container 400, fraction 0.5 gives x = 150; with the sample now at 300, the offset is
            // min(0, -150) = -150. The offset is then kept no lower than 400 minus the graph width
            // (-600 for a 1000-wide graph), so the graph never leaves a gap at either edge.
            final void alignGraph(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // center the view on the graph point
                float x = zoomPoint.x;
                x += ((expandingContainer.getMeasuredWidth() / 2f) - x) * lastFraction;

                float offset = Math.min(0.0f, x - graphView.getSamplePoint(zoomSampleIndex).x);
                offset = Math.max(expandingContainer.getMeasuredWidth() - graphView.getMeasuredWidth(), offset);
                graphView.setTranslationX(offset);
            }

            @Override
            public void onZoomAnimationStart(int state) {
                animationState = state;
                // state 0 keeps the zoom point aligned while the graph re-lays out
                if (state == 0) {
                    callbacks.setPagerLocked(true);
                    graphView.addOnLayoutChangeListener(layoutListener);
                } else if (callbacks != null) {
                    scrollingContainer.setFrozen(true);
                    // Negating the scroll keeps the graph visually still after the move. For
                    // example, scrollX 250 gives a translation of -250 at fraction 0, -125 at 0.5
                    // and 0 at 1.
                    scrollOffset = -scrollingContainer.getScrollX();

                    // The move resets translationX to 0; onZoomAnimationUpdate then applies the
                    // eased offset.
                    moveGraphToExpandingContainer();
                }
            }

            @Override
            public void onZoomAnimationUpdate(float fraction, float scale) {
                if (animationState == 0) {
                    lastFraction = fraction;
                } else {
                    float offset = scrollOffset * (1.0f - fraction);
                    graphView.setTranslationX(offset);
                }
            }

            @Override
            public void onZoomAnimationEnd() {
                if (animationState == 0) {
                    // The move must happen before the listener is removed, since it turns the
                    // final alignment translation into a scroll position.
                    moveGraphToScrollingContainer();
                    graphView.removeOnLayoutChangeListener(layoutListener);
                } else if (callbacks != null) {
                    scrollOffset = 0.0f;
                    scrollingContainer.setFrozen(false);
                    callbacks.setPagerLocked(false);
                }
            }
        });

        graphView.setSampleSelectionListener(new SnoreGraphView.SampleSelectionListener() {
            Handler handler = new Handler();
            Handler clearHandler = new Handler();
            boolean pressed;

            @Override
            public void onSelectionCleared() {
                // The no-samples hint is shown only when controls are enabled and nothing is
                // purchased. SampleDelayRunnable is scheduled with this listener after 2000 ms.
                if (!disableControls && !getSessionManager().isPurchased()) {
                    noSamplesText.setVisibility(View.VISIBLE);
                    clearHandler.postDelayed(new SampleDelayRunnable(this), 2000);
                } else {
                    noSamplesText.setVisibility(View.GONE);
                }
            }

            final void hideNoSamples() {
                noSamplesText.setVisibility(View.GONE);
            }

            @Override
            public void onSampleSelected(long sampleId, final boolean enableMove) {
                // A sample id that is not in the current list is ignored.
                int index = indexOfSample(sampleId);
                if (index >= 0) {
                    final SessionSample selectedSample = samples.get(index);
                    graphView.setSelectedSample(sampleId);

                    // While the selection is held down, opening is delayed by 1000 ms. Clearing
                    // pending callbacks first means only the most recent selection opens.
                    long delay = pressed ? 1000 : 0;
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new SampleSelectRunnable(this, selectedSample, enableMove), delay);
                }
            }

            // May run after a delay, by which time the fragment can be detached.
            final void openSample(SessionSample selectedSample, boolean enableMove) {
                if (callbacks != null) {
                    callbacks.openSample(session, selectedSample, enableMove);
                }
            }

            @Override
            public void onSelectionPressed() {
                pressed = true;
                callbacks.onSampleSelectionStarted();
            }

            @Override
            public void onSelectionReleased() {
                pressed = false;
                callbacks.onSampleSelectionEnded();
            }
        });
    }

    /**
     * Loads two thumbnails, one keyed by the session and one by its id, both honouring the current
     * purchase state.
     */
    final void bindThumbnails(GraphHighlighter highlighter, ImageView thumbnail1, ImageView thumbnail2, int width, int height) {
        boolean purchased = getSessionManager().isPurchased();
        highlighter.loadGraphImage(session, purchased, thumbnail1, width, height);
        highlighter.loadGraphImageById(session.id, purchased, thumbnail2, width, height);
    }

    /**
     * The graph view is detached first because a view can have only one parent. Generic layout
     * params fit the expanding container's type. INVISIBLE rather than GONE keeps the scrolling
     * container's layout in place.
     */
    private void moveGraphToExpandingContainer() {
        ViewGroup parent = (ViewGroup) graphView.getParent();
        if (parent != null) {
            parent.removeView(graphView);
        }

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        graphView.setLayoutParams(params);
        expandingContainer.addView(graphView);

        graphView.setTranslationX(0.0f);
        expandingContainer.setVisibility(View.VISIBLE);
        scrollingContainer.setVisibility(View.INVISIBLE);
    }

    private void moveGraphToScrollingContainer() {
        ViewGroup parent = (ViewGroup) graphView.getParent();
        // The translation is read before detaching; it becomes the scroll position below, e.g.
        // -150 becomes scrollTo(150, 0). It is then zeroed so the offset is not applied twice.
        float graphXOffset = graphView.getTranslationX();
        if (parent != null) {
            parent.removeView(graphView);
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        graphView.setLayoutParams(params);
        scrollingContainer.addView(graphView);

        graphView.setTranslationX(0.0f);
        scrollingContainer.scrollTo((int)-graphXOffset, 0);
        scrollingContainer.setVisibility(View.VISIBLE);
        expandingContainer.setVisibility(View.INVISIBLE);
    }

    private void registerPreferenceListener() {
        // update legend when percentage preference changes
        preferenceListener = new PreferenceChangeListener(this);
        getSettings().addPreferenceChangeListener(preferenceListener);
    }

    /**
     * Only the legend-as-percentage key refreshes the legend; any other key is ignored.
     */
    final void onPreferenceChanged(SharedPreferences prefs, final String key) {
        if ("legend-as-percentage".equals(key)) {
            legendView.refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // graphView is null until the views are bound and after they are unbound.
        if (graphView == null)
            return;
        graphView.invalidate();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing callbacks makes later delayed or layout callbacks skip their parent
        // notifications.
        callbacks = null;
        preferenceListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (graphView != null) {
            // Drops the graph change listener, which was built with this fragment.
            graphView.setGraphChangeListener(null);
        }
    }

    /**
     * Linear search by unboxed id; returns -1 when no sample matches.
     */
    private int indexOfSample(long sampleId) {
        for (int i = 0, N = samples.size(); i < N; ++i) {
            if (samples.get(i).id.longValue() == sampleId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public SessionSample getFirstSample() {
        // Returns null for an empty list instead of indexing.
        return samples.size() == 0 ? null : samples.get(0);
    }

    @Override
    public SessionSample getNextSample(SessionSample currentSample) {
        // The list must not be empty. With 3 samples and the current one at index 2, (2 + 1) % 3 =
        // 0 wraps to the first sample.
        long index = indexOfSample(currentSample.id.longValue());
        return samples.get((int)((index + 1) % samples.size()));
    }

    @Override
    public SessionSample getPreviousSample(SessionSample currentSample) {
        // Adding the size keeps the operand non-negative. With 3 samples, index 0 gives (0 - 1 +
        // 3) % 3 = 2, the last sample.
        long index = indexOfSample(currentSample.id.longValue());
        return samples.get((int)(index - 1 + samples.size()) % samples.size());
    }

    @Override
    public void selectSample(SessionSample sample) {
        if (graphView != null) {
            graphView.setSelectedSample(sample.id);
            // The play prompt is hidden while a sample is selected.
            playText.setVisibility(View.GONE);
        }
    }

    @Override
    public void reloadForSample(SessionSample sample) {
        if (graphView != null) {
            SessionManager sessionManager = getSessionManager();
            // The session is fetched first because samples and events are loaded for it. The
            // highlighter is cleared before the refresh, and the legend model is then rebuilt from
            // the new events.
            session = sessionManager.getSession(session.id.longValue());
            samples = sessionManager.getSessionSamples(session);
            sampleEvents = sessionManager.getSamples(session);
            graphView.setData(session, sampleEvents, samples);
            getGraphHighlighter().clear();
            graphView.refreshGraph();
            legendModel = new GraphLegendModel(session, sampleEvents);
            legendView.setModel(legendModel);
        }
    }

    @Override
    public void updatePlayVisibility() {
        if (graphView == null || samples == null) {
            if (playText != null) {
                playText.setVisibility(View.GONE);
            }
            return;
        }

        // Clears any selected sample before deciding on the play prompt.
        graphView.setSelectedSample(null);

        if (showTrial) {
            playText.setVisibility(View.GONE);
        }
        else {
            // This check uses disableControls, whereas onCreateView uses the purchase state.
            boolean playEnabled = samples.size() > 0 && !disableControls && hasFreeHistoryLeft();
            playText.setVisibility(playEnabled ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void resetZoom() {
        if (graphView != null) {
            // Cancels any zoom and puts the graph view back in the expanding container.
            graphView.cancelZoom();
            moveGraphToExpandingContainer();
        }
    }
}
