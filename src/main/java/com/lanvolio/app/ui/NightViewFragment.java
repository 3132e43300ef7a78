/*
 * Drives the full-screen night display of a sleep session: it sizes a central moon area from the
 * screen size, shows a clock and status texts, and switches the pause, pause-preview and resume
 * buttons as the host calls the showSessionStarting, Resumed, Paused, Ending and Finished methods.
 * User actions go back out through the SessionListener that onAttach takes from the host activity.
 * Visibility changes mostly go through animateIn and animateOut, whose AnimationCallback chains
 * apply a state's final layout only after the outgoing view has faded. A Handler refreshes the
 * clock every 20 seconds, and a TorchController bound to a SurfaceView reports torch state back
 * through the TorchListener methods.
 */
package com.lanvolio.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Layout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.romainpiel.shimmer.ShimmerTextView;
import com.lanvolio.app.R;
import com.lanvolio.app.ui.base.BaseFragment;
import com.lanvolio.app.util.FragmentInjector;
import com.lanvolio.app.util.TorchController;
import com.lanvolio.model.SessionAnalysis;
import com.lanvolio.model.SleepSession;
import com.lanvolio.service.Logger;
import com.lanvolio.service.SessionSettings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The TorchListener methods let the controller hide or sync the torch toggle; the
 * GraphFragmentListener callbacks near the end are left empty.
 */
public class NightViewFragment extends BaseFragment implements TorchController.TorchListener, GraphFragment.GraphFragmentListener {
    private static final String TAG = NightViewFragment.class.getName();

    public static NightViewFragment newInstance() {
        return new NightViewFragment();
    }

    /**
     * The fragment calls these from the pause, resume and torch controls and from the end-session
     * swipe; onAttach checks the activity with FragmentInjector and casts it to this type.
     */
    interface SessionListener {

        void onTorchChecked(boolean on);

        void onPauseRequested();

        void onResumeRequested();

        void onEndRequested();
    }

    @BindView(R.id.pause)
    protected Button pause;

    @BindView(R.id.time)
    protected TextView time;

    @BindView(R.id.good_night)
    protected TextView goodNight;

    @BindView(R.id.session_start)
    protected TextView sessionWillStartTextView;

    private FrameLayout graphContainer;

    private Button pausePreview, resumeButton;

    ShimmerTextView slideToEndText;

    com.romainpiel.shimmer.Shimmer shimmer;

    private ViewPager endSessionPager;

    private ToggleButton torchToggle;

    private SurfaceView torchSurface;

    private TorchController torchController;

    /**
     * Created anew by startRefreshing and nulled by stopRefreshing, so a non-null value means a
     * clock refresh is scheduled.
     */
    private Handler handler;

    private NightViewFragment.SessionListener sessionListener;

    private TextView sessionRunning;

    /**
     * Set only by showGraph; fadeOutGraph does nothing while this is still null.
     */
    private GraphFragment graphFragment;

    /**
     * Epoch milliseconds compared with the current time in updateClock; it is zero until w() first
     * sets it, so any clock update before then finds it already passed and stops the shimmer.
     */
    private long screenTimeout;

    /**
     * Target time for the countdown text in updateClock; null shows no countdown, and the paused,
     * ending and finished states clear it.
     */
    private Date sessionStartDate;

    /**
     * Gates the one-time font sizing inside the root layout listener, which runs on every layout
     * pass.
     */
    private boolean goodNightSized;

