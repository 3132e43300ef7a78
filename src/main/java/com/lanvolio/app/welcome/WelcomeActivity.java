/*
 * Runs the welcome tutorial as a swipeable pager of fragment pages fed by a demo session manager.
 * onCreate binds the views, sets the close button's visibility from the first-launch flag, then
 * clears that flag and builds the pager. Pages call back through WelcomePageListener to advance,
 * ask for microphone access, skip or finish. Each page selection moves the dot indicator and
 * starts animations only while the sleep-influence page is shown. Skip and finish both close the
 * activity, with result codes 1 and 2.
 */
package com.lanvolio.app.welcome;

import android.Manifest;
import android.a.e_2;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvolio.data.DataSourceType;
import com.lanvolio.app.R;
import com.lanvolio.app.ui.base.BaseActivity2;
import com.lanvolio.app.ui.views.PagerIndicator;
import com.lanvolio.app.welcome.page.WelcomePageListener;
import com.lanvolio.app.welcome.page.WelcomePageSleepInfluence;
import com.lanvolio.service.SessionManager;

public class WelcomeActivity extends BaseActivity2 implements WelcomePageListener {

    @BindView(R.id.pager)
    ViewPager pager;

    @BindView(R.id.indicator_dots_layout)
    PagerIndicator indicator;

    @BindView(R.id.indicator_close_button)
    ImageView closeButton;

    /**
     * Created in onCreate; onPause drops anything still queued on it.
     */
    private Handler handler;
    /**
     * Built in setupPager before the page change listener is attached, so the listener never reads
     * it while it is still null.
     */
    private WelcomePagerAdapter pagerAdapter;

    /**
     * Keeps the dot indicator and the sleep-influence animations in step with the selected page;
     * only onPageSelected does any work.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(final int position) {
            indicator.setActivePage(position);
            // Example: selecting the position whose item is the WelcomePageSleepInfluence page
            // starts its animations; moving to any other page stops them, so they do not keep
            // looping once that page is left.
            if (pagerAdapter.getItem(position) instanceof WelcomePageSleepInfluence) {
                pagerAdapter.startAnimations();
            } else {
                pagerAdapter.stopAnimations();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.tutorial_welcome_title);
        e_2.a(this, R.layout.activity_welcome);

        ButterKnife.bind(this);
        handler = new Handler();
        // Must run before setFirstLaunch(false): on a first launch the flag is still true, so the
        // close button stays hidden and the tutorial can only be left through the pages; on later
        // launches the button is visible.
        updateCloseButtonVisibility();

        getSettings().setFirstLaunch(false);

        // Runs after ButterKnife.bind because it uses the bound pager and indicator.
        setupPager();
    }

    private void updateCloseButtonVisibility() {
        closeButton.setVisibility(getSettings().isFirstLaunch() ? View.INVISIBLE : View.VISIBLE);
    }

    @OnClick(R.id.indicator_close_button)
    void onCloseButtonClicked() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getAnalytics().logScreen("Welcome");
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
        // Sets the secondary status bar colour after super; the single-argument override below
        // sets a different colour before super, and which one applies depends on which
        // onPostCreate the framework calls.
        setStatusBarColorRes(R.color.status_bar_background_secondary);
    }

    private void setupPager() {
        // The pages show demo data from the demo provider's session manager, not the user's own
        // sessions.
        SessionManager dataProvider = getSessionManager(DataSourceType.DEMO_PROVIDER);
        pagerAdapter = new WelcomePagerAdapter(getSupportFragmentManager(), this, dataProvider);

        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(pageChangeListener);
        pager.setPageTransformer(true, new WelcomePageTransformer());
        // The dot count is taken from the adapter once, here, so it must match the number of pages
        // the adapter reports.
        indicator.setPageCount(pagerAdapter.getCount());
    }

    @Override
    protected void onPause() {
        // A null token matches everything, so every pending callback and message on the handler is
        // removed before the activity pauses.
        handler.removeCallbacksAndMessages(null);
        super.onPause();
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
    }

    @Override
    public void skipWelcome() {
        // Result 1 marks a skipped tutorial; finishWelcome uses 2 for a completed one.
        setResult(1);
        finish();
    }

    @Override
    public void finishWelcome() {
        setResult(2);
        finish();
    }

    @Override
    public void onNextClicked() {
        goToNextPage();
    }

    @Override
    public void requestAudioPermissionOrContinue() {
        int hasRecordAudioPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        // Without the permission the pager does not move here; the system dialog opens and
        // onRequestPermissionsResult advances once it closes. With the permission the pager
        // advances at once.
        if (hasRecordAudioPermission != PackageManager.PERMISSION_GRANTED) {
            // 143 is the request code for the audio permission
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    143);
        } else {
            goToNextPage();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Advances whatever the request code or grant results, so the tutorial goes on even when
        // recording is refused.
        goToNextPage();
    }

    private void goToNextPage() {
        // Smooth-scrolls one page on; on the last page ViewPager clamps the index to the last
        // item, so the pager stays where it is.
        pager.setCurrentItem(pager.getCurrentItem() + 1, true);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Unlike the two-argument override, this one sets its colour before calling super.
        setStatusBarColorRes(R.color.background_gradient_top);
        super.onPostCreate(savedInstanceState);
    }

}
