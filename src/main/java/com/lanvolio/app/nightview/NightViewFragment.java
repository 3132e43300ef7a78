/*
 * Drives a full-screen night-time session screen with a clock, a moon area over a star background,
 * session controls and a swipe-to-end pager, all fading between states. A SessionController
 * presenter made in onCreate works through interface callbacks such as setDimmed,
 * scheduleUiCallback and clearUiCallbacks. Button clicks and the end-of-session swipe go out to
 * the hosting activity through HostCallbacks. Each public show* method fades out controls that no
 * longer apply. An end listener then calls showSessionScreen, which starts a self-reposting clock
 * on a Handler and cross-fades the greeting into the time. Fragment pause and resume stop and
 * restart the clock, the torch and presenter updates.
 */
package com.lanvolio.app.nightview;

import android.animation.ArgbEvaluator;
import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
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
import butterknife.OnClick;

import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.lanvolio.app.R;
import com.lanvolio.app.util.FragmentHelper;
import com.lanvolio.app.util.TorchController;
import com.lanvolio.app.util.converter.ProfileConverter;
import com.lanvolio.app.session.graph.StatisticsGraphPageFragment;
import com.lanvolio.app.ui.AnimationEndListener;
import com.lanvolio.app.ui.NightPagerAdapter;
import com.lanvolio.app.ui.base.BaseFragment;
import com.lanvolio.model.Session;
import com.lanvolio.model.SessionSample;
import com.lanvolio.service.Logger;
import com.lanvolio.service.UserSettings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.grantland.widget.AutofitHelper;
import me.grantland.widget.AutofitTextView;

/**
 * Implements three listener interfaces; several of their methods, such as openSample, openSession
 * and onTransitionStarted, are left empty here.
 */