    private NightViewBackground background;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast below relies on this check, and the click listeners call sessionListener
        // without null checks.
        FragmentInjector.verifyImplements(activity, NightViewFragment.SessionListener.class);
        sessionListener = (NightViewFragment.SessionListener) activity;
    }

    @Override
    public void c() {
        // Drops the activity reference taken in onAttach.
        sessionListener = null;
        super.c();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_night_view, container, false);
        // Fills the four @BindView fields through NightViewFragment_ViewBinding; it must run
        // before pause is used below.
        ButterKnife.bind(this, rootView);

        final FrameLayout moonContainer = (FrameLayout) rootView.findViewById(R.id.moon_container);
        final FrameLayout topContainer = (FrameLayout) rootView.findViewById(R.id.top);
        final LinearLayout bottomContainer = (LinearLayout) rootView.findViewById(R.id.bottom);
        background = (NightViewBackground) rootView.findViewById(R.id.background);

        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sessionListener.onPauseRequested();
            }
        });

        pausePreview = (Button) rootView.findViewById(R.id.pause_preview);

        pausePreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log(TAG, "Session pause pressed");
                sessionListener.onPauseRequested();
            }
        });

        resumeButton = (Button) rootView.findViewById(R.id.resume_session);
        resumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log(TAG, "Session resume pressed");
                sessionListener.onResumeRequested();
            }
        });

        sessionRunning = (TextView) rootView.findViewById(R.id.session_running);
        // Lowercases whatever label text the layout supplies.
        sessionRunning.setText(sessionRunning.getText().toString().toLowerCase());

        graphContainer = (FrameLayout) rootView.findViewById(R.id.graph_container);

        // Reset for each newly created view so its fonts are sized once.
        goodNightSized = false;
        // size internal containers based on device width and height and ratios for diameters of key internal containers
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // This listener is never removed, so the layout params below are recomputed on
                // every layout pass of the root view.
                int actualWidth = rootView.getMeasuredWidth();
                int actualHeight = rootView.getMeasuredHeight();

                // The moon is the smaller of 81% of width and 64% of height; at 1080 by 1920 px
                // that is min(874.8, 1228.8) = 874 px, with a bottom margin of 874 / 6 = 145 px.
                int moonWidth = (int) Math.min((double) actualWidth * 0.81, (double) actualHeight * 0.64);
                int moonBottomMargin = moonWidth / 6;

                FrameLayout.LayoutParams moonLayoutParams = new FrameLayout.LayoutParams(moonWidth, moonWidth, Gravity.CENTER);
                moonLayoutParams.setMargins(0, 0, 0, moonBottomMargin);
                moonContainer.setLayoutParams(moonLayoutParams);

                FrameLayout.LayoutParams graphContainerLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, moonWidth, Gravity.CENTER);
                // The graph matches the moon's height and is inset 10% of the width on each side,
                // 108 px at a width of 1080.
                graphContainerLayoutParams.setMargins((int) (actualWidth * 0.10f), 0, (int) (actualWidth * 0.10f), moonBottomMargin);
                graphContainer.setLayoutParams(graphContainerLayoutParams);

                // At 1920 px height with an 874 px moon: top is (1920 - 874) / 2 - 145 = 378 and
                // bottom is 523 + 145 = 668, so top, moon and bottom add up to the full 1920.
                int topHeight = (actualHeight - moonWidth) / 2 - moonBottomMargin;

                FrameLayout.LayoutParams topLayoutParams = new FrameLayout.LayoutParams(actualWidth, topHeight, Gravity.TOP);
                topContainer.setLayoutParams(topLayoutParams);

                FrameLayout.LayoutParams bottomLayoutParams = new FrameLayout.LayoutParams(actualWidth, (actualHeight - moonWidth) / 2 + moonBottomMargin, Gravity.BOTTOM);
                bottomContainer.setLayoutParams(bottomLayoutParams);

                if (!goodNightSized) {
                    goodNightSized = true;

                    // The resource integer is treated as a percentage of the moon diameter; the
                    // clock is 18% of it, about 157 px for an 874 px moon.
                    goodNight.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getInteger(R.integer.good_night_font_size) * moonWidth / 100.0f);
                    time.setTextSize(TypedValue.COMPLEX_UNIT_PX, moonWidth * 0.18f);

                    goodNight.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            Layout layout = goodNight.getLayout();
                            // Reduce font size if it's on more than 2 lines
                            if (layout != null) {
                                if (layout.getLineCount() > 2) {
                                    // Each pass takes 4 px off and requests layout, which fires
                                    // this listener again until the text fits in two lines.
                                    float ts = goodNight.getTextSize() - 4;
                                    goodNight.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts);
                                    goodNight.requestLayout();
                                }
                            } else {
                                // No Layout exists yet, so another pass is requested to check the
                                // line count later.
                                goodNight.requestLayout();
                            }
                        }
                    });
                }

                // The clear zone is centred on the moon, at x 540 and y 378 + 437 = 815 in the
                // 1080 by 1920 example, with a radius of 90% of the moon radius, (int) (437 * 0.9)
                // = 393.
                background.setClearZone(actualWidth / 2, topHeight + moonWidth / 2, (int) (moonWidth / 2 * 0.9f));
            }
        });

        endSessionPager = (ViewPager) rootView.findViewById(R.id.end_session);

        endSessionPager.setAdapter(new EndSessionPagerAdapter(getActivity()));

        endSessionPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void b(int position) {
                // Page 0 is the end target; the pager starts on page 1 and resetSwipePage returns
                // it there, so only a swipe back ends the session.
                if (position == 0) {
                    Logger.log(TAG, "Session end swiped");
                    sessionListener.onEndRequested();
                }
            }

            @Override
            public void a(int state) {
            }
        });


        // Starts on page 1 and stays hidden until showSlideToEnd fades it in.
        endSessionPager.setCurrentItem(1);
        endSessionPager.setVisibility(View.INVISIBLE);

        // Only the greeting starts visible; the others start INVISIBLE so animateIn, which skips
        // views already VISIBLE, can fade them in later.
        time.setVisibility(View.INVISIBLE);
        goodNight.setVisibility(View.VISIBLE);

        sessionRunning.setVisibility(View.INVISIBLE);
        sessionWillStartTextView.setVisibility(View.INVISIBLE);

        pause.setVisibility(View.INVISIBLE);
        pausePreview.setVisibility(View.INVISIBLE);
        resumeButton.setVisibility(View.INVISIBLE);

        torchSurface = (SurfaceView) rootView.findViewById(R.id.torch_surface);
        torchController = new TorchController(getActivity(), torchSurface);

        torchToggle = (ToggleButton) rootView.findViewById(R.id.torch_toggle);
        torchToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission result reaches the controller through onPermissionsResult, not
                // through this listener.
                if (torchController.needsPermission()) {
                    Logger.log(TAG, "Needs permission");
                    torchController.requestPermission();
                } else {
                    torchController.toggle();
                }
            }
        });

        // Registered after the toggle is wired, since hideTorchToggle and setTorchChecked use
        // torchToggle.
        torchController.setListener(this);

        return rootView;
    }

    @Override
    public void hideTorchToggle() {
        // GONE rather than INVISIBLE, so the toggle no longer takes layout space.
        torchToggle.setVisibility(View.GONE);
    }

    @Override
    public void setTorchChecked(boolean on) {
        // Keeps the toggle and the host activity in step with the torch state the controller
        // reports.
        torchToggle.setChecked(on);
        sessionListener.onTorchChecked(on);
    }

    /**
     * Forwards the request code and grant results unchanged to the torch controller.
     */
    public void onPermissionsResult(int requestCode, int[] grantResults) {
        torchController.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public void x() {
        // Stops the clock loop and the torch before the superclass call; w() starts them again.
        stopRefreshing();
        torchController.stop();
        super.x();
    }

    @Override
    public void w() {
        super.w();
        // The clock loop restarts only if a night state has already faded the time in.
        if (isTimeVisible()) {
            startRefreshing();
        }

        torchController.start();

        // the shimmer is stopped five minutes after resuming
        screenTimeout = new Date().getTime() + 300000L;
    }

    public void resetSwipePage() {
        // Moving to page 1 does not end the session, because the page listener acts only on
        // position 0.
        endSessionPager.setCurrentItem(1);
    }

    public void showSlideToEnd() {
        // Uses the short fade; the shimmer and the tap hint are wired only after the pager has
        // faded in.
        animateIn(endSessionPager, false, new NightViewFragment.AnimationCallback() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // we might get this animation callback after the fragment has been detached, so check for that.
                if (q()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setupSlideToEnd();
                        }
                    });
                }
            }
        });
    }

    private void setupSlideToEnd() {
        // The label lives inside a pager page, so it is looked up through endSessionPager and must
        // already be created there.
        slideToEndText = (ShimmerTextView) endSessionPager.findViewById(R.id.slide_to_end);
        slideToEndText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the label slides the hint image across the label holder, from 0 to
                // holder width minus hint width, for example 600 - 80 = 520 px over one second.
                final ImageView swipeHint = (ImageView) endSessionPager.findViewById(R.id.swipe_hint);
                View endLabelHolder = endSessionPager.findViewById(R.id.end_label_holder);
                int maxExtent = endLabelHolder.getWidth();

                swipeHint.setVisibility(View.VISIBLE);

                TranslateAnimation animation = new TranslateAnimation(0, maxExtent - swipeHint.getWidth(), 0, 0);
                animation.setDuration(1000);       // animation duration
                // fillAfter holds the hint at its end point until the delayed runnable below
                // clears and hides it after the same duration.
                animation.setFillAfter(true);

                // A local Handler per tap, separate from the clock-refresh field, so
                // stopRefreshing does not cancel the hint.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeHint.clearAnimation();
                        swipeHint.setVisibility(View.INVISIBLE);
                    }
                }, animation.getDuration());

                swipeHint.startAnimation(animation);
            }
        });

        // A new shimmer starts only when none is running, so repeated calls do not stack;
        // stopShimmer nulls the field so a later call starts one again.
        if (shimmer == null || !shimmer.isAnimating()) {
            shimmer = new com.romainpiel.shimmer.Shimmer().a(3000);

            slideToEndText.setTextColor(android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.text_nightview));
            slideToEndText.setHighlightColor(android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.text));
            shimmer.start(slideToEndText);
        }

    }


    /**
     * Accepts a null shimmer and always leaves the field null.
     */
    private void stopShimmer() {
        if (shimmer != null) {
            shimmer.cancel();
        }
        shimmer = null;
    }

    /**
     * Updates the clock at once and restarts the 20-second loop; the greeting cross-fades to the
     * time only while it is still visible, so later calls just refresh the text.
     */
    private void showNightState() {
        updateClock();
        startRefreshing();

        if (goodNight.getVisibility() == View.VISIBLE) {
            animateOut(goodNight, true, new NightViewFragment.AnimationCallback() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    animateIn(time, true, null);
                }
            });
        }
    }

    public void showSessionStarting(Date sessionStartDate) {
        if (q() && getActivity() != null) {
            hideViews(pause, pausePreview, resumeButton, sessionRunning);

            // Stored before showNightState because its updateClock call reads it for the first
            // countdown text.
            this.sessionStartDate = sessionStartDate;

            showNightState();

            animateIn(sessionWillStartTextView, true, null);
        }
    }

    public void showSessionResumed() {
        if (q() && getActivity() != null) {
            hideViews(pausePreview, sessionRunning);

            fadeOutGraph();

            // Applies the running layout once whichever view is visible has faded out, or at once
            // if none is.
            final NightViewFragment.AnimationCallback completeSessionCallback = new NightViewFragment.AnimationCallback() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    showNightState();

                    animateIn(pause, false, null);
                    animateIn(sessionRunning, true, null);
                    // These do nothing for views already hidden, since animateOut only fades
                    // VISIBLE views and has no callback to run here.
                    animateOut(resumeButton, false, null);
                    animateOut(sessionWillStartTextView, false, null);
                }
            };

            if (sessionWillStartTextView.getVisibility() == View.VISIBLE) {
                animateOut(sessionWillStartTextView, true, completeSessionCallback);
            } else if (resumeButton.getVisibility() == View.VISIBLE) {
                animateOut(resumeButton, true, completeSessionCallback);
            } else {
                // Nothing to fade out, so the final layout is applied immediately with a null
                // Animation.
                completeSessionCallback.onAnimationEnd(null);
            }
        }
    }

    public void showSessionPaused() {
        if (t() && getActivity() != null) {
            hideViews(sessionWillStartTextView);
            fadeOutGraph();

            // Cleared so updateClock writes an empty countdown text.
            this.sessionStartDate = null;

            final NightViewFragment.AnimationCallback completeSessionCallback = new NightViewFragment.AnimationCallback() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    showNightState();

                    animateIn(pausePreview, false, null);
                    animateIn(sessionRunning, true, null);
                    animateOut(pause, false, null);
                    animateOut(resumeButton, false, null);
                }
            };

            // The pause button is checked first, then resume; with neither visible the callback
            // runs immediately.
            if (pause.getVisibility() == View.VISIBLE) {
                animateOut(pause, true, completeSessionCallback);
            } else if (resumeButton.getVisibility() == View.VISIBLE) {
                animateOut(resumeButton, true, completeSessionCallback);
            } else {
                completeSessionCallback.onAnimationEnd(null);
            }
        }
    }

    public void showSessionEnding() {
        if (q() && getActivity() != null) {
            hideViews(pausePreview, sessionWillStartTextView, pause);
            fadeOutGraph();

            this.sessionStartDate = null;

            // The ending state leaves only the resume button visible and fades the running label
            // out.
            final NightViewFragment.AnimationCallback callback = new NightViewFragment.AnimationCallback() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    showNightState();

                    animateIn(resumeButton, false, null);
                    animateOut(sessionRunning, false, null);
                    animateOut(pause, false, null);
                }
            };

            if (pause.getVisibility() == View.VISIBLE) {
                // Short fade here, unlike the slow fade the resumed and paused states use for
                // their first view.
                animateOut(pause, false, callback);
            } else {
                callback.onAnimationEnd(null);
            }
        }
    }

    public void showSessionFinished() {
        if (q() && getActivity() != null) {
            hideViews(pausePreview, sessionWillStartTextView, pause);
            fadeOutGraph();

            this.sessionStartDate = null;

            final NightViewFragment.AnimationCallback callback = new NightViewFragment.AnimationCallback() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Same final layout as the ending state, but it fades out the pause preview
                    // instead of the pause button.
                    showNightState();

                    animateIn(resumeButton, false, null);
                    animateOut(sessionRunning, false, null);
                    animateOut(pausePreview, false, null);
                }
            };

            if (pausePreview.getVisibility() == View.VISIBLE) {
                animateOut(pausePreview, false, callback);
            } else {
                callback.onAnimationEnd(null);
            }

            // Runs right away rather than after the fades, building a fresh graph for the current
            // session.
            showGraph();
        }
    }

    /**
     * Does nothing until showGraph has created a graph; otherwise runs a fragment transaction on
     * it with the fade animations.
     */
    private void fadeOutGraph() {
        if (graphFragment != null) {
            o().a().setCustomAnimations(R.anim.fade_in, R.anim.fade_out).a(graphFragment).b();
        }
    }

    private void showGraph() {
        // getCurrentSession() must return a session with a non-null id here, because longValue()
        // is called on it.
        graphFragment = GraphFragment.newInstance(getSessionManager().getCurrentSession().id.longValue(), true, false);
        o().a().setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                .b(R.id.graph_container, graphFragment, "graphFragment").b();
    }

    /**
     * Sets the three buttons directly with no fade, leaving exactly one visible; the next three
     * methods follow the same rule.
     */
    public void showResumeButton() {
        pause.setVisibility(View.INVISIBLE);
        pausePreview.setVisibility(View.INVISIBLE);
        resumeButton.setVisibility(View.VISIBLE);
    }

    public void showResumeButtonOnly() {
        pause.setVisibility(View.INVISIBLE);
        pausePreview.setVisibility(View.INVISIBLE);
        resumeButton.setVisibility(View.VISIBLE);
    }

    public void showPauseButton() {
        pause.setVisibility(View.VISIBLE);
        pausePreview.setVisibility(View.INVISIBLE);
        resumeButton.setVisibility(View.INVISIBLE);
    }

    public void showPausePreviewButton() {
        pause.setVisibility(View.INVISIBLE);
        pausePreview.setVisibility(View.VISIBLE);
        resumeButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Fades visible views out with the short fade and no callback, so callers do not wait for
     * them.
     */
    protected void hideViews(View... views) {
        for (final View view : views) {
            if (view.getVisibility() == View.VISIBLE) {
                animateOut(view, false, null);
            }
        }
    }

    /**
     * True once animateIn has set the time VISIBLE, which happens at the start of its fade.
     */
    public boolean isTimeVisible() {
        return time.getVisibility() == View.VISIBLE;
    }

    public void startRefreshing() {
        // Cancelling first keeps only one refresh loop running per fragment.
        stopRefreshing();

        handler = new Handler();
        // First tick after 20 seconds and every 20 seconds after, as long as each run finds r()
        // false; showNightState covers the immediate update.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!r()) {
                    updateClock();
                    handler.postDelayed(this, 20000);
                }
            }
        }, 20000);
    }

    private void updateClock() {
        if (q() && getActivity() != null) {
            SessionSettings settings = getSettings();

            // Locale.US gives ASCII digits; the 12-hour pattern shows 01 to 12 with no AM/PM
            // marker.
            SimpleDateFormat mdformat = new SimpleDateFormat(settings.isTwelveHourClock() ? "hh:mm" : "HH:mm", Locale.US);
            time.setText(mdformat.format(new Date()));

            String willStartText = "";
            if (sessionStartDate != null) {
                // Minutes are rounded up and floored at 1: 90 s gives ceil(1.5) = 2, 10 s gives 1,
                // and a start 30 s in the past gives ceil(-0.5) = 0, which Math.max raises to 1.
                int timeTillStart = (int) Math.ceil((float) (sessionStartDate.getTime() - (new Date()).getTime()) / (1000.0f * 60.0f));
                willStartText = getString(R.string.night_view_will_start, Math.max(timeTillStart, 1));
            }
            sessionWillStartTextView.setText(willStartText);

            // Passes five minutes after the last w() call, or immediately if w() has not run yet.
            if (new Date().getTime() > screenTimeout) {
                stopShimmer();
            }
        }
    }

    public void stopRefreshing() {
        if (handler != null) {
            // A null token removes every pending runnable on this Handler, including the
            // self-rescheduling clock runnable.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Sets the view VISIBLE before its fade begins; if the view is already visible or q() is
     * false, the callback runs at once with a null Animation.
     */
    private void animateIn(View view, boolean slowFade, final NightViewFragment.AnimationCallback endCallback) {
        if (q() && view.getVisibility() != View.VISIBLE) {
            view.requestLayout();
            view.setVisibility(View.VISIBLE);

            Animation animation = AnimationUtils.loadAnimation(getActivity(), slowFade ? R.anim.fade_in_long : R.anim.fade_in);
            if (endCallback != null) {
                animation.setAnimationListener(endCallback);
            }
            view.clearAnimation();
            view.setAnimation(animation);

        } else {
            if (endCallback != null)
                endCallback.onAnimationEnd(null);
        }
    }

    /**
     * The view stays VISIBLE while it fades and turns INVISIBLE only in the wrapping listener, so
     * visibility checks during the fade still see it as visible.
     */
    private void animateOut(final View view, boolean slowFade, final NightViewFragment.AnimationCallback endCallback) {
        final android.support.v4.app.FragmentActivity activity = getActivity();
        // Without a usable activity the callback still runs, so chained state changes still
        // complete.
        if (!q() || activity == null) {
            if (endCallback != null) {
                endCallback.onAnimationEnd(null);
            }
            return;
        }

        if (view.getVisibility() != View.VISIBLE) {
            if (endCallback != null)
                endCallback.onAnimationEnd(null);
        } else {
            Animation animation = AnimationUtils.loadAnimation(activity, slowFade ? R.anim.fade_out_long : R.anim.fade_out);
            animation.setAnimationListener(new NightViewFragment.AnimationCallback() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.INVISIBLE);
                    if (endCallback != null)
                        endCallback.onAnimationEnd(animation);
                }
            });

            view.clearAnimation();
            view.setAnimation(animation);
        }
    }

    /**
     * The graph callbacks are left empty; this view only displays the graph.
     */
    @Override
    public void onSessionLoaded(SleepSession session, SessionAnalysis analysis, boolean animate) {
    }

    @Override
    public void onSessionChanged(SleepSession session) {
    }

    @Override
    public void onGraphLoaded() {
    }

    @Override
    public void onGraphTouched() {
    }

    @Override
    public void onGraphReleased() {
    }

    /**
     * Leaves only onAnimationEnd abstract; the code calls it with null when no animation ran, so
     * implementations must accept a null argument.
     */
    public abstract static class AnimationCallback implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }


}
