/*
 * Drives a night-mode screen that shows a clock, a countdown label and start, pause, resume and
 * stop controls, and passes the user's session actions to the host activity through
 * SessionListener. A NightViewPresenterImpl built in onCreate runs a countdown and calls back
 * through the NightModeView methods, such as showCountdown, setNightModeEnabled and dismiss. A
 * TorchController switches the torch and reports back through the TorchListener methods. The panel
 * methods chain fadeOut and fadeIn through animation-end callbacks so that buttons and labels swap
 * in order. A Handler ticks the clock labels once a second while the clock is visible.
 */
package com.lanvolio.app.ui.record.nightview;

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
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import app.analytics.ScreenAnalytics;

import app.ui.base.BaseLayoutFragment;

import app.ui.binding.NightViewBinding;

import clock.SystemClock2;

import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.lanvolio.app.service.AppSettings;
import com.lanvolio.app.service.tracking.TrackingServiceRouter;
import com.lanvolio.app.ui.AnimationListenerAdapter;
import com.lanvolio.app.ui.ShimmerPagerAdapter;
import com.lanvolio.app.util.TorchController;
import com.lanvolio.app.util.TypeChecks;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import content.ContextColors;

import di.ServiceLocator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;

import logging.Logger2;

import me.grantland.widget.AutofitHelper;

import screen.nightview.ClockCountdownTimer;
import screen.nightview.NightModeView;
import screen.nightview.NightViewDelegate;
import screen.nightview.NightViewPresenter;
import screen.nightview.NightViewPresenterImpl;

import res.AnimRes;
import res.ColorRes;
import res.IdRes;
import res.IntegerRes;
import app.resources4.StringRes;

/**
 * The host activity must implement SessionListener, which onAttach checks before the cast. The
 * binding exists only between onCreateView and the end of the view's life, while the presenter
 * lives from onCreate to onDestroy.
 */
public class NightViewFragment extends BaseLayoutFragment implements TorchController.TorchListener, NightModeView {

    /**
     * Stays null until onCreateView runs. layoutNightView, updateAlphaAnimation and
     * onApplyWindowInsets check it before use.
     */
    public NightViewBinding binding = null;

    /**
     * Shown with keepScreenOn and hidden with releaseScreenOn. onCreateView gives it its compose
     * view and sets resumeFromIdle as its action.
     */
    public final NightViewDelegate visibilityController;

    /**
     * Both views are looked up inside the pager page by initShimmerText and stay null until then.
     * setNightModeEnabled does nothing while whiteHalo1 is still null.
     */
    public ShimmerTextView shimmerTextView3;
    public View whiteHalo1;
    /**
     * Read only by showResumeAfterSecondPanel, for the active session id.
     */
    public final AppSettings settings = ServiceLocator.get(AppSettings.class);
    /**
     * updateClockLabels uses selectedDate first and this value only when selectedDate is null.
     * Both showResumeAfter methods clear it.
     */
    public Date scheduledDate;
    /**
     * Non-null only between initShimmerText and stopShimmer, so a null value tells initShimmerText
     * to build a new one.
     */
    public Shimmer shimmer;
    public TorchController recordController;
    /**
     * Set in onAttach and cleared in onDetach. Click and swipe handlers call it without a null
     * check.
     */
    public SessionListener listener;
    /**
     * onCreateView resets it so that each new view hierarchy gets its title sized once, on its
     * first layout pass.
     */
    public boolean textSizeSet;
    public Date selectedDate;
    /**
     * Non-null only while the one-second clock tick chain is running. stopClockTimer clears it.
     */
    public Handler timerHandler;
    /**
     * Holds the delayed pauseTracking posts from showCountdown. dismiss removes them.
     */
    public Handler uiHandler;
    public NightViewPresenter presenter;
    /**
     * A wall-clock time in milliseconds, set in onResume to five minutes later. The first clock
     * tick after that time stops the shimmer.
     */
    public long expiryTime;

    public static NightViewFragment newInstance() {
        return new NightViewFragment();
    }


    /**
     * The delegate is final, so it is created here, before any view exists, so that keepScreenOn
     * and releaseScreenOn can run at any point.
     */
    public NightViewFragment() {
        super();
        visibilityController = new NightViewDelegate();
    }

