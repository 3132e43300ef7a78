/*
 * Shows the remedy match privacy screen. onCreate inflates the binding, sets it as content,
 * applies ActivityDisplay and the top level layout mode, and then wires the close button, which
 * only finishes the activity.
 */
package com.lanvolio.app.ui.calvilor.start;

import app.analytics.ScreenAnalytics;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvolio.app.ui.base.BaseActivity;

import databinding.ActivityRemedyMatchPrivacyBinding;

import display.ActivityDisplay;

import kotlin.jvm.internal.Intrinsics;

import layout.TopLevelLayouts;

public final class RemedyMatchPrivacyActivity extends BaseActivity {

    /**
     * Set in onCreate. Each read throws UninitializedPropertyAccessException while it is still
     * null, so setupCloseButton must run after inflation.
     */
    public ActivityRemedyMatchPrivacyBinding binding;

    /**
     * A single fixed screen name, created with the activity and returned by every
     * getAnalyticsScreen call.
     */
    public final ScreenAnalytics screen = new ScreenAnalytics("remedy_match_privacy");

    private void setupCloseButton() {
        ActivityRemedyMatchPrivacyBinding viewBinding = binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            viewBinding = null;
        }
        viewBinding.closeButton.setOnClickListener(view -> onCloseClick(this, view));
    }

    /**
     * Static listener body that takes the activity explicitly. finish ends this activity without
     * passing any result back.
     */
    public static final void onCloseClick(RemedyMatchPrivacyActivity this$0, View view) {
        this$0.finish();
    }

    @Override
    public ScreenAnalytics getAnalyticsScreen() {
        return screen;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityRemedyMatchPrivacyBinding viewBinding = null;

        super.onCreate(savedInstanceState);
        binding = ActivityRemedyMatchPrivacyBinding.inflate(getLayoutInflater());
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        setContentView(binding.getRoot());

        ActivityDisplay.setUp(this);
        ActivityRemedyMatchPrivacyBinding binding = this.binding;

        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            viewBinding = binding;
        }
        LinearLayout topLevelLayout = viewBinding.topLevelLayout;
        Intrinsics.checkNotNullExpressionValue(topLevelLayout, "topLevelLayout");
        // Applies the activity's layout mode to the root container. The binding was inflated and
        // set as content above, so the view already exists here.
        TopLevelLayouts.apply(topLevelLayout, getLayoutMode());
        setupCloseButton();
    }
}
