/*
 * Builds the information screen: a top image, four buttons, and three expandable sections that
 * each hold buttons revealing web pages. After the first layout following each start, a one-shot
 * layout listener gives the image 40% of the visible height and splits the rest between the four
 * button rows. The sections live in ViewStubs that are inflated on first use; opening one closes
 * the others, and opening a page loads it into its WebView, closes its siblings and scrolls the
 * tapped button upward. The welcome button is forwarded to the host activity through Listener, and
 * a local "purchase-changed" broadcast re-applies the scroll view's padding.
 */
package com.lanvolio.app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.base.BaseFragment;
import com.lanvolio.app.util.FragmentHelper;

public class InfoFragment extends BaseFragment {

    /**
     * Run once a page's WebView has been made visible, whether it was just loaded or already had a
     * URL.
     */
    private interface LoadCallback {
        void onLoaded();
    }

    /**
     * Registered in onResume and unregistered in onPause, so padding is refreshed only while the
     * fragment is resumed.
     */
    private BroadcastReceiver purchaseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updatePadding();
        }
    };

    /**
     * Added in onStart and removed by itself after one run, so row heights are recomputed once per
     * start. Example: a 1000 px scroll view with no padding gives a 400 px image and four 150 px
     * rows.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Padding is subtracted so the five rows together fit the scroll view's content area.
            int paddingVertical = scrollView.getPaddingBottom() + scrollView.getPaddingTop();
            int viewHeight = scrollView.getHeight() - paddingVertical;

            // Top image takes 40% of the height, the four buttons share the rest
            double topHeight = (double) viewHeight * 0.4;
            double buttonHeight = ((double) viewHeight - topHeight) / 4.0;

            setViewHeight(R.id.infoTopImageView, (int) topHeight);
            setViewHeight(R.id.welcome_button_view_wrap, (int) buttonHeight);
            setViewHeight(R.id.instructions_button_view_wrap, (int) buttonHeight);
            setViewHeight(R.id.about_button_view_wrap, (int) buttonHeight);
            setViewHeight(R.id.faq_button_view_wrap, (int) buttonHeight);

            // Without removal the listener would rerun on every layout, including the one its own
            // setLayoutParams calls request.
            removeLayoutListener(this);
        }
    };

    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    /**
     * The host activity; set in onAttach and cleared in onDetach.
     */
    private Listener listener;

    /**
     * These three hold each section's list container once its stub is inflated; the item buttons'
     * lambdas read them as the group to collapse.
     */
    private View instructionsListView;
    private View aboutListView;
    private View faqListView;

    private View rootView;

    /**
     * Platform short animation time in milliseconds, used times three as the delay before
     * scrolling to an opened page.
     */
    private int shortAnimDuration;

    public static InfoFragment newInstance() {
        return new InfoFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentHelper.ensureImplements(activity, Listener.class);

        // The cast relies on the host activity implementing Listener.
        listener = (Listener) activity;
        shortAnimDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_info, container, false);
        ButterKnife.bind(this, rootView);

        // Called after bind, so scrollView is set and the padding guard passes.
        updatePadding();

        return rootView;
    }

    @OnClick(R.id.welcome_button_view)
    void onWelcomeClicked() {
        listener.onWelcome();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with removal in onStop, so sizing runs again after each restart.
        getView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        updatePadding();
        LocalBroadcastManager
            .getInstance(getActivity())
            .registerReceiver(purchaseReceiver, new IntentFilter("purchase-changed"));
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(purchaseReceiver);
        super.onPause();
    }

    @Override
    public void onDetach() {
        this.listener = null;
        super.onDetach();
    }

    @Override
    public void onStop() {
        removeLayoutListener(layoutListener);
        super.onStop();
    }

    private void removeLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
        // The view may already be destroyed, so there is nothing to detach from.
        if (getView() == null) {
            return;
        }

        ViewTreeObserver observer = getView().getViewTreeObserver();
        // removeOnGlobalLayoutListener exists from API 16; earlier releases only offer the older
        // misspelled name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            observer.removeOnGlobalLayoutListener(listener);
        } else {
            observer.removeGlobalOnLayoutListener(layoutListener);
        }
    }

    /**
     * Keeps left, top and right padding and sets bottom padding to 0; it may run from the receiver
     * or from onCreateView, hence the null guards.
     */
    private void updatePadding() {
        FragmentActivity activity = getActivity();
        if (scrollView == null || activity == null) return;

        scrollView.setPadding(
            scrollView.getPaddingLeft(),
            scrollView.getPaddingTop(),
            scrollView.getPaddingRight(),
            0);
    }

    private void setViewHeight(int id, int height) {
        if (getView() == null) {
            return;
        }

        View view = rootView.findViewById(id);

        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Writing params only when the height differs avoids requesting a layout pass for no
        // change.
        if (params.height != height) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    /**
     * Inflates the instructions section on first call; an inflated ViewStub leaves the hierarchy,
     * so later calls skip the block and only return the existing list view.
     */
    private View inflateInstructions() {
        ViewStub stub = (ViewStub) rootView.findViewById(R.id.fragment_info_instructions_stub);
        if (stub != null) {
            ViewGroup group = (ViewGroup) stub.inflate();

            instructionsListView = group.findViewById(R.id.instructions_list_view);
            // Each item button toggles its own WebView with a URL from string resources,
            // collapsing the other pages of the same list.
            group.findViewById(R.id.introduction_button_view).setOnClickListener(v -> toggleSection(
                (WebView) group.findViewById(R.id.introduction_webView),
                (ViewGroup) instructionsListView,
                v,
                getString(R.string.info_instruction_intro_url)));

            group.findViewById(R.id.placement_button_view).setOnClickListener(v -> toggleSection(
                (WebView) group.findViewById(R.id.placement_webView),
                (ViewGroup) instructionsListView,
                v,
                getString(R.string.info_instruction_placement_url)));

            group.findViewById(R.id.results_button_view).setOnClickListener(v -> toggleSection(
                (WebView) group.findViewById(R.id.results_webView),
                (ViewGroup) instructionsListView,
                v,
                getString(R.string.info_instruction_results_url)));

            group.findViewById(R.id.disclaimer_button_view).setOnClickListener(v -> toggleSection(
                (WebView) group.findViewById(R.id.disclaimer_webView),
                (ViewGroup) instructionsListView,
                v,
                getString(R.string.info_instruction_disclaimer_url)));
        }

        return rootView.findViewById(R.id.instructions_list_view);
    }

    /**
     * Same lazy pattern as inflateInstructions for the about section.
     */
    private View inflateAbout() {
        ViewStub stub = (ViewStub) rootView.findViewById(R.id.fragment_info_about_stub);
        if (stub != null) {
            ViewGroup group = (ViewGroup) stub.inflate();

            aboutListView = group.findViewById(R.id.about_list_view);
            group.findViewById(R.id.whatis_button_view).setOnClickListener(v -> toggleSection(
                (WebView) group.findViewById(R.id.whatis_webView),
                (ViewGroup) aboutListView,
                v,
                getString(R.string.info_about_what_is_url)));

            group.findViewById(R.id.risk_button_view).setOnClickListener(v -> toggleSection(
                (WebView) group.findViewById(R.id.risk_webView),
                (ViewGroup) aboutListView,
                v,
                getString(R.string.info_about_risk_factors_url)));

            group.findViewById(R.id.sleep_button_view).setOnClickListener(v -> toggleSection(
                (WebView) group.findViewById(R.id.sleep_webView),
                (ViewGroup) aboutListView,
                v,
                getString(R.string.info_about_osa_url)));

            group.findViewById(R.id.remedies_button_view).setOnClickListener(v -> toggleSection(
                (WebView) group.findViewById(R.id.remedies_webView),
                (ViewGroup) aboutListView,
                v,
                getString(R.string.info_about_remedies_url)));
        }

        return rootView.findViewById(R.id.about_list_view);
    }

    /**
     * Same lazy pattern for the FAQ section.
     */
    private View inflateFaq() {
        ViewStub stub = (ViewStub) rootView.findViewById(R.id.fragment_info_faq_stub);
        if (stub != null) {
            ViewGroup group = (ViewGroup) stub.inflate();

            faqListView = group.findViewById(R.id.faq_list_view);
            group.findViewById(R.id.dev_pos_button_view).setOnClickListener(v -> toggleSection(
                (WebView) group.findViewById(R.id.dev_pos_webView),
                (ViewGroup) faqListView,
                v,
                getString(R.string.info_faq_positioning_url)));

            group.findViewById(R.id.disk_usage_button_view).setOnClickListener(v -> toggleSection(
                (WebView) group.findViewById(R.id.disk_usage_webView),
                (ViewGroup) faqListView,
                v,
                getString(R.string.info_faq_disk_usage_url)));

            group.findViewById(R.id.export_sound_button_view).setOnClickListener(v -> toggleSection(
                (WebView) group.findViewById(R.id.export_sound_webView),
                (ViewGroup) faqListView,
                v,
                getString(R.string.info_faq_exporting_sound_url)));

            group.findViewById(R.id.two_snorers_button_view).setOnClickListener(v -> toggleSection(
                (WebView) group.findViewById(R.id.two_snorers_webView),
                (ViewGroup) faqListView,
                v,
                getString(R.string.info_faq_two_snorers_url)));

            group.findViewById(R.id.about_lab_button_view).setOnClickListener(v -> toggleSection(
                (WebView) group.findViewById(R.id.about_lab_webView),
                (ViewGroup) faqListView,
                v,
                getString(R.string.info_faq_about_url)));
        }

        return rootView.findViewById(R.id.faq_list_view);
    }

    /**
     * Inflates all three sections if needed, hides them with their open pages, and resets the
     * three section buttons' arrows, so the first tap on any section inflates all of them.
     */
    private void hideAllSections() {
        View instructions = inflateInstructions();
        instructions.setVisibility(View.GONE);
        collapseGroup((ViewGroup) instructions);

        View about = inflateAbout();
        about.setVisibility(View.GONE);
        collapseGroup((ViewGroup) about);

        View faq = inflateFaq();
        faq.setVisibility(View.GONE);
        collapseGroup((ViewGroup) faq);

        // Resets the arrow on the top-level section buttons, which sit outside the section lists
        // that collapseGroup walks.
        for (int id : new int[] {R.id.instructions_button_view, R.id.about_button_view, R.id.faq_button_view}) {
            ((Button) rootView.findViewById(id)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_list_more, 0);
        }
    }

    /**
     * Looks only at direct children: each WebView is hidden unless it is one of ignore (matched by
     * identity), and each Button gets the collapsed arrow. With no ignore arguments every page in
     * the group closes.
     */
    private void collapseGroup(ViewGroup group, WebView... ignore) {
        int childrenCount = group.getChildCount();
        for (int i = 0; i < childrenCount; i++) {
            View child = group.getChildAt(i);
            if (child instanceof WebView) {
                boolean ignoreChild = false;
                for (WebView ignored : ignore) {
                    ignoreChild |= (ignored == child);
                }

                if (!ignoreChild) {
                    child.setVisibility(View.GONE);
                }
            } else if (child instanceof Button) {
                ((Button) child).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_list_more, 0);
            }
        }
    }

    /**
     * Tapping an open section closes all sections; tapping a closed one closes all, then shows
     * this one, so at most one section is open.
     */
    @OnClick(R.id.instructions_button_view)
    void onInstructionsClicked(View view) {
        View instructions = inflateInstructions();

        if (instructions != null) {
            if (instructions.getVisibility() == View.VISIBLE) {
                hideAllSections();
                ((Button) view).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_list_more, 0);
            } else {
                hideAllSections();
                instructions.setVisibility(View.VISIBLE);
                ((Button) view).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_list_expanded, 0);
            }
        }
    }

    /**
     * Same open/close rule as onInstructionsClicked for the about section.
     */
    @OnClick(R.id.about_button_view)
    void onAboutClicked(View view) {
        View about = inflateAbout();
        if (about.getVisibility() == View.VISIBLE) {
            hideAllSections();
            ((Button) view).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_list_more, 0);
        } else {
            hideAllSections();
            about.setVisibility(View.VISIBLE);
            ((Button) view).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_list_expanded, 0);
        }
    }

    /**
     * Same open/close rule for the FAQ section.
     */
    @OnClick(R.id.faq_button_view)
    void onFaqClicked(View view) {
        View faq = inflateFaq();
        if (faq.getVisibility() == View.VISIBLE) {
            hideAllSections();
            ((Button) view).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_list_more, 0);
        } else {
            hideAllSections();
            faq.setVisibility(View.VISIBLE);
            ((Button) view).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_list_expanded, 0);
        }
    }

    /**
     * A visible page closes together with every page in its list; a hidden one is loaded or shown,
     * then its siblings close and the screen scrolls.
     */
    private void toggleSection(WebView webView, ViewGroup listView, View buttonWithGroup, String url) {
        if (webView.getVisibility() == View.VISIBLE) {
            collapseGroup(listView);
        } else {
            ((Button) buttonWithGroup).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_list_expanded, 0);

            loadPage(webView, url, () -> {
                // Siblings are closed only after this page is visible, passing webView as the one
                // to keep.
                collapseGroup(listView, webView);

                scrollView.postDelayed(
                    () -> {
                        // The delayed scroll can run after the fragment has left its activity,
                        // when there is no context to measure with.
                        if (getContext() == null) return;

                        // Scroll the tapped button up towards the top of the screen
                        int[] loc = new int[2];
                        buttonWithGroup.getLocationOnScreen(loc);
                        int actionBarHeight = DimensionUtils.getActionBarHeight(getContext());

                        // Example: a button at screen y 900, 100 px tall, under a 150 px action
                        // bar scrolls by 900 - 10 - 100 - 150 = 640 px.
                        scrollView.smoothScrollBy(0, loc[1] - 10 - buttonWithGroup.getHeight() - actionBarHeight);
                    },
                    shortAnimDuration * 3);
            });
        }
    }

    /**
     * A WebView with no URL is loaded for the first time and shown only when the page finishes;
     * one that already has a URL is shown and reported at once.
     */
    private void loadPage(WebView webView, String url, LoadCallback loadCallback) {
        if (webView.getUrl() == null) {
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.getSettings().setDefaultTextEncodingName("utf-8");
            webView.loadUrl(url);

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    view.getContext().startActivity(i);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    view.setVisibility(View.VISIBLE);
                    loadCallback.onLoaded();
                }
            });
        } else {
            webView.setVisibility(View.VISIBLE);
            loadCallback.onLoaded();
        }

    }

    /**
     * Implemented by the host activity to handle the welcome button.
     */
    public interface Listener {
        void onWelcome();
    }

}
