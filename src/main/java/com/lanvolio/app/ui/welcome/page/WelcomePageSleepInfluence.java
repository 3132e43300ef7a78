/*
 * Runs a looping demo that cycles through three states: baseline, wine and mouthpiece. Each state
 * sets a name, fixed pie-chart values and one highlighted background, then starts two animations.
 * When a state's scale animation ends, its listener moves to the next state, and the mouthpiece
 * state leads back to baseline, but only while active is true. showBaselineState starts the loop
 * and sets active; hideAllStates clears it and stops the animations. onCreateView must run first,
 * because it loads the drawables and animations that the state methods use.
 */
package com.lanvolio.app.ui.welcome.page;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.AnimationEndListener;
import com.lanvolio.app.ui.views.reports.ScorePieChart;
import com.lanvolio.app.ui.views.reports.SessionCalculationParameters;

public class WelcomePageSleepInfluence extends WelcomePageBase {

    @BindView(R.id.dayPieChart)
    ScorePieChart scorePieChart;

    @BindView(R.id.sleep_influence_name)
    TextView sleepInfluenceName;

    @BindView(R.id.sleep_influence_baseline)
    ImageView sleepInfluenceBaseline;

    @BindView(R.id.sleep_influence_wine)
    ImageView sleepInfluenceWine;

    @BindView(R.id.sleep_influence_mouth)
    ImageView sleepInfluenceMouth;

    @BindView(R.id.baseline_fade)
    View baselineFade;

    @BindView(R.id.wine_fade)
    View wineFade;

    @BindView(R.id.mouth_fade)
    View mouthFade;

    @BindView(R.id.button_view)
    Button nextButton;

    /**
     * Both are loaded in onCreateView; the current state's image gets the light grey one, and the
     * other two images get the grey one.
     */
    private Drawable greyBackground;
    private Drawable lightGreyBackground;

    /**
     * Each state animation carries a listener, set in onCreateView, that starts the following
     * state when the animation ends.
     */
    private Animation baselineAnimation;
    private Animation wineAnimation;
    private Animation mouthAnimation;
    /**
     * One fade animation object is shared by the three fade views and restarted by whichever state
     * is entered.
     */
    private Animation fadeAnimation;

    /**
     * True from showBaselineState until hideAllStates; the end listeners check it, so the cycle
     * stops once the page is hidden.
     */
    private boolean active;

    public void onNextClicked(View view) {
        goNext(view);
    }

    private void goNext(View view) {
        nextListener.next();
    }

    /**
     * Last state of the cycle; when its mouth animation ends, showBaselineState runs again. Only
     * the mouth image gets the light grey background.
     */
    private void showMouthpieceState() {
        sleepInfluenceName.setText(R.string.MOUTHPIECE);
        scorePieChart.setScoreText(6);
        scorePieChart.setPercentageValues(
                5, 6, 6
        );
        scorePieChart.setSessionCalculationParameters(6, new SessionCalculationParameters(25, 24, 111));
        sleepInfluenceBaseline.setBackgroundDrawable(greyBackground);
        sleepInfluenceWine.setBackgroundDrawable(greyBackground);
        sleepInfluenceMouth.setBackgroundDrawable(lightGreyBackground);
        sleepInfluenceMouth.startAnimation(mouthAnimation);
        mouthFade.startAnimation(fadeAnimation);
    }

    /**
     * Middle state, reached when the baseline animation ends; when its own animation ends, the
     * mouthpiece state follows.
     */
    private void showWineState() {
        sleepInfluenceName.setText(R.string.ALCOHOL);
        scorePieChart.setScoreText(40);
        scorePieChart.setPercentageValues(
                18, 32, 40
        );
        scorePieChart.setSessionCalculationParameters(40, new SessionCalculationParameters(25, 24, 111));
        sleepInfluenceBaseline.setBackgroundDrawable(greyBackground);
        sleepInfluenceWine.setBackgroundDrawable(lightGreyBackground);
        sleepInfluenceMouth.setBackgroundDrawable(greyBackground);
        sleepInfluenceWine.startAnimation(wineAnimation);
        wineFade.startAnimation(fadeAnimation);
    }

    /**
     * Only this state sets active, so calling it starts the loop; the mouthpiece animation's end
     * also calls it again on each pass.
     */
    @Override
    public void showBaselineState() {
        active = true;
        sleepInfluenceName.setText(R.string.BASELINE);
        scorePieChart.setScoreText(25);
        scorePieChart.setPercentageValues(
                15, 25, 3
        );
        scorePieChart.setSessionCalculationParameters(25, new SessionCalculationParameters(25, 24, 111));
        sleepInfluenceBaseline.setBackgroundDrawable(lightGreyBackground);
        sleepInfluenceWine.setBackgroundDrawable(greyBackground);
        sleepInfluenceMouth.setBackgroundDrawable(greyBackground);
        sleepInfluenceBaseline.startAnimation(baselineAnimation);
        baselineFade.startAnimation(fadeAnimation);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.welcome_page_4, container, false);
        ButterKnife.bind(this, view);
        if (nextListener != null) {
            nextButton.setOnClickListener(new SleepInfluenceNextListener(this));
        }
        // Animation is enabled on the chart before any state pushes values into it.
        scorePieChart.setAnimationEnabled(true);

        // Loaded here because getContext is available once the fragment creates its view; the
        // state methods need these drawables to be non-null.
        greyBackground = ContextCompat.getDrawable(getContext(), R.drawable.sleep_influence_bg_grey);
        lightGreyBackground = ContextCompat.getDrawable(getContext(), R.drawable.sleep_influence_bg_light_grey);

        fadeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_out_fade_out_small);
        baselineAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_out_tiny);
        // The chain baseline, wine, mouthpiece, baseline is fixed here at view creation, and each
        // listener checks active only at the moment its animation ends.
        baselineAnimation.setAnimationListener(new AnimationEndListener() {
            public void onAnimationEnd(Animation animation) {
                if (active) {
                    showWineState();
                }
            }
        });
        // Baseline, wine and mouth load the same animation resource as separate objects, because
        // each needs its own end listener.
        wineAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_out_tiny);
        wineAnimation.setAnimationListener(new AnimationEndListener() {
            public void onAnimationEnd(Animation animation) {
                if (active) {
                    showMouthpieceState();
                }
            }
        });
        mouthAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_out_tiny);
        mouthAnimation.setAnimationListener(new AnimationEndListener() {
            public void onAnimationEnd(Animation animation) {
                if (active) {
                    showBaselineState();
                }
            }
        });

        return view;
    }

    @Override
    public void hideAllStates() {
        // active is cleared before the animations are stopped, so any end callback that still
        // arrives does not start the next state.
        active = false;
        clearFadeAnimation(sleepInfluenceBaseline);
        clearFadeAnimation(sleepInfluenceWine);
        clearFadeAnimation(sleepInfluenceMouth);
        clearFadeAnimation(baselineFade);
        clearFadeAnimation(wineFade);
        clearFadeAnimation(mouthFade);
    }

    /**
     * Skips null views, which covers a call made before the views are bound or after unbind has
     * nulled them.
     */
    private void clearFadeAnimation(View fadeView) {
        if (fadeView!=null) {
            fadeView.clearAnimation();
        }
    }
}
