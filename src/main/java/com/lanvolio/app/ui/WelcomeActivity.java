/*
 * Runs a five-page welcome tutorial in a ViewPager with a dot indicator, a pulsing next arrow and
 * a close button. onCreate binds the views, installs the pager and its page-change listener, and
 * places the background circle whenever the container is laid out. Page changes keep the indicator
 * in step and hide the arrow on the last page. The first time index 3 is shown, they also queue
 * timed cross-fades of four corner images through a Handler that onPause empties. Pages call back
 * through WelcomeNavigator to advance, or to end the activity with a result code.
 */
package com.lanvolio.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvolio.app.R;
import com.lanvolio.app.nightview.NightViewBackground;
import com.lanvolio.app.ui.base.LanvoLioBaseActivity;
import com.lanvolio.app.ui.views.PagerIndicator;

public class WelcomeActivity extends LanvoLioBaseActivity implements WelcomePageFragment.WelcomeNavigator {

    /**
     * These fields stay null until ButterKnife.bind in onCreate fills them from the layout set
     * just before it.
     */
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.indicator_dots_layout)
    PagerIndicator indicator;
    @BindView(R.id.indicator_next_button)
    View nextArrowView;
    @BindView(R.id.background)
    NightViewBackground background;

    private PagerAdapter adapter;
    private Animation arrowAnimation;

    /**
     * Set the first time page index 3 is selected, so the corner cross-fades are queued only once
     * per activity instance.
     */
    private boolean tutorialPromptShown;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.tutorial_welcome_title);

        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);

        // The Handler is tied to the thread calling onCreate, the main thread, so the delayed
        // cross-fades run where views may be touched.
        handler = new Handler();

        setupPager();

        // Steps one page forward; onPageSelected hides the arrow on the last page, so it can only
        // be clicked while a next page exists.
        nextArrowView.setOnClickListener(v -> pager.setCurrentItem(pager.getCurrentItem() + 1));

        // Kept in a field so onPageSelected can restart the same pulse when the arrow reappears.
        arrowAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out_and_in);

        nextArrowView.startAnimation(arrowAnimation);
        tutorialPromptShown = false;

        // Position the background circle once the container has been measured
        final View container = findViewById(R.id.container);

        // The listener stays registered, so the circle is recomputed on every layout pass. With
        // width 1000 and height 1600: circleSize = min(810, 1024) = 810, spacing 135 and circleTop
        // = 395 - 270 = 125. The centre is then (500, 530) and the radius is (int)(405 * 0.9) =
        // 364.
        container.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            int width = container.getMeasuredWidth();
            int height = container.getMeasuredHeight();
            int circleSize = (int) Math.min(width * 0.81, height * 0.64);
            int spacing = circleSize / 6;
            int circleTop = (height - circleSize) / 2 - spacing * 2;
            background.setCircle(width / 2, circleTop + circleSize / 2, (int) (circleSize / 2 * 0.9F));
        });
    }

    /**
     * Ends without setResult, so the caller gets the default RESULT_CANCELED rather than one of
     * the tutorial result codes.
     */
    @OnClick(R.id.indicator_close_button)
    void onCloseButtonClicked() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getAnalytics().trackScreen("Welcome");
    }

    private void setupPager() {
        this.adapter = new WelcomePagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(pageChangeListener);
        indicator.setPageCount(adapter.getCount());
    }

    /**
     * Both ids are looked up in the whole activity hierarchy, which includes the pager's page
     * views, and the two fades run at the same time.
     */
    private void crossFadeViews(int toHideResId, int toShowResId) {
        final View toHide = findViewById(toHideResId);
        final Animation fadeOut = AnimationUtils.loadAnimation(this.getApplicationContext(),
                                                               R.anim.fade_out);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // NOT USED
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view leaves the layout only when the fade-out ends, so it stays drawn while
                // fading.
                toHide.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // NOT USED
            }

        });

        View toShow = findViewById(toShowResId);
        // findViewById returns null when no view has that id, so each half of the cross-fade is
        // skipped on its own.
        if (toShow != null) {
            toShow.setVisibility(View.VISIBLE);

            toShow.startAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(),
                                                               R.anim.fade_in));
        }

        if (toHide != null) {
            toHide.startAnimation(fadeOut);
        }
    }

    private void startIconAnimations() {
        // The four corners cross-fade in turn at 500, 1000, 1500 and 2000 ms.
        handler.postDelayed(() -> crossFadeViews(R.id.imageViewTopLeft, R.id.imageViewTopLeftIcon), 500);

        handler.postDelayed(() -> crossFadeViews(R.id.imageViewTopRight, R.id.imageViewTopRightIcon), 1000);

        handler.postDelayed(() -> crossFadeViews(R.id.imageViewBottomRight, R.id.imageViewBottomRightIcon), 1500);

        handler.postDelayed(() -> crossFadeViews(R.id.imageViewBottomLeft, R.id.imageViewBottomLeftIcon), 2000);
    }

    @Override
    protected void onPause() {
        // A null token matches every queued callback, so no cross-fade runs after the activity
        // leaves the foreground.
        handler.removeCallbacksAndMessages(null);
        super.onPause();
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
    }

    @Override
    public void onTutorialCompleted() {
        // Completion and skipping are told apart by result code: RESULT_FIRST_USER here,
        // RESULT_FIRST_USER + 1 when skipped.
        setResult(RESULT_FIRST_USER);
        finish();
    }

    @Override
    public void onTutorialSkipped() {
        setResult(RESULT_FIRST_USER + 1);
        finish();
    }

    @Override
    public void goToNextPage() {
        this.pager.setCurrentItem(this.pager.getCurrentItem() + 1, true);
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // NOT IMPLEMENTED
        }

        @Override
        public void onPageSelected(int position) {
            indicator.setActivePage(position);
            // With five pages this is position 4; the arrow keeps its space (INVISIBLE) and its
            // pulse stops.
            if (adapter.getCount() - 1 == position) {
                WelcomeActivity.this.nextArrowView.setVisibility(View.INVISIBLE);
                WelcomeActivity.this.nextArrowView.clearAnimation();
            } else if (WelcomeActivity.this.nextArrowView.getVisibility() != View.VISIBLE) {
                WelcomeActivity.this.nextArrowView.setVisibility(View.VISIBLE);
                WelcomeActivity.this.nextArrowView.startAnimation(arrowAnimation);
            }

            if (position == 3 && !tutorialPromptShown) {
                startIconAnimations();
                tutorialPromptShown = true;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // NOT IMPLEMENTED
        }
    };

    /**
     * Adapter supplying the five welcome pages.
     */
    private class WelcomePagerAdapter extends android.support.v4.app.t {

        public WelcomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment a(int position) {
            return WelcomePageFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            // Fixed at five; this sets the indicator's dot count and which position counts as last
            // in onPageSelected.
            return 5;
        }
    }
}
