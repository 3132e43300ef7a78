/*
 * Runs the onboarding flow as a five-page ViewPager with a page indicator and a skip button.
 * onCreate inflates the binding, wires the skip button, sets the skip button's visibility from
 * Settings and builds the pager. Pages call back through OnboardingListener to advance one page,
 * to ask for the record-audio permission, or to finish. Every exit path except the system
 * finishing the activity clears the show-onboarding setting. Completing returns result 1 and
 * skipping returns 3, while the skip button and back leave the default result.
 */
package com.lanvolio.app.ui.welcome;

import onboarding.OnboardingListener;
import onboarding.DemoPageFragment;
import onboarding.PermissionPageFragment;
import onboarding.ReadyPageFragment;
import onboarding.FinishPageFragment;
import onboarding.WelcomePageFragment;

import pager.OnboardingPagerAdapter;
import pager.OnboardingPageTransformer;

import res.AppStrings;

import di.Injector;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.lanvolio.app.service.AnalyticsTracker;
import com.lanvolio.app.service.BackupService;
import com.lanvolio.app.service.Settings;

import base.BaseDebugActivity;

import databinding.WelcomeActivityBinding;

import data.DataSource;

import res.ActionBarIds;
import res.TransitionAnimations;

public class WelcomeActivity extends BaseDebugActivity implements OnboardingListener {

    public WelcomeActivityBinding binding = null;
    public final Settings settings = Injector.get(Settings.class);

    public OnboardingPagerAdapter pagerAdapter;
    public Handler handler;

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            binding.pageIndicator.setActivePage(position);

            // Update the fragment states after a short delay
            binding.viewPager.postDelayed(() -> updateFragmentStates(position), 100);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        // A child's index is used as the adapter page index: the page at position is activated and
        // every other page is deactivated.
        public final void updateFragmentStates(int position) {
            for (int i = 0; i < binding.viewPager.getChildCount(); i++) {
                if (i == position) {
                    pagerAdapter.getPage(i).activate();
                } else {
                    pagerAdapter.getPage(i).deactivate();
                }
            }
        }
    };

    private void setupClickListeners() {
        binding.skipButton.setOnClickListener((View v) -> {
            onSkipClicked(v);
        });
    }

    private void onSkipClicked(View v) {
        finishOnboarding();
    }

    public final void updateSkipButtonVisibility() {
        // INVISIBLE rather than GONE keeps the button's layout space when it is hidden for users
        // who have finished onboarding before.
        binding.skipButton.setVisibility(settings.isOnboardingComplete() ? View.INVISIBLE : View.VISIBLE);
    }

    public final void setupPager() {
        DemoPageFragment demoPageFragment = new DemoPageFragment();
        // Only the demo page gets a BackupService from the Demo data source instead of the default
        // one.
        BackupService demoService = Injector.get(BackupService.class, DataSource.Demo);
        demoPageFragment.setBackupService(demoService);

        pagerAdapter = new OnboardingPagerAdapter(getSupportFragmentManager());
        // The order of these adds fixes the page indices: welcome 0, permission 1, demo 2, ready
        // 3, finish 4.
        pagerAdapter.add(new WelcomePageFragment(), this);
        pagerAdapter.add(new PermissionPageFragment(), this);
        pagerAdapter.add(demoPageFragment, this);
        pagerAdapter.add(new ReadyPageFragment(), this);
        pagerAdapter.add(new FinishPageFragment(), this);

        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.setOnPageChangeListener(pageChangeListener);
        // A limit of 15 is above the five pages, so once created all pages stay attached, and
        // updateFragmentStates can reach each of them.
        binding.viewPager.setOffscreenPageLimit(15);
        binding.viewPager.setPageTransformer(true, new OnboardingPageTransformer());
        binding.pageIndicator.setPageCount(pagerAdapter.getCount());
    }

    @Override
    public void requestAudioPermission() {
        // if we already have permission then continue on
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
            != PackageManager.PERMISSION_GRANTED) {
            // Request code 143 is not checked when the result arrives.
            ActivityCompat.requestPermissions(
                this,
                new String[]{ Manifest.permission.RECORD_AUDIO },
                143
            );
        } else {
            goToNextPage();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Advances whether the permission was granted or denied, for example from the permission
        // page 1 to the demo page 2.
        goToNextPage();
    }

    public final void goToNextPage() {
        // Moves one page forward with animation. On the last page, index 4, asking for 5 is
        // clamped by ViewPager, so the page stays put.
        binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() + 1, true);
    }

    @Override
    public void onContinue() {
        goToNextPage();
    }

    @Override
    public void onCompleted() {
        settings.setShowOnboarding(false);
        setResult(1);
        finish();
    }

    @Override
    public void onSkipped() {
        settings.setShowOnboarding(false);
        setResult(3);
        finish();
    }

    public void finishOnboarding() {
        settings.setShowOnboarding(false);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        settings.setShowOnboarding(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsTracker.logScreen(this, "onboarding");
        setTitle(AppStrings.ONBOARDING_TITLE);

        // The binding must exist before the listeners and the pager are set up, because both read
        // it.
        binding = WelcomeActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupClickListeners();

        // Created before anything can post to it; onPause clears every callback and message queued
        // on this handler.
        handler = new Handler();
        updateSkipButtonVisibility();
        setupPager();
    }

    @Override
    public void onPause() {
        handler.removeCallbacksAndMessages(null);
        super.onPause();
        // Applies the custom enter and exit animations to the transition away from this activity.
        overridePendingTransition(TransitionAnimations.enterAnimation, TransitionAnimations.exitAnimation);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setupActionBar(ActionBarIds.HOME);
    }
}
