/*
 * Cycles without end through three sleep influences: baseline, alcohol and mouthpiece. Each step
 * sets the name, the pie chart score and slices, and gives its own icon the active background.
 * showBaseline starts the cycle; each icon animation's end listener calls the next step while the
 * animating flag is true, and mouthpiece leads back to baseline. stopAnimations clears the flag
 * and every running animation, which breaks the chain. The show methods need the views and
 * animations set up in onCreateView.
 */
package com.lanvolio.app.welcome.page;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.AnimationEndListener;
import com.lanvolio.app.ui.views.reports.ScorePieChart;

public class WelcomePageSleepInfluence extends WelcomePageFragment {

    @BindView(R.id.pie_chart)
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
     * The light-grey drawable marks the current influence's icon and the grey one the other two;
     * each drawable instance is shared by several icons.
     */
    private Drawable activeBackground;
    private Drawable inactiveBackground;

    private Animation baselineAnimation;
    private Animation wineAnimation;
    private Animation mouthAnimation;
    /**
     * A single fade animation object is started on whichever fade view belongs to the current
     * step.
     */
    private Animation fadeAnimation;
    /**
     * True from showBaseline until stopAnimations; the end listeners chain to the next step only
     * while it is set.
     */
    private boolean animating;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.welcome_page_4, container, false);
        ButterKnife.bind(this, view);

        if (listener != null) {
            nextButton.setOnClickListener(clickedView -> listener.onNextClicked());
        }

        scorePieChart.setAnimationEnabled(true);

        inactiveBackground = ContextCompat.getDrawable(getContext(), R.drawable.sleep_influence_bg_grey);
        activeBackground = ContextCompat.getDrawable(getContext(), R.drawable.sleep_influence_bg_light_grey);

        fadeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_out_fade_out_small);

        baselineAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_out_tiny);
        // Baseline ends, then alcohol follows.
        baselineAnimation.setAnimationListener(new AnimationEndListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once stopAnimations has cleared the flag, an end callback that still arrives
                // starts nothing new.
                if (animating) {
                    showAlcohol();
                }
            }
        });
        wineAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_out_tiny);
        // Alcohol ends, then mouthpiece follows.
        wineAnimation.setAnimationListener(new AnimationEndListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animating) {
                    showMouthpiece();
                }
            }
        });
        mouthAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_out_tiny);
        // Mouthpiece ends, then baseline follows; showBaseline sets the flag again, so the loop
        // runs until stopAnimations.
        mouthAnimation.setAnimationListener(new AnimationEndListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animating) {
                    showBaseline();
                }
            }
        });

        return view;
    }

    public void stopAnimations() {
        // The flag is cleared before the animations, so no end callback fired by the clearing can
        // start the next step.
        animating = false;
        clearViewAnimation(sleepInfluenceBaseline);
        clearViewAnimation(sleepInfluenceWine);
        clearViewAnimation(sleepInfluenceMouth);
        clearViewAnimation(baselineFade);
        clearViewAnimation(wineFade);
        clearViewAnimation(mouthFade);
    }

    private void clearViewAnimation(View view) {
        // Views are null until onCreateView binds them, so stopAnimations can be called before
        // this page's view exists.
        if (view != null) {
            view.clearAnimation();
        }
    }

    public void showBaseline() {
        // The only place the flag is set to true, so the cycle must be entered through this
        // method.
        animating = true;
        sleepInfluenceName.setText(R.string.baseline);
        // Example: baseline shows score "25" with slices 0.15, 0.25 and 0.3 on a maximum of 1.0;
        // alcohol uses "40" with 0.18, 0.32 and 0.4, and mouthpiece uses "6" with 0.05, 0.06 and
        // 0.06.
        scorePieChart.setScore("25");
        scorePieChart.setMaxValue(1.0f);
        scorePieChart.setValues(0.15f, 0.25f, 0.3f);
        sleepInfluenceBaseline.setBackgroundDrawable(activeBackground);
        sleepInfluenceWine.setBackgroundDrawable(inactiveBackground);
        sleepInfluenceMouth.setBackgroundDrawable(inactiveBackground);
        sleepInfluenceBaseline.startAnimation(baselineAnimation);
        baselineFade.startAnimation(fadeAnimation);
    }

    /**
     * Reached only from the baseline animation's end while animating is true; it leaves the flag
     * unchanged.
     */
    private void showAlcohol() {
        sleepInfluenceName.setText(R.string.factor_alcohol);
        scorePieChart.setScore("40");
        scorePieChart.setMaxValue(1.0f);
        scorePieChart.setValues(0.18f, 0.32f, 0.4f);
        sleepInfluenceBaseline.setBackgroundDrawable(inactiveBackground);
        sleepInfluenceWine.setBackgroundDrawable(activeBackground);
        sleepInfluenceMouth.setBackgroundDrawable(inactiveBackground);
        sleepInfluenceWine.startAnimation(wineAnimation);
        wineFade.startAnimation(fadeAnimation);
    }

    /**
     * Reached only from the wine animation's end; its own animation's end leads back to
     * showBaseline.
     */
    private void showMouthpiece() {
        sleepInfluenceName.setText(R.string.remedy_mouthpiece);
        scorePieChart.setScore("6");
        scorePieChart.setMaxValue(1.0f);
        scorePieChart.setValues(0.05f, 0.06f, 0.06f);
        sleepInfluenceBaseline.setBackgroundDrawable(inactiveBackground);
        sleepInfluenceWine.setBackgroundDrawable(inactiveBackground);
        sleepInfluenceMouth.setBackgroundDrawable(activeBackground);
        sleepInfluenceMouth.startAnimation(mouthAnimation);
        mouthFade.startAnimation(fadeAnimation);
    }

}
