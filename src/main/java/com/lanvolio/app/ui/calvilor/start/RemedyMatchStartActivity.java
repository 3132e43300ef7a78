/*
 * Runs the entry screen of the remedy match flow. It inflates the layout, applies the shared
 * display and layout setup, then wires every button, and switches the view flipper to the start
 * state when the about screen was already seen. A lazily fetched settings object holds both that
 * seen flag and the list of previously matched remedies, and that list drives the previous results
 * row. Buttons lead to the privacy, questions or results screens. Clearing results empties the
 * stored list and announces this by local broadcast.
 */
package com.lanvolio.app.ui.calvilor.start;

import app.analytics.ScreenAnalytics;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanvolio.app.ui.base.BaseActivity;

import com.lanvolio.app.R;
import com.lanvolio.app.service.Settings;
import com.lanvolio.app.ui.calvilor.data.MatchedRemedy;
import com.lanvolio.app.ui.calvilor.data.RemedyMatcherItemType;
import com.lanvolio.app.ui.calvilor.questions.RemedyMatchQuestionsActivity;
import com.lanvolio.app.ui.calvilor.results.RemedyMatchResultsActivity;
import com.lanvolio.app.util.ViewUtils;

import databinding.ActivityRemedyMatchStartBinding;

import display.ActivityDisplay;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

import layout.TopLevelLayouts;

public final class RemedyMatchStartActivity extends BaseActivity {

    /**
     * View binding set in onCreate. Every reader throws UninitializedPropertyAccessException while
     * it is still null, so no method here may run before onCreate has inflated it.
     */
    public ActivityRemedyMatchStartBinding binding;

    /**
     * Resolves Settings from the Koin root scope on first use through SettingsProvider.
     * SYNCHRONIZED mode means concurrent first reads build it once, and all later reads share that
     * instance.
     */
    public final Lazy settings$delegate = LazyKt.lazy(
            LazyThreadSafetyMode.SYNCHRONIZED,
            new SettingsProvider(
                    this,
                    null,
                    null
            )
    );

    /**
     * Fills the previous results row first, then attaches all seven click listeners. Only after
     * that does it flip to the start state, and only if the about screen was seen before, so a
     * returning user skips that screen.
     */
    private void bindClickListeners() {
        showPreviousResults();

        ActivityRemedyMatchStartBinding viewBinding = binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            viewBinding = null;
        }

        // Back only finishes this activity and saves no state.
        viewBinding.backButton.setOnClickListener(view -> onBackClick(this, view));