    /**
     * Maps each view to its action: secondButton pauses, thirdButton resumes, firstButton goes
     * through onStopClick, toggleButton starts or toggles the torch, and firstView plays the swipe
     * hint.
     */
    private void bindClickListeners() {
        binding.secondButton.setOnClickListener(this::onPauseClick);
        binding.thirdButton.setOnClickListener(this::onResumeClick);
        binding.firstButton.setOnClickListener(this::onStopClick);
        binding.toggleButton.setOnClickListener(this::onStartClick);
        binding.firstView.setOnClickListener(this::onHintClick);
    }

    public final void onStartClick(View v) {
        startSession();
    }

    public final void onHintClick(View v) {
        showHint();
    }

    public final void onPauseClick(View v) {
        pauseSession();
    }

    public final void onResumeClick(View v) {
        resumeSession();
    }

    public final void onStopClick(View v) {
        stopSession();
    }

    /**
     * Runs on every global layout of the root, so it must be cheap after the first pass. Worked
     * example for a 1000 x 1500 root: edge = min(810, 960) = 810, quarterSize = 135,
     * verticalOffset = (1500 − 810) / 2 − 135 = 210, so the star exclusion is centred at (500,
     * 615) with a radius of 364.
     */
    public final void layoutNightView() {
        if (binding == null) return;

        int width = binding.getRoot().getMeasuredWidth();
        int height = binding.getRoot().getMeasuredHeight();
        int backgroundEdgeLength = (int) Math.min(width * 0.81, height * 0.64);
        int quarterSize = backgroundEdgeLength / 6;
        int verticalOffset = ((height - backgroundEdgeLength) / 2) - quarterSize;

        // the title text is sized only once
        if (!textSizeSet) {
            textSizeSet = true;
            // The size in pixels is the edge length times a percentage taken from an integer
            // resource. For example, an edge of 810 with a ratio of 20 gives 162 px.
            binding.titleText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    backgroundEdgeLength * getResources().getInteger(IntegerRes.fit_text_size_ratio) / 100f);

            // The autofit helper can then shrink the text from this starting size so that it fits
            // its view.
            AutofitHelper.create(binding.titleText);
        }
        // keep stars out of the central circle
        binding.nightBackground.setStarExclusion(width / 2, backgroundEdgeLength / 2 + verticalOffset, (int) (backgroundEdgeLength / 2 * 0.9f));
    }

    /**
     * Sets secondFrame's top padding to the system-bar top inset and keeps its other padding.
     * Because the inset replaces the old padding rather than adding to it, repeated inset passes
     * do not build up. The insets are returned as they are, so other listeners still see them.
     */
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        View secondFrame = binding != null ? binding.secondFrame : null;
        if (secondFrame != null) {

            int topInset = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).top;
            secondFrame.setPadding(secondFrame.getPaddingLeft(), topInset, secondFrame.getPaddingRight(), secondFrame.getPaddingBottom());

        }

        return windowInsets;
    }

    public final void keepScreenOn() {
        visibilityController.setVisible(true);
    }

    /**
     * Expects the pager page that holds these ids to be inflated already. The hint image slides
     * right by frame width minus image width; for example, a 600 px frame and a 100 px image give
     * 500 px, over 1000 ms. fillAfter keeps it at the end position until the delayed runnable,
     * posted with the same duration, clears the animation and hides it.
     */
    public final void animateSwipeHint() {
        ImageView secondView = binding.viewPager.findViewById(IdRes.sidepinch_image_view);

        final View frameLayout = binding.viewPager.findViewById(IdRes.frame_holder_layout);
        int finalPosition = frameLayout.getWidth();

        secondView.setVisibility(View.VISIBLE);
        final TranslateAnimation a = new TranslateAnimation(
                0.0f,
                finalPosition - secondView.getWidth(),
                0.0f,
                0.0f
        );
        a.setDuration(1000);
        a.setFillAfter(true);
        new Handler().postDelayed(() -> {
                secondView.clearAnimation();
                secondView.setVisibility(View.INVISIBLE);
            },
            a.getDuration()
        );
        secondView.startAnimation(a);

    }

    /**
     * Returns Unit because it is handed to the delegate as its action callback. It hides the
     * delegate and then asks the host to resume.
     */
    public final Unit resumeFromIdle() {
        releaseScreenOn();
        resumeSession();
        return Unit.INSTANCE;
    }

    public final void onShimmerClick(View view) {
        animateSwipeHint();
    }

    /**
     * With no torch available, the start toggle is removed from the layout.
     */
    @Override
    public void onTorchUnavailable() {
        binding.toggleButton.setVisibility(View.GONE);
    }

    /**
     * Runs when the delay posted by showCountdown ends, and tells the presenter to turn night mode
     * off.
     */
    public final void pauseTracking() {
        presenter.setNightModeEnabled(false);
    }

    /**
     * The animated value v runs from 0 to 1. The overlay takes alpha v, while the other three
     * views take 1 − v × (1 − lastAlpha). With lastAlpha 0.65: v = 0 gives 1, v = 0.5 gives 0.825,
     * and v = 1 gives 0.65.
     */
    public final void updateAlphaAnimation(float lastAlpha, ValueAnimator animation) {
        if (binding == null) return;

        View secondView = binding.secondView;
        View overlayView = binding.overlayView;
        View whiteHalo = whiteHalo1;
        View toggleButton = binding.toggleButton;

        // The halo comes from the pager page, so this returns early until initShimmerText has run.
        if (overlayView == null || secondView == null || whiteHalo == null || toggleButton == null) return;

        float newAlpha = 1 - (((Float) animation.getAnimatedValue()) * (1 - lastAlpha));
        overlayView.setAlpha((Float) animation.getAnimatedValue());
        secondView.setAlpha(newAlpha);
        toggleButton.setAlpha(newAlpha);
        whiteHalo.setAlpha(newAlpha);
    }

    /**
     * Sends the animated ARGB value to applyTextColor, which recolours the clock, the buttons, the
     * countdown label and the shimmer text.
     */
    public final void updateBackgroundColor(ValueAnimator animation) {
        applyTextColor((Integer) animation.getAnimatedValue());
    }

    /**
     * Only the title text is recoloured here. applyTextColor does not touch it.
     */
    public final void updateTimeTextColor(ValueAnimator animation) {
        if (binding.titleText == null) return;

        int color = (Integer) animation.getAnimatedValue();
        binding.titleText.setTextColor(color);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The check runs before the cast, so a host that does not implement SessionListener is
        // caught here and not at the first callback.
        TypeChecks.requireInstanceOf(activity, SessionListener.class);
        listener = (SessionListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must exist before startCountdown below, because showCountdown posts to it and may be
        // called back from the presenter.
        uiHandler = new Handler();
        ClockCountdownTimer clockCountdownTimer = new ClockCountdownTimer(new SystemClock2());
        // The presenter and its countdown timer, which reads the system clock, are made once per
        // fragment instance and outlive view recreation. onDestroy detaches the view.
        presenter = new NightViewPresenterImpl(clockCountdownTimer);
        presenter.attachView(this);
        presenter.startCountdown();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clicks are wired right after inflation. The background is then set up, so overlayView
        // must already exist in the binding.
        binding = NightViewBinding.inflate(getLayoutInflater());
        bindClickListeners();

        setupBackground();

        textSizeSet = false;

        // Runs layoutNightView after each layout pass, once the root's measured size is known.
        binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(this::layoutNightView);

        // The listener is set on the activity's decor view, not on the fragment's root.
        // onDestroyView removes it so that it does not outlive this view.
        ViewCompat.setOnApplyWindowInsetsListener(requireActivity().getWindow().getDecorView(), this::onApplyWindowInsets);

        binding.viewPager.setAdapter(new ShimmerPagerAdapter(getContext()));

        // Page 1 is the main page. Swiping back to page 0 ends the session, and showMainPage
        // returns here. The pager starts hidden until showPanelAfterFade fades it in.
        binding.viewPager.setCurrentItem(1);
        binding.viewPager.setVisibility(View.INVISIBLE);

        binding.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting page 0 asks the host to stop the session. Page 1 needs no action.
                switch (position) {
                    case 0:
                        Logger2.tag("NightViewFragment").log("Session end swiped");
                        listener.onStopRequested();
                        break;
                    case 1:
                        break;
                }
            }
        });

        // Starting state: the title and first label are visible, while the clock, countdown label
        // and all three buttons are hidden. refreshNightDisplay later swaps the title for the
        // clock.
        binding.autofitText.setVisibility(View.INVISIBLE);
        binding.titleText.setVisibility(View.VISIBLE);
        binding.secondLabel.setVisibility(View.INVISIBLE);
        binding.firstLabel.setVisibility(View.VISIBLE);
        binding.firstButton.setVisibility(View.INVISIBLE);
        binding.secondButton.setVisibility(View.INVISIBLE);
        binding.thirdButton.setVisibility(View.INVISIBLE);

        visibilityController.setupCompose(binding.composeView);
        visibilityController.setOnAction(this::resumeFromIdle);

        // The torch controller is tied to this view's surface and reports back through
        // onTorchStateChanged and onTorchUnavailable.
        recordController = new TorchController(getActivity(), binding.surfaceView);
        recordController.setListener(this);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Detaching here, and not in onDestroyView, matches the presenter being created in
        // onCreate.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Clears the decor-view listener set in onCreateView, since that listener refers to this
        // fragment's binding.
        ViewCompat.setOnApplyWindowInsetsListener(requireActivity().getWindow().getDecorView(), null);
        super.onDestroyView();

    }

    @Override
    public void onDetach() {
        this.listener = null;
        super.onDetach();
    }

    @Override
    public void onPause() {
        // Stops the clock ticks, calls onCameraError on the torch controller, dismisses the
        // presenter, which reaches dismiss in this class, and cancels the shimmer before the
        // fragment leaves the foreground.
        stopClockTimer();
        recordController.onCameraError();
        presenter.dismiss();

        stopShimmer();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The clock only ticks again if refreshNightDisplay has already made it visible. Before
        // that, the title is still showing.
        if (isClockVisible()) startClockTimer();
        recordController.turnOnTorch();
        // For example, resuming at time t makes the first clock tick after t + 300000 ms stop the
        // shimmer.
        expiryTime = new Date().getTime() + DateUtils.MINUTE_IN_MILLIS * 5;
        presenter.setNightModeEnabled(true);
    }

    @Override
    public void onTorchStateChanged(boolean on) {
        // Keeps the toggle in step with the real torch state, then tells the host that recording
        // changed.
        binding.toggleButton.setChecked(on);
        listener.onRecordingChanged(on);
    }

    @Override
    public void showCountdown(long remainingMilis) {
        // Each call adds one more delayed pauseTracking. Earlier posts stay queued until they run
        // or dismiss removes them.
        uiHandler.postDelayed(this::pauseTracking, remainingMilis);
    }

    public void showHint() {
        animateSwipeHint();
    }

    public void pauseSession() {
        Logger2.tag("NightViewFragment").log("Session pause pressed");
        listener.onPauseRequested();
    }

    public void stopSession() {
        listener.onPauseRequested();
    }


    /**
     * Names this screen for analytics.
     */
    @Override
    public ScreenAnalytics getScreen() {
        return new ScreenAnalytics("night_screen");
    }

    public void resumeSession() {
        Logger2.tag("NightViewFragment").log("Session resume pressed");
        listener.onResumeRequested();
    }

    /**
     * Without camera permission, only the request is made. The host must pass the result to
     * onPermissionResult, and the torch is toggled only on a later tap.
     */
    public void startSession() {

        if (recordController.lacksCameraPermission()) {
            Logger2.tag("NightViewFragment").log("Needs permission");
            recordController.requestCameraPermission();
        } else {
            recordController.toggleTorch();
        }
    }

    public void showMainPage() {

        binding.viewPager.setCurrentItem(1);
    }

    /**
     * The shader is rebuilt whenever the drawable is resized, so the colours and the overlay
     * height are read at that time. The gradient runs vertically from the start colour to the mid
     * colour, holds the mid colour from 30% to 60% of the height, and returns to the start colour
     * at the bottom, repeating past the overlay's height.
     */
    public final void setupBackground() {
        ShapeDrawable.ShaderFactory shaderFactory = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                int color1 = ContextColors.getColor(getContext(), ColorRes.screen_night_view_gradient_start);
                int color2 = ContextColors.getColor(getContext(), ColorRes.screen_night_view_gradient_mid);

                return new LinearGradient(
                        0, 0,
                        0, binding.overlayView.getHeight(),
                        new int[]{color1, color2, color2, color1},
                        new float[]{0f, .3f, .6f, 1},
                        Shader.TileMode.REPEAT);
            }
        };

        PaintDrawable paintDrawable = new PaintDrawable();
        paintDrawable.setShape(new RectShape());
        paintDrawable.setShaderFactory(shaderFactory);

        binding.overlayView.setBackground(paintDrawable);
    }

    /**
     * Fades out any visible buttons, hides the delegate, stores the date for the countdown label,
     * switches to the clock and fades the label in upward.
     */
    public void showScheduledDate(Date selectedDate) {
        hideVisibleViews(binding.firstButton, binding.secondButton, binding.thirdButton);
        releaseScreenOn();
        scheduledDate = selectedDate;
        refreshNightDisplay();

        fadeIn(binding.secondLabel, true, null);
    }

    /**
     * The same as showScheduledDate, but it stores the selected date, which takes precedence in
     * updateClockLabels, and leaves the delegate as it is.
     */
    public void showSelectedDate(Date selectedDate) {

        if (!isAdded() || getActivity() == null) return;

        hideVisibleViews(binding.firstButton, binding.secondButton, binding.thirdButton);

        this.selectedDate = selectedDate;
        refreshNightDisplay();

        fadeIn(binding.secondLabel, true, null);
    }

    /**
     * Clears both dates, so the countdown label becomes empty. Once firstButton has faded out, or
     * at once if it is not visible, it refreshes the display and fades in thirdButton, the resume
     * button.
     */
    public void showResumeAfterFirstPanel() {
        if (!isAdded() || getActivity() == null) return;

        hideVisibleViews(binding.secondButton, binding.secondLabel, binding.firstButton);
        releaseScreenOn();

        selectedDate = null;
        scheduledDate = null;

        AnimationListenerAdapter animationListenerAdapter = new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                refreshNightDisplay();
                fadeIn(binding.thirdButton, false, null);
                fadeOut(binding.firstButton, false, null);
            }
        };
        // Calling the end callback with a null animation makes the follow-up steps run at once
        // when there is nothing to wait for.
        if (binding.firstButton.getVisibility() == View.VISIBLE) {
            fadeOut(binding.firstButton, false, animationListenerAdapter);
        } else {
            animationListenerAdapter.onAnimationEnd(null);
        }
    }

    /**
     * Mirrors showResumeAfterFirstPanel, but waits on secondButton instead. It then shows the
     * delegate when no session is active.
     */
    public void showResumeAfterSecondPanel() {
        if (!isAdded() || getActivity() == null) return;

        hideVisibleViews(binding.secondButton, binding.secondLabel, binding.firstButton);
        releaseScreenOn();

        selectedDate = null;
        scheduledDate = null;

        AnimationListenerAdapter animationListenerAdapter = new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                refreshNightDisplay();
                fadeIn(binding.thirdButton, false, null);
                fadeOut(binding.secondButton, false, null);
            }
        };
        if (binding.secondButton.getVisibility() == View.VISIBLE) {
            fadeOut(binding.secondButton, false, animationListenerAdapter);
        } else {
            animationListenerAdapter.onAnimationEnd(null);
        }

        // the active session id is kept in settings in both tracking modes
        Long sessionId = settings.getActiveSessionId();
        // With no active session id, the delegate is shown through keepScreenOn.
        if (sessionId == null) {
            keepScreenOn();
        }
    }

    /**
     * Fills the labels at once and starts the one-second ticks. Only the first call, while the
     * title is still visible, cross-fades the title into the clock and fades out the first label.
     * Later calls skip that branch because the title is then invisible.
     */
    public final void refreshNightDisplay() {
        updateClockLabels();
        startClockTimer();
        if (binding.titleText.getVisibility() == View.VISIBLE) {
            fadeOut(binding.titleText, true, new AnimationListenerAdapter() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    fadeIn(binding.autofitText, true, null);
                }
            });
            fadeOut(binding.firstLabel, true, null);
        }
    }

    /**
     * Stopping any earlier chain first keeps a single tick chain running. The first update comes
     * after 1000 ms, and the runnable posts itself again each second until the fragment is
     * detached or stopClockTimer removes it.
     */
    public void startClockTimer() {
        stopClockTimer();
        timerHandler = new Handler();
        timerHandler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        if (!isDetached()) {
                            updateClockLabels();
                            timerHandler.postDelayed(this, 1000);
                        }
                    }
                },
                1000);
    }

    /**
     * Called once the pager has faded in, when its page views can be found. The click listener is
     * attached on every call, but a running shimmer is left alone and not restarted. A new one
     * runs on a 3000 ms cycle with the inactive and highlight colours.
     */
    public final void initShimmerText() {

        shimmerTextView3 = binding.viewPager.findViewById(IdRes.night_pinch_txt3);
        View viewForShimmerAnimation = binding.viewPager.findViewById(IdRes.night_pinch_txt_viewforshimmeranimation);
        whiteHalo1 = binding.viewPager.findViewById(IdRes.night_pinch_txt_whitehalo1);

        viewForShimmerAnimation.setOnClickListener(this::onShimmerClick);

        if (shimmer != null && shimmer.isAnimating()) return;

        shimmer = new Shimmer().setDuration(3000);
        shimmerTextView3.setTextColor(ContextColors.getColor(getActivity(), ColorRes.night_view_shimmer_inactive_color));
        shimmerTextView3.setHighlightColor(ContextColors.getColor(getActivity(), ColorRes.night_view_shimmer_highlight_color));

        shimmer.start(shimmerTextView3);

    }

    public void stopClockTimer() {
        if (timerHandler != null) {
            // A null token removes every pending callback and message on this handler.
            timerHandler.removeCallbacksAndMessages(null);
            timerHandler = null;
        }
    }

    /**
     * Keeps both dates. It waits on the countdown label first and then on thirdButton, then
     * refreshes the display and leaves only firstButton, the one wired to onStopClick, fading in.
     */
    public void dismissFirstPanel() {
        if (!isAdded() || getActivity() == null) return;

        hideVisibleViews(binding.secondButton);
        releaseScreenOn();

        AnimationListenerAdapter animationListenerAdapter = new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                refreshNightDisplay();
                fadeIn(binding.firstButton, false, null);
                fadeOut(binding.thirdButton, false, null);
                fadeOut(binding.secondLabel, false, null);
            }
        };
        if (binding.secondLabel.getVisibility() == View.VISIBLE) {
            fadeOut(binding.secondLabel, true, animationListenerAdapter);
        } else if (binding.thirdButton.getVisibility() == View.VISIBLE) {
            fadeOut(binding.thirdButton, true, animationListenerAdapter);
        } else {
            animationListenerAdapter.onAnimationEnd(null);
        }
    }

    public void dismissSecondPanel() {
        // Requires the fragment to be resumed, which is a stricter check than the other panel
        // methods use.
        if (!isResumed() || getActivity() == null) return;

        hideVisibleViews(binding.secondLabel);
        releaseScreenOn();

        // Only selectedDate is cleared, so the countdown label falls back to scheduledDate if one
        // is set.
        selectedDate = null;

        // After the wait, secondButton, the pause button, fades in and the other two buttons fade
        // out.
        AnimationListenerAdapter animationListenerAdapter = new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                refreshNightDisplay();
                fadeIn(binding.secondButton, false, null);
                fadeOut(binding.firstButton, false, null);
                fadeOut(binding.thirdButton, false, null);
            }
        };
        if (binding.firstButton.getVisibility() == View.VISIBLE) {
            fadeOut(binding.firstButton, true, animationListenerAdapter);
        } else if (binding.thirdButton.getVisibility() == View.VISIBLE) {
            fadeOut(binding.thirdButton, true, animationListenerAdapter);
        } else {
            animationListenerAdapter.onAnimationEnd(null);
        }
    }


    /**
     * Setting the field to null lets the next initShimmerText build a new shimmer instead of
     * returning early.
     */
    public final void stopShimmer() {
        if (shimmer != null) {
            shimmer.cancel();
        }
        shimmer = null;
    }

    /**
     * Switches visibility at once, without animation, leaving only the resume button.
     * showIdleStateCopy does the same.
     */
    public void showIdleState() {
        binding.firstButton.setVisibility(View.INVISIBLE);
        binding.secondButton.setVisibility(View.INVISIBLE);
        binding.thirdButton.setVisibility(View.VISIBLE);
    }

    public void showIdleStateCopy() {
        binding.firstButton.setVisibility(View.INVISIBLE);
        binding.secondButton.setVisibility(View.INVISIBLE);
        binding.thirdButton.setVisibility(View.VISIBLE);
    }

    /**
     * Shows only firstButton, with no animation.
     */
    public void showFirstPanel() {
        binding.firstButton.setVisibility(View.VISIBLE);
        binding.secondButton.setVisibility(View.INVISIBLE);
        binding.thirdButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows only secondButton, with no animation.
     */
    public void showSecondPanel() {
        binding.firstButton.setVisibility(View.INVISIBLE);
        binding.secondButton.setVisibility(View.VISIBLE);
        binding.thirdButton.setVisibility(View.INVISIBLE);
    }

    /**
     * The pager's page views can be looked up once the fade-in ends. The isAdded check covers an
     * animation that ends after the fragment has been detached.
     */
    public void showPanelAfterFade() {
        fadeIn(binding.viewPager, false, new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (!isAdded()) return;
                getActivity().runOnUiThread(() -> initShimmerText());
            }
        });
    }

    public final void updateClockLabels() {
        if (!isAdded())
            return;
        Context context = getActivity();
        if (context == null)
            return;

        // Follows the system 24-hour setting. For example, 21:05 shows as "21:05" with H:mm and as
        // "9:05" with h:mm, since the pattern has no AM/PM marker.
        String format = DateFormat.is24HourFormat(getContext()) ? "H:mm" : "h:mm";
        SimpleDateFormat sdf_24 = new SimpleDateFormat(format, Locale.getDefault());
        Date curDate = new Date();
        String curtime = sdf_24.format(curDate);

        binding.autofitText.setText(curtime);

        // The label stays empty when neither date is set. Otherwise it counts down to
        // selectedDate, or to scheduledDate when selectedDate is null.
        String label = "";
        if (selectedDate != null) {

            label = formatRelativeTime(selectedDate);
        } else if (scheduledDate != null) {
            label = formatRelativeTime(scheduledDate);
        }
        binding.secondLabel.setText(label);

        // The shimmer expiry is checked on each tick, so it takes effect within about a second of
        // expiryTime.
        final Date now = new Date();
        if (now.getTime() > this.expiryTime) {
            stopShimmer();
        }
    }


    /**
     * Rounds the minutes left up and never shows less than 1. For example, 90 s ahead gives 1.5,
     * which becomes 2; 10 s ahead gives 1; a date already 3 minutes past gives −3, which the max
     * raises to 1.
     */
    public final String formatRelativeTime(Date selectedDateIn) {
        float f_delayminutes = (selectedDateIn.getTime() - new Date().getTime()) / (float) DateUtils.MINUTE_IN_MILLIS;
        int delayminutes = (int) Math.ceil(f_delayminutes);
        return getString(StringRes.night_view_minutes_left, Math.max(delayminutes, 1));
    }

    /**
     * The host activity forwards the permission result here, and the torch controller handles it.
     */
    public void onPermissionResult(int requestCode, int[] grantResults) {
        recordController.onPermissionResult(requestCode, grantResults);
    }


    /**
     * The title text is left out because updateTimeTextColor animates it on its own.
     */
    public final void applyTextColor(int color) {
        if (!isAdded()) return;
        binding.autofitText.setTextColor(color);
        binding.firstButton.setTextColor(color);
        binding.secondButton.setTextColor(color);
        binding.thirdButton.setTextColor(color);
        binding.secondLabel.setTextColor(color);
        if (shimmerTextView3 != null) shimmerTextView3.setTextColor(color);
    }

    @Override
    public void setNightModeEnabled(boolean enabled) {
        if (!isAdded()) return;

        // whiteHalo1 is set only by initShimmerText, so this does nothing until the pager has
        // faded in and its page is found.
        if (binding.overlayView == null
                || binding.secondView == null
                || whiteHalo1 == null
                || binding.toggleButton == null) return;

        final int startColor = ContextColors.getColor(getContext(), ColorRes.night_full_sun_color);
        // Enabling takes effect at once: the overlay becomes fully opaque, the other views are set
        // to 0.65, and the text takes the full-sun colour.
        if (enabled) {
            binding.overlayView.setAlpha(1f);
            binding.secondView.setAlpha(0.65f);
            whiteHalo1.setAlpha(0.65f);
            binding.toggleButton.setAlpha(0.65f);
            applyTextColor(startColor);
        } else {
            // Disabling runs three 30-second animators side by side: one for view alpha through
            // updateAlphaAnimation, one for the shared text colour through updateBackgroundColor,
            // and one for the title colour through updateTimeTextColor.
            ValueAnimator alphaAnimation = ValueAnimator.ofObject(new FloatEvaluator(), 0, 1);
            alphaAnimation.setDuration(30L * DateUtils.SECOND_IN_MILLIS);
            alphaAnimation.addUpdateListener(animation -> updateAlphaAnimation(0.65f, animation));
            alphaAnimation.start();
            int startTextColor = ContextColors.getColor(getContext(), ColorRes.night_full_sun_color);
            int endTextColor = ContextColors.getColor(getContext(), ColorRes.star_lit_dawn_color);
            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), startTextColor, startColor);
            colorAnimation.setDuration(30 * DateUtils.SECOND_IN_MILLIS);
            colorAnimation.addUpdateListener(this::updateBackgroundColor);
            colorAnimation.start();

            ValueAnimator colorAnimation2 = ValueAnimator.ofObject(new ArgbEvaluator(), endTextColor, startColor);
            colorAnimation2.setDuration(30 * DateUtils.SECOND_IN_MILLIS);
            colorAnimation2.addUpdateListener(this::updateTimeTextColor);
            colorAnimation2.start();
        }
    }

    public final void releaseScreenOn() {
        visibilityController.setVisible(false);
    }

    @Override
    public void dismiss() {
        // Removes every pending post on uiHandler, which in this class only carries the delayed
        // pauseTracking calls from showCountdown.
        uiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Becomes true once refreshNightDisplay has faded the clock in. onResume uses it to decide
     * whether to restart the ticks.
     */
    public boolean isClockVisible() {
        return binding.autofitText.getVisibility() == View.VISIBLE;
    }

    /**
     * Only views that are visible now are faded out, downward and with no end callback.
     */
    public void hideVisibleViews(View... views) {
        for (View v : views) {
            if (v.getVisibility() == View.VISIBLE) {
                fadeOut(v, false, null);
            }
        }
    }

    /**
     * An added fragment with a view already visible still calls the listener, with a null
     * animation, so callers' chains go on. Otherwise the view is made visible at once and the
     * animation, upward or plain, fades it in.
     */
    public final void fadeIn(final View view, boolean upwards, final AnimationListenerAdapter listener) {
        if (!isAdded() || view.getVisibility() == View.VISIBLE) {
            if (listener != null) {
                listener.onAnimationEnd(null);
            }
            return;
        }
        view.requestLayout();
        view.setVisibility(View.VISIBLE);
        Animation fadeInAnimation = AnimationUtils.loadAnimation(getContext(), upwards ? AnimRes.fade_in_up : AnimRes.fade_in);
        if (listener != null) {
            fadeInAnimation.setAnimationListener(listener);
        }
        view.clearAnimation();
        view.setAnimation(fadeInAnimation);
    }

    /**
     * When the fragment is not attached, or the view is not visible, the listener is called at
     * once with a null animation. Otherwise the view becomes INVISIBLE only when the fade ends, so
     * it keeps its layout space, and the caller's listener runs after that.
     */
    public final void fadeOut(final View view, boolean upwards, final AnimationListenerAdapter listener) {
        Context context = getContext();

        if (!isAdded() || context == null) {
            if (listener != null) {
                listener.onAnimationEnd(null);
            }
            return;
        }

        if (view.getVisibility() == View.VISIBLE) {
            Animation fadeOutAnimation = AnimationUtils.loadAnimation(context, upwards ? AnimRes.fade_out_up : AnimRes.fade_out);
            fadeOutAnimation.setAnimationListener(new AnimationListenerAdapter() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.INVISIBLE);
                    if (listener != null) {
                        listener.onAnimationEnd(animation);
                    }
                }
            });
            view.clearAnimation();
            view.setAnimation(fadeOutAnimation);
        } else {
            if (listener != null) {
                listener.onAnimationEnd(null);
            }
        }
    }

    /**
     * Implemented by the host activity. The torch reports through onRecordingChanged, the pause
     * and stop buttons call onPauseRequested, the resume button and the delegate's action call
     * onResumeRequested, and a swipe to page 0 calls onStopRequested.
     */
    public interface SessionListener {

        void onRecordingChanged(boolean on);

        void onPauseRequested();

        void onResumeRequested();

        void onStopRequested();

    }

}