public class NightViewFragment extends BaseFragment implements TorchController.TorchListener, SessionView,
        StatisticsGraphPageFragment.PageCallbacks {

    /**
     * Full class name, used as the Logger tag for click and swipe messages.
     */
    private static final String tag = NightViewFragment.class.getName();

    @BindView(R.id.time)
    AutofitTextView time;

    @BindView(R.id.background)
    View background;

    @BindView(R.id.torch_toggle)
    ToggleButton torchToggle;

    @BindView(R.id.top_layout)
    FrameLayout topLayout;

    @BindView(R.id.moon_container)
    FrameLayout moonContainer;

    @BindView(R.id.graph_container)
    FrameLayout graphContainer;

    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;

    @BindView(R.id.good_night)
    TextView goodNight;

    @BindView(R.id.moon)
    View moon;

    /**
     * Its centre and radius are set from the computed moon size in layoutSections.
     */
    @BindView(R.id.stars_view)
    NightViewBackground starsView;

    @BindView(R.id.session_running)
    TextView sessionRunning;

    @BindView(R.id.pause)
    Button pause;

    @BindView(R.id.pause_preview)
    Button pausePreview;

    @BindView(R.id.resume_session)
    Button resumeSession;

    @BindView(R.id.session_will_start_text_view)
    TextView sessionWillStartTextView;

    /**
     * Two-page pager used as a swipe control: it rests on page 1, and selecting page 0 counts as
     * the end-of-session swipe.
     */
    @BindView(R.id.end_session)
    ViewPager endSession;

    @BindView(R.id.torch_surface)
    SurfaceView torchSurface;

    private StatisticsGraphPageFragment graphFragment;

    /**
     * Found inside the pager pages by initSlideToEnd and null until then; setTextColors skips it
     * while it is null.
     */
    private ShimmerTextView slideToEndView;
    private HostCallbacks host;
    /**
     * Non-null only while the clock loop runs; stopClockUpdates clears it and startClockUpdates
     * creates a new one.
     */
    private Handler clockHandler;
    /**
     * Created in onCreate and used only for presenter-requested delayed callbacks, so
     * clearUiCallbacks can drop all of them at once.
     */
    private Handler uiHandler;
    /**
     * Planned start of a pending session; while non-null, updateClock shows a countdown, and the
     * resumed, ending and preview states reset it to null.
     */
    private Date sessionStart;
    private TorchController torchController;
    private Shimmer shimmerAnimator;
    /**
     * Epoch milliseconds, set to five minutes after each onResume; once the clock passes it, the
     * shimmer is cancelled.
     */
    private long sessionDeadline;
    /**
     * Also found by initSlideToEnd; while it is null, setDimmed returns without doing anything and
     * applyDimFraction skips its updates.
     */
    private View slideArrowView;
    private SessionController presenter;
    /**
     * Reset in onCreateView so the greeting font is sized only on the first layout pass of each
     * new view.
     */
    private boolean layoutDone;

    /**
     * Contract the hosting activity must implement; onAttach checks and casts the activity, and
     * onDetach drops the reference.
     */
    interface HostCallbacks {

        void onResumeRequested();

        void onPauseRequested();

        void onSessionEndSwiped();

        void setTorchOn(boolean value);
    }

    public static NightViewFragment newInstance() {
        return new NightViewFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentHelper.ensureImplements(activity, HostCallbacks.class);
        // Held until onDetach; the click handlers and pager listener call it without a null check,
        // so they expect the fragment to be attached.
        this.host = (HostCallbacks) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Handler bound to the looper of the thread running onCreate, the main thread; it lives
        // across view recreation.
        uiHandler = new Handler();

        // The presenter is created, attached and started here and stopped only in onDestroy, so it
        // spans view teardown and recreation; onResume switches its updates on and onPause calls
        // presenter.onPause.
        SessionModule module = new SessionModule(new ProfileConverter());
        presenter = new SessionPresenter(module);
        presenter.attachView(this);
        presenter.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_night_view, container, false);
        ButterKnife.bind(this, view);
        setupBackground();

        // Lowercases the layout text using the default locale.
        this.sessionRunning.setText(this.sessionRunning.getText().toString().toLowerCase());
        // The flag is cleared before the global layout listener is registered; that listener gets
        // the root view so sizes can be worked out once it has been measured.
        layoutDone = false;
        view.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener(this, view));
        this.endSession.setAdapter(new NightPagerAdapter(getContext()));
        this.endSession.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 1 is the resting page set below, so reaching page 0 is taken as the user's
                // swipe to end the session.
                if (position == 0) {
                    Logger.info(tag, "Session end swiped");
                    NightViewFragment.this.host.onSessionEndSwiped();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starts on page 1 so there is a page to swipe back to; the pager stays hidden until
        // animateToEndSession fades it in.
        endSession.setCurrentItem(1);
        endSession.setVisibility(View.INVISIBLE);

        // Initial state shows only the greeting; the show* methods reveal the clock and controls
        // later.
        time.setVisibility(View.INVISIBLE);
        goodNight.setVisibility(View.VISIBLE);
        sessionRunning.setVisibility(View.INVISIBLE);
        sessionWillStartTextView.setVisibility(View.INVISIBLE);
        pause.setVisibility(View.INVISIBLE);
        pausePreview.setVisibility(View.INVISIBLE);
        resumeSession.setVisibility(View.INVISIBLE);

        // Created per view because it needs this view's torch SurfaceView; its listener feeds
        // onTorchStateChanged.
        torchController = new TorchController(getActivity(), torchSurface);
        torchController.setListener(this);

        return view;
    }

    /**
     * Sizes the square moon area from the measured root view and splits the rest of the height
     * between the top and bottom bars. For 1080x1920, size = min(874.8, 1228.8) = 874 and offset =
     * 145. The top bar is then (1920-874)/2-145 = 378 px and the bottom bar 523+145 = 668 px, so
     * the three parts add up to the height. Measured sizes are zero before the first measure pass.
     */
    final void layoutSections(View view) {
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();

        int size = (int) Math.min(width * 0.81, height * 0.64);
        int offset = size / 6;
        FrameLayout.LayoutParams moonLayoutParams = new FrameLayout.LayoutParams(size, size, Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL);
        moonLayoutParams.setMargins(0, 0, 0, offset);
        moonContainer.setLayoutParams(moonLayoutParams);

        FrameLayout.LayoutParams graphLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                size, Gravity.CENTER);
        // The graph is as tall as the moon and uses 10 percent of the width as each side margin,
        // for example 108 px at 1080 wide.
        graphLayoutParams.setMargins((int) (width * 0.1f), 0, (int) (width * 0.1f), offset);
        graphContainer.setLayoutParams(graphLayoutParams);

        int topLayoutPix = ((height - size) / 2) - offset;
        FrameLayout.LayoutParams topLayoutParams = new FrameLayout.LayoutParams(width,
                topLayoutPix, Gravity.TOP);
        topLayout.setLayoutParams(topLayoutParams);

        FrameLayout.LayoutParams bottomLayoutParams = new FrameLayout.LayoutParams(width,
                (height - size) / 2 + offset, Gravity.BOTTOM);
        bottomLayout.setLayoutParams(bottomLayoutParams);

        // Runs once per view and makes the greeting font a percentage of the moon size.
        // fontSize*size is integer multiplication before the float division, so a resource value
        // of 20 gives 20*874/100 = 174.8 px. Unit 0 in setTextSize is raw pixels, and Autofit may
        // then shrink the text to fit its view.
        if (!this.layoutDone) {
            this.layoutDone = true;
            int fontSize = getResources().getInteger(R.integer.good_night_font_size);
            float pixels = fontSize * size / 100.0f;
            goodNight.setTextSize(0, pixels);
            AutofitHelper.create(goodNight);
        }

        // Stars are centred on the moon: x is half the width, y is the top bar plus half the moon,
        // and the radius is 90 percent of half the moon. With the example above that is (540, 815)
        // and (int)(437*0.9) = 393, where size/2 is integer division first.
        this.starsView.setCenterAndRadius(width / 2, topLayoutPix + size / 2, (int) (size / 2 * 0.9f));
    }

    @SuppressWarnings("deprecation")
    private void setupBackground() {
        // Vertical gradient that is dark at the top and bottom and lighter between 30 and 60
        // percent of the height; the factory rebuilds it on each resize from the background view's
        // current height.
        ShapeDrawable.ShaderFactory shaderFactory = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                int transparentBlack = ContextCompat.getColor(getContext(), R.color.transparent_black);
                int transparentLightBlack = ContextCompat.getColor(getContext(), R.color.light_transparent_black);
                LinearGradient linearGradient = new LinearGradient(0, 0, 0, background.getHeight(),
                        new int[] { transparentBlack, transparentLightBlack, transparentLightBlack, transparentBlack },
                        new float[] { 0, 0.3f, 0.6f, 1f }, Shader.TileMode.REPEAT);
                return linearGradient;
            }
        };

        PaintDrawable paint = new PaintDrawable();
        paint.setShape(new RectShape());
        paint.setShaderFactory(shaderFactory);
        // setBackground exists from API 16; older versions need the deprecated
        // setBackgroundDrawable, which the warning suppression covers.
        if (Build.VERSION.SDK_INT >= 16) {
            this.background.setBackground(paint);
        }
        else {
            this.background.setBackgroundDrawable(paint);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the presenter before the base class tears down, pairing with start in onCreate.
        presenter.stop();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        host = null;
        super.onDetach();
    }

    @Override
    public void setDimmed(boolean dimmed) {
        // Needs the slide arrow, which exists only after initSlideToEnd, so a call before the end
        // pager has faded in does nothing.
        if (!isAdded() || background == null || moon == null || slideArrowView == null || torchToggle == null) {
            return;
        }

        int lightTextColor = ContextCompat.getColor(getContext(), R.color.night_view_text);

        // Dimmed applies the end state at once: full background, 65 percent alpha on the moon,
        // arrow and torch toggle, and the light text colour.
        if (dimmed) {
            background.setAlpha(1.0f);
            moon.setAlpha(0.65f);
            slideArrowView.setAlpha(0.65f);
            torchToggle.setAlpha(0.65f);
            setTextColors(lightTextColor);
        }
        else {
            // fade in background
            ValueAnimator animator = ValueAnimator.ofObject(new FloatEvaluator(), 0, 1);
            // Not dimmed animates toward those same end values over 30 seconds, with
            // applyDimFraction given 0.65 as the target alpha.
            animator.setDuration(30 * 1000);
            animator.addUpdateListener(new DimAnimationListener(this, 0.65f));
            animator.start();

            // fade out text color
            int from1 = ContextCompat.getColor(getContext(), R.color.night_view_text);
            int from2 = ContextCompat.getColor(getContext(), R.color.night_view_text_light);
            // Three 30-second animators run together: background and alpha, the shared text colour
            // via setTextColors, and the greeting colour, which starts from night_view_text_light.
            animator = ValueAnimator.ofObject(new ArgbEvaluator(), from1, lightTextColor);
            animator.setDuration(30 * 1000);
            animator.addUpdateListener(new TextColorListener(this));
            animator.start();

            // fade out text color
            animator = ValueAnimator.ofObject(new ArgbEvaluator(), from2, lightTextColor);
            animator.setDuration(30 * 1000);
            animator.addUpdateListener(new GoodNightColorListener(this));
            animator.start();
        }
    }

    /**
     * Maps the animated value v, from 0 to 1, straight onto the background alpha and onto the
     * other three views as 1 - v*(1 - dimFraction). With dimFraction 0.65, v = 0 gives 1, v = 0.5
     * gives 0.825 and v = 1 gives 0.65. Updates are skipped while any of the four views is null.
     */
    final void applyDimFraction(float dimFraction, ValueAnimator updatedAnimation) {
        if (background != null && moon != null && slideArrowView != null && torchToggle != null) {
            float dim1 = 1.0f - (float) updatedAnimation.getAnimatedValue() * (1.0f - dimFraction);
            background.setAlpha((float) updatedAnimation.getAnimatedValue());
            moon.setAlpha(dim1);
            torchToggle.setAlpha(dim1);
            slideArrowView.setAlpha(dim1);
        }
    }

    /**
     * Receives the ArgbEvaluator value as a boxed Integer; setTextColors ignores it once the
     * fragment is no longer added.
     */
    final void onTextColorAnimated(ValueAnimator updatedAnimation) {
        int color = (Integer) updatedAnimation.getAnimatedValue();
        setTextColors(color);
    }

    /**
     * Colours only the greeting, which setTextColors leaves out.
     */
    final void onGoodNightColorAnimated(ValueAnimator updatedAnimation) {
        if (goodNight != null) {
            int color = (Integer) updatedAnimation.getAnimatedValue();
            goodNight.setTextColor(color);
        }
    }

    /**
     * Applies one colour to the clock, buttons and status texts, plus the slide-to-end label once
     * it exists.
     */
    private void setTextColors(int color) {
        if (!isAdded()) {
            return;
        }

        time.setTextColor(color);
        pause.setTextColor(color);
        pausePreview.setTextColor(color);
        resumeSession.setTextColor(color);
        sessionWillStartTextView.setTextColor(color);
        sessionRunning.setTextColor(color);

        if (slideToEndView != null) {
            slideToEndView.setTextColor(color);
        }
    }

    @Override
    public void scheduleUiCallback(long delay) {
        // Each call posts a new DelayedCallback on uiHandler after delay milliseconds without
        // replacing earlier ones; clearUiCallbacks drops all pending ones.
        uiHandler.postDelayed(new DelayedCallback(this), delay);
    }

    /**
     * Package-visible way to turn presenter updates off; onResume turns them back on.
     */
    final void disablePresenterUpdates() {
        presenter.setUpdatesEnabled(false);
    }

    @Override
    public void clearUiCallbacks() {
        // A null token removes every pending callback and message on uiHandler.
        uiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Left empty here, like openSession below.
     */
    @Override
    public void openSample(Session session, SessionSample sample, boolean fromPager) {
    }

    @Override
    public void openSession(Session session) {
    }

    @OnClick
    void onPausePreviewClicked() {
        Logger.info(tag, "Session pause pressed");
        host.onPauseRequested();
    }

    @OnClick
    void onResumeSessionClicked() {
        Logger.info(tag, "Session resume pressed");
        host.onResumeRequested();
    }

    @OnClick
    void onPauseSessionClicked() {
        host.onPauseRequested();
    }

    @OnClick
    void onTorchToggleClicked() {
        // When the torch needs a runtime permission, the click only requests it; the result comes
        // back through forwardPermissionResult.
        if (torchController.isPermissionNeeded()) {
            Logger.info(tag, "Needs permission");
            torchController.requestPermission();
        }
        else {
            torchController.toggle();
        }
    }

    @OnClick
    void onHintAreaClick() {
        showSwipeHint();
    }

    @Override
    public void hideTorchToggle() {
        // GONE rather than INVISIBLE, so the toggle takes no space.
        torchToggle.setVisibility(View.GONE);
    }

    @Override
    public void onTorchStateChanged(boolean state) {
        // Keeps the toggle in step with the torch state reported by the controller and passes it
        // to the host.
        torchToggle.setChecked(state);
        host.setTorchOn(state);
    }

    public void forwardPermissionResult(int requestCode, int[] grantResults) {
        // The host activity forwards permission results here so TorchController can act on its own
        // request.
        torchController.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public void onPause() {
        // Stops the clock loop, torch, presenter updates and shimmer; onResume restarts all but
        // the shimmer, which only initSlideToEnd creates again.
        stopClockUpdates();
        torchController.pause();
        presenter.onPause();
        cancelShimmer();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The clock loop restarts only if a session state already showed the time; before that,
        // the greeting is on screen.
        if (isTimeVisible()) {
            startClockUpdates();
        }

        torchController.resume();
        // Shimmer deadline: 300,000 ms from now, checked on each clock tick.
        this.sessionDeadline = new Date().getTime() + 5 * 60 * 1000;
        presenter.setUpdatesEnabled(true);
    }

    @Override
    public void onTransitionStarted() {
    }

    @Override
    public void onTransitionEnded() {
    }

    @Override
    public void onSelectionCleared() {
    }

    @Override
    public void setPagerLocked(boolean paged) {
    }

    @Override
    public void onUpgradeRequested() {
    }

    public void showEndSessionPage() {
        // Returns the pager to its resting page 1; selecting page 1 does not fire the end swipe.
        endSession.setCurrentItem(1);
    }

    public void animateToEndSession() {
        // Fades the pager in quickly, and the slide views are looked up only after the fade ends;
        // if the pager is already visible, the listener fires at once.
        fadeInView(this.endSession, false, new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initSlideToEnd();
                        }
                    });
                }
            }
        });
    }

    /**
     * Looks up the slide label, root view and arrow in the pager's inflated pages, sends root
     * clicks to the swipe hint, and starts a 3-second shimmer on the label.
     */
    private void initSlideToEnd() {
        slideToEndView = (ShimmerTextView) ButterKnife.findById(endSession, R.id.slide_to_end);
        View rootView = ButterKnife.findById(endSession, R.id.root_view);
        slideArrowView = ButterKnife.findById(endSession, R.id.slide_arrow_view);

        rootView.setOnClickListener(new RootClickListener(this));

        // A shimmer that was cancelled is null here, so a new one starts whenever this runs again;
        // a running one is left alone.
        if (shimmerAnimator == null || !shimmerAnimator.isAnimating()) {
            shimmerAnimator = new Shimmer().setDuration(3000);
            slideToEndView.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_nightview));
            slideToEndView.setHighlightColor(ContextCompat.getColor(getActivity(), R.color.text));
            shimmerAnimator.start(slideToEndView);
        }
    }

    final void onRootViewClicked(View view) {
        showSwipeHint();
    }

    /**
     * Slides the hint image once across the label holder: a 600 px holder and an 80 px hint move
     * it 520 px in 1000 ms. fillAfter keeps it at the end point until HideHintRunnable, posted for
     * the same 1000 ms, runs.
     */
    private void showSwipeHint() {
        final ImageView hintView = (ImageView) ButterKnife.findById(endSession, R.id.swipe_hint);
        View labelHolder = ButterKnife.findById(endSession, R.id.end_label_holder);
        int width = labelHolder.getWidth();
        hintView.setVisibility(View.VISIBLE);
        TranslateAnimation anim = new TranslateAnimation(0, width - hintView.getWidth(), 0, 0);
        anim.setDuration(1000);
        anim.setFillAfter(true);
        new Handler().postDelayed(new HideHintRunnable(hintView), anim.getDuration());
        hintView.startAnimation(anim);
    }

    /**
     * clearAnimation drops the filled-after translation so the next hint starts from the left
     * again.
     */
    static final void hideSwipeHint(ImageView hintView) {
        hintView.clearAnimation();
        hintView.setVisibility(View.INVISIBLE);
    }

    /**
     * Setting the field to null lets initSlideToEnd see that no shimmer is active.
     */
    private void cancelShimmer() {
        if (shimmerAnimator != null) {
            shimmerAnimator.cancel();
        }
        shimmerAnimator = null;
    }

    /**
     * Shared tail of every session state. It refreshes the clock text at once rather than waiting
     * 20 seconds for the first tick, then restarts the loop. Only while the greeting is still
     * visible does it slowly cross-fade the greeting into the time.
     */
    private void showSessionScreen() {
        updateClock();
        startClockUpdates();
        if (goodNight.getVisibility() == View.VISIBLE) {
            fadeOutView(goodNight, true, new AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    fadeInView(time, true, null);
                }
            });
        }
    }

    /**
     * Shows the countdown before a session begins; sessionStart is stored before showSessionScreen
     * so its immediate clock update already fills in the minutes.
     */
    public void showPendingSession(Date sessionStart) {
        if (!isAdded() || getActivity() == null) {
            return;
        }

        fadeOutViews(pause, pausePreview, resumeSession, sessionRunning);
        this.sessionStart = sessionStart;
        showSessionScreen();
        fadeInView(sessionWillStartTextView, true, null);
    }

    /**
     * Reaches the paused layout: pause button and running text visible, resume and countdown
     * hidden. The fast fades start first. If the countdown or resume button is visible, its slow
     * fade-out gates the rest; otherwise the listener runs straight away with a null animation.
     */
    public void showPaused() {
        if (!isAdded() || getActivity() == null) {
            return;
        }

        fadeOutViews(pausePreview, sessionRunning);
        removeGraphFragment();
        AnimationEndListener endListener = new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                showSessionScreen();
                fadeInView(pause, false, null);
                fadeInView(sessionRunning, true, null);
                fadeOutView(resumeSession, false, null);
                fadeOutView(sessionWillStartTextView, false, null);
            }
        };

        if (sessionWillStartTextView.getVisibility() == View.VISIBLE) {
            fadeOutView(sessionWillStartTextView, true, endListener);
        }
        else if (resumeSession.getVisibility() == View.VISIBLE) {
            fadeOutView(resumeSession, true, endListener);
        }
        else {
            endListener.onAnimationEnd(null);
        }
    }

    /**
     * Unlike the other states, this checks isResumed, so calls while paused are ignored. Clearing
     * sessionStart empties the countdown on the next clock update. It ends with the preview pause
     * button and running text shown.
     */
    public void showResumed() {
        if (!isResumed() || getActivity() == null) {
            return;
        }

        fadeOutViews(sessionWillStartTextView);
        removeGraphFragment();
        this.sessionStart = null;
        AnimationEndListener endListener = new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                showSessionScreen();
                fadeInView(pausePreview, false, null);
                fadeInView(sessionRunning, true, null);
                fadeOutView(pause, false, null);
                fadeOutView(resumeSession, false, null);
            }
        };
        // Only one visible button gates the listener, and pause is checked before resumeSession.
        if (pause.getVisibility() == View.VISIBLE) {
            fadeOutView(pause, true, endListener);
        }
        else if (resumeSession.getVisibility() == View.VISIBLE) {
            fadeOutView(resumeSession, true, endListener);
        }
        else {
            endListener.onAnimationEnd(null);
        }
    }

    /**
     * Ending state: resume button shown, running text and pause hidden; it waits on a fast fade of
     * pause if pause is showing.
     */
    public void showEnding() {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        fadeOutViews(pausePreview, sessionWillStartTextView, pause);
        removeGraphFragment();
        this.sessionStart = null;
        AnimationEndListener endListener = new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                showSessionScreen();
                fadeInView(resumeSession, false, null);
                fadeOutView(sessionRunning, false, null);
                fadeOutView(pause, false, null);
            }
        };
        if (pause.getVisibility() == View.VISIBLE) {
            fadeOutView(pause, false, endListener);
        }
        else {
            endListener.onAnimationEnd(null);
        }
    }

    /**
     * Mirrors showEnding but gates on pausePreview, and also places the statistics graph in the
     * graph container.
     */
    public void showPreview() {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        fadeOutViews(pausePreview, sessionWillStartTextView, pause);
        removeGraphFragment();
        this.sessionStart = null;
        AnimationEndListener endListener = new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                showSessionScreen();
                fadeInView(resumeSession, false, null);
                fadeOutView(sessionRunning, false, null);
                fadeOutView(pausePreview, false, null);
            }
        };
        if (pausePreview.getVisibility() == View.VISIBLE) {
            fadeOutView(pausePreview, false, endListener);
        }
        else {
            endListener.onAnimationEnd(null);
        }

        addGraphFragment();
    }

    private void removeGraphFragment() {
        // Does nothing until addGraphFragment has stored a fragment.
        if (this.graphFragment != null) {
            getChildFragmentManager().a().a(R.anim.fade_in, R.anim.fade_out).a(this.graphFragment).c();
        }
    }

    private void addGraphFragment() {
        // Built from the id of the first sample of the current session.
        this.graphFragment = StatisticsGraphPageFragment.newInstance(getSession().getFirstSample().sampleId, true,
                false);
        getChildFragmentManager().a().a(R.anim.fade_in, R.anim.fade_out)
                .b(R.id.graph_container, this.graphFragment, "graphFragment").c();
    }

    /**
     * Switches to the resume button instantly with no fade; resetControlsToResume sets the same
     * visibilities.
     */
    public void hidePauseControls() {
        pause.setVisibility(View.INVISIBLE);
        pausePreview.setVisibility(View.INVISIBLE);
        resumeSession.setVisibility(View.VISIBLE);
    }

    public void resetControlsToResume() {
        pause.setVisibility(View.INVISIBLE);
        pausePreview.setVisibility(View.INVISIBLE);
        resumeSession.setVisibility(View.VISIBLE);
    }

    /**
     * Instant, unanimated counterparts of the button layouts that showPaused and showResumed
     * reach.
     */
    public void showPauseButton() {
        pause.setVisibility(View.VISIBLE);
        pausePreview.setVisibility(View.INVISIBLE);
        resumeSession.setVisibility(View.INVISIBLE);
    }

    public void showPreviewButton() {
        pause.setVisibility(View.INVISIBLE);
        pausePreview.setVisibility(View.VISIBLE);
        resumeSession.setVisibility(View.INVISIBLE);
    }

    /**
     * Starts a fast fade on each visible view and returns at once; views already hidden are
     * skipped.
     */
    protected void fadeOutViews(View... views) {
        for (View v : views) {
            if (v.getVisibility() == View.VISIBLE) {
                fadeOutView(v, false, null);
            }
        }
    }

    public boolean isTimeVisible() {
        return time.getVisibility() == View.VISIBLE;
    }

    /**
     * Stopping first keeps at most one loop running. The runnable reposts itself every 20 seconds,
     * a third of a minute, until the fragment is detached. The first tick comes 20 seconds after
     * the call.
     */
    public void startClockUpdates() {
        stopClockUpdates();
        clockHandler = new Handler();
        clockHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!NightViewFragment.this.isDetached()) {
                    updateClock();
                    clockHandler.postDelayed(this, DateUtils.MINUTE_IN_MILLIS / 3);
                }
            }
        }, DateUtils.MINUTE_IN_MILLIS / 3);
    }

    private void updateClock() {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        UserSettings userSettings = getUserSettings();
        // hh:mm gives a 12-hour clock with no AM/PM marker, so 13:05 shows as 01:05; Locale.US
        // fixes the digit style.
        String format = userSettings.isTwelveHourClock() ? "hh:mm" : "HH:mm";
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
        time.setText(dateFormat.format(new Date()));

        String comingMessage = "";
        if (sessionStart != null) {
            long delta = sessionStart.getTime() - new Date().getTime();
            // Minutes to start are rounded up and never below 1: 90,000 ms gives ceil(1.5) = 2,
            // and a start already passed, say -5,000 ms, gives 0 and then 1.
            int minutes = Math.max((int) Math.ceil(delta / 60000.0f), 1);
            comingMessage = getString(R.string.night_view_will_start, minutes);
        }
        // With no pending start, the text is set to empty rather than left stale.
        sessionWillStartTextView.setText(comingMessage);

        long newTime = new Date().getTime();
        // Once the five-minute deadline has passed, each tick cancels the shimmer; nothing here
        // restarts it.
        if (newTime > this.sessionDeadline) {
            cancelShimmer();
        }
    }

    public void stopClockUpdates() {
        // Does nothing when no loop runs, and nulls the handler so the next startClockUpdates
        // makes a new one.
        if (clockHandler != null) {
            clockHandler.removeCallbacksAndMessages(null);
            clockHandler = null;
        }
    }

    /**
     * Simple animation to animate views in
     */
    private void fadeInView(View view, boolean slow, AnimationEndListener listener) {
        // A view that is already VISIBLE is not animated, and the listener is called at once with
        // null so chained state changes still go ahead; the same happens once the fragment is
        // detached.
        if (!isAdded() || view.getVisibility() == View.VISIBLE) {
            if (listener != null) {
                listener.onAnimationEnd(null);
            }
            return;
        }

        // Visibility is set before the animation is attached, so the view is laid out and shown as
        // it fades in; slow picks fade_in_long.
        view.requestLayout();
        view.setVisibility(View.VISIBLE);
        Animation a = AnimationUtils.loadAnimation(getContext(), slow ? R.anim.fade_in_long : R.anim.fade_in);
        if (listener != null) {
            a.setAnimationListener(listener);
        }
        // Any animation already on the view is cleared before the new one is set.
        view.clearAnimation();
        view.setAnimation(a);
    }

    private void fadeOutView(final View view, boolean slow, final AnimationEndListener listener) {
        // Once detached, getContext returns null; in that case, or for a view that is not visible,
        // the listener still fires at once with null.
        final Context context = getContext();
        if (!isAdded() || context == null) {
            if (listener != null) {
                listener.onAnimationEnd(null);
            }
            return;
        }

        if (view.getVisibility() != View.VISIBLE) {
            if (listener != null) {
                listener.onAnimationEnd(null);
            }
            return;
        }

        Animation a = AnimationUtils.loadAnimation(context, slow ? R.anim.fade_out_long : R.anim.fade_out);
        // The view becomes INVISIBLE only when the fade ends, so until then it still reads VISIBLE
        // to the visibility checks elsewhere; the caller's listener runs after it is hidden.
        a.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.INVISIBLE);
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }
        });

        view.clearAnimation();
        view.setAnimation(a);
    }

}