        viewBinding = binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            viewBinding = null;
        }

        viewBinding.errorRetryButton.setOnClickListener(view -> onErrorRetryClick(this, view));

        viewBinding = binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            viewBinding = null;
        }

        viewBinding.privacyButton.setOnClickListener(view -> onPrivacyClick(this, view));

        viewBinding = binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            viewBinding = null;
        }

        viewBinding.questionsButton.setOnClickListener(view -> onQuestionsClick(this, view));

        viewBinding = binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            viewBinding = null;
        }

        viewBinding.clearResultsButton.setOnClickListener(view -> onClearResultsClick(this, view));

        viewBinding = binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            viewBinding = null;
        }

        viewBinding.startStateButton.setOnClickListener(view -> onStartStateClick(this, view));

        viewBinding = null;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            viewBinding = binding;
        }

        viewBinding.startOverButton.setOnClickListener(view -> startOver(this, view));

        if (getSettings().isRemedyMatchAboutSeen()) {
            showStartState();
        }
    }


    /**
     * Evaluated on each call, so the screen name follows the current seen flag. It reports
     * remedy_match_about until startOver stores true, and remedy_match_start afterwards.
     */
    @Override
    public ScreenAnalytics getAnalyticsScreen() {
        return new ScreenAnalytics(getSettings().isRemedyMatchAboutSeen() ? "remedy_match_start" : "remedy_match_about");
    }

    public static final void onBackClick(RemedyMatchStartActivity this$0, View view) {
        this$0.finish();
    }

    /**
     * Hides the row directly instead of re-running showPreviousResults, then stores an empty list.
     * The local broadcast lets in-process receivers registered for that action refresh from the
     * now empty store.
     */
    public final void clearPreviousResults() {
        ActivityRemedyMatchStartBinding viewBinding = binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            viewBinding = null;
        }
        LinearLayout previousResultsContainer = viewBinding.previousResultsContainer;
        Intrinsics.checkNotNullExpressionValue(previousResultsContainer, "previousResultsContainer");
        ViewUtils.setVisible(previousResultsContainer, false);
        getSettings().setMatchedRemedies(new ArrayList<>());
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("remedy_matcher_remedies_updated"));
    }

    /**
     * The row is shown only when at least three results are stored. With two, for example, the
     * size check is true and the container is hidden. With three or more, only indexes 0 to 2 get
     * icons, and tapping any icon or the container opens the results screen with the whole list,
     * not just the tapped entry.
     */
    public final void showPreviousResults() {
        ActivityRemedyMatchStartBinding viewBinding = null;
        ArrayList<MatchedRemedy> matchedRemedies = getSettings().getMatchedRemedies();
        Intrinsics.checkNotNullExpressionValue(matchedRemedies, "getMatchedRemedies(...)");
        ArrayList<MatchedRemedy> resultsList = matchedRemedies;

        if (resultsList.size() < 3) {
            viewBinding = null;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                viewBinding = binding;
            }

            LinearLayout previousResultsContainer = viewBinding.previousResultsContainer;
            Intrinsics.checkNotNullExpressionValue(previousResultsContainer, "previousResultsContainer");
            ViewUtils.setVisible(previousResultsContainer, false);
            return;
        }

        ActivityRemedyMatchStartBinding resultsBinding = binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            resultsBinding = null;
        }
        LinearLayout previousResultsContainer = resultsBinding.previousResultsContainer;
        Intrinsics.checkNotNullExpressionValue(previousResultsContainer, "previousResultsContainer");
        ViewUtils.setVisible(previousResultsContainer, true);

        resultsBinding = binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            resultsBinding = null;
        }
        ImageView previousRemedy1 = resultsBinding.previousRemedy1;
        Intrinsics.checkNotNullExpressionValue(previousRemedy1, "previousRemedy1");

        MatchedRemedy matchedRemedy = resultsList.get(0);
        Intrinsics.checkNotNullExpressionValue(matchedRemedy, "get(...)");

        bindRemedyIcon(previousRemedy1, matchedRemedy);

        resultsBinding = binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            resultsBinding = null;
        }
        ImageView previousRemedy2 = resultsBinding.previousRemedy2;
        Intrinsics.checkNotNullExpressionValue(previousRemedy2, "previousRemedy2");

        matchedRemedy = resultsList.get(1);
        Intrinsics.checkNotNullExpressionValue(matchedRemedy, "get(...)");

        bindRemedyIcon(previousRemedy2, matchedRemedy);

        resultsBinding = binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            resultsBinding = null;
        }
        ImageView previousRemedy3 = resultsBinding.previousRemedy3;
        Intrinsics.checkNotNullExpressionValue(previousRemedy3, "previousRemedy3");

        matchedRemedy = resultsList.get(2);
        Intrinsics.checkNotNullExpressionValue(matchedRemedy, "get(...)");

        bindRemedyIcon(previousRemedy3, matchedRemedy);

        resultsBinding = binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            resultsBinding = null;
        }
        resultsBinding.previousRemedy1.setOnClickListener(view -> openResultsFromFirst(this, resultsList, view));

        resultsBinding = binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            resultsBinding = null;
        }
        resultsBinding.previousRemedy2.setOnClickListener(view -> openResultsFromSecond(this, resultsList, view));

        resultsBinding = binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            resultsBinding = null;
        }
        resultsBinding.previousRemedy3.setOnClickListener(view -> openResultsFromThird(this, resultsList, view));

        resultsBinding = null;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            resultsBinding = binding;
        }
        resultsBinding.previousResultsContainer.setOnClickListener(view -> openResultsFromAll(this, resultsList, view));
    }

    public static final void openResultsFromFirst(RemedyMatchStartActivity this$0, ArrayList resultsList, View view) {
        this$0.openResults(resultsList);
    }

    public static final void openResultsFromSecond(RemedyMatchStartActivity this$0, ArrayList resultsList, View view) {
        this$0.openResults(resultsList);
    }

    public static final void openResultsFromThird(RemedyMatchStartActivity this$0, ArrayList resultsList, View view) {
        this$0.openResults(resultsList);
    }

    public static final void openResultsFromAll(RemedyMatchStartActivity this$0, ArrayList resultsList, View view) {
        this$0.openResults(resultsList);
    }

    /**
     * Maps the stored remedy id to a RemedyMatcherRemedy constant by name, so an id that names no
     * constant makes valueOf throw IllegalArgumentException. The icon comes from that constant's
     * item. The outline is the strong drawable only for MatchType.STRONG, and every other match
     * type gets the weak one.
     */
    public final void bindRemedyIcon(ImageView imageView, MatchedRemedy matchedRemedy) {
        com.lanvolio.app.ui.calvilor.data.RemedyMatcherRemedy matchedRemedyId = com.lanvolio.app.ui.calvilor.data.RemedyMatcherRemedy.valueOf(
                matchedRemedy.getRemedyId()
        );

        imageView.setImageResource(matchedRemedyId.getItem().getIconResource());

        int strongOutlineColor = R.drawable.remedy_match_strong_outline;
        int weakOutlineColor = R.drawable.remedy_match_weak_outline;

        int backgroundColor = matchedRemedy.getMatchType() == RemedyMatcherItemType.MatchType.STRONG ? strongOutlineColor : weakOutlineColor;
        imageView.setBackgroundResource(backgroundColor);
    }

    /**
     * Shows flipper child 2 and swaps the title to the error text. Nothing here restores the
     * title; only showStartState sets it again.
     */
    public final void showErrorView() {
        ActivityRemedyMatchStartBinding viewBinding = binding;

        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            viewBinding = null;
        }

        viewBinding.viewFlipper.setDisplayedChild(2);

        viewBinding = null;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            viewBinding = binding;
        }

        viewBinding.titleText.setText(getString(R.string.remedy_match_error_title));
    }

    /**
     * Hands the full results list to the results screen's intent factory. This activity stays on
     * the back stack, unlike with openQuestions.
     */
    public final void openResults(ArrayList<MatchedRemedy> resultsList) {
        startActivity(RemedyMatchResultsActivity.Companion.createIntent(this, resultsList, true));
    }

    public final void openPrivacy() {
        startActivity(new Intent(this, RemedyMatchPrivacyActivity.class));
    }

    /**
     * Shows flipper child 1 with the start title. It is reached from bindClickListeners when the
     * about screen was already seen, from startOver, and from both the start state and error retry
     * buttons.
     */
    public final void showStartState() {
        ActivityRemedyMatchStartBinding viewBinding = binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            viewBinding = null;
        }

        viewBinding.viewFlipper.setDisplayedChild(1);

        viewBinding = null;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            viewBinding = binding;
        }

        viewBinding.titleText.setText(getString(R.string.remedy_match_start_title));
    }

    /**
     * Forwards to showErrorView with no extra work.
     */
    public final void showErrorState() {
        showErrorView();
    }

    public static final void onStartStateClick(RemedyMatchStartActivity this$0, View view) {
        this$0.showStartState();
    }

    /**
     * Retry repeats no request; it only switches back to the start state.
     */
    public static final void onErrorRetryClick(RemedyMatchStartActivity this$0, View view) {
        this$0.showStartState();
    }

    public static final void onPrivacyClick(RemedyMatchStartActivity this$0, View view) {
        this$0.openPrivacy();
    }

    public static final void onQuestionsClick(RemedyMatchStartActivity this$0, View view) {
        this$0.openQuestions();
    }

    public static final void onClearResultsClick(RemedyMatchStartActivity this$0, View view) {
        this$0.clearPreviousResults();
    }

    /**
     * Finishes this screen after launching the questions, so going back from the questions does
     * not return here.
     */
    public final void openQuestions() {
        startActivity(new Intent(this, RemedyMatchQuestionsActivity.class));
        finish();
    }

    /**
     * The binding must be inflated and set as content before ActivityDisplay and TopLevelLayouts
     * use the views. bindClickListeners runs last because it reads both the binding and the
     * settings.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityRemedyMatchStartBinding.inflate(getLayoutInflater());
        ActivityRemedyMatchStartBinding viewBinding = binding;

        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            viewBinding = null;
        }

        setContentView(viewBinding.getRoot());

        ActivityDisplay.setUp(this);
        viewBinding = null;

        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            viewBinding = binding;
        }

        LinearLayout topLevelLayout = viewBinding.topLevelLayout;
        Intrinsics.checkNotNullExpressionValue(topLevelLayout, "topLevelLayout");
        TopLevelLayouts.apply(topLevelLayout, getLayoutMode());
        bindClickListeners();
    }

    /**
     * Casts the lazily resolved object; the first call triggers the Koin lookup.
     */
    private Settings getSettings() {
        return ((Settings) settings$delegate.getValue());
    }

    /**
     * Persists the seen flag before showing the start state. Later launches then go straight to
     * the start state and report remedy_match_start for analytics.
     */
    public static final void startOver(RemedyMatchStartActivity this$0, View view) {
        this$0.getSettings().setRemedyMatchAboutSeen(true);
        this$0.showStartState();
    }

}
