/*
 * Shows the purchase screen. onCreate reads the optional feature name and sample count from the
 * launch intent, builds a PurchaseHelper with this activity as its callback target, picks either a
 * heading or a discount banner, and fills a pager of feature slides. The helper later reports back
 * through the PurchaseCallbacks methods, which reveal the price, record results, open dialogs or
 * leave the screen. purchaseFeature, the stored price and the handler are shared between the setup
 * code and those callbacks. Leaving through leaveScreen refreshes backup state and clears a launch
 * discount before finishing, while the close icons only finish.
 */
package com.lanvolio.app.purchase;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.a.t;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvolio.app.R;
import com.lanvolio.app.billing.purchase.PurchaseCallbacks;
import com.lanvolio.app.ui.base.BaseActivity2;
import com.lanvolio.app.ui.PurchaseFeature;
import com.lanvolio.app.ui.PurchaseSlidePageFragment;
import com.lanvolio.app.ui.dialogs.ClosableInfoDialog;
import com.lanvolio.app.ui.views.PagerIndicator;
import com.lanvolio.data.analytics.Analytics;
import com.lanvolio.service.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

/**
 * A place where users make purchases.
 */
public class PurchaseActivity extends BaseActivity2 implements PurchaseCallbacks {

    static private final String TAG = PurchaseActivity.class.getName();
    private PurchaseHelper purchaseHelper;

    // Who told us to show this screen? Can be null.
    private PurchaseFeature purchaseFeature;
    // the price
    private long priceMicros = 0;

    /**
     * The price and currency are stored by the price callbacks and read only when a purchase
     * completes or fails; if no price has arrived yet, they log as 0 and an empty code.
     */
    private String currencyCode = "";

    /**
     * Handler for update timer updates
     */
    private Handler handler;

    /**
     * Pager indicator
     */
    private PagerIndicator dotsIndicator;
    /**
     * The views below are assigned when ButterKnife.bind runs in onCreate and are null before
     * that.
     */
    @BindView(R.id.price_was)
    TextView priceWasBtn;
    @BindView(R.id.purchase)
    TextView purchaseBtn;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.close)
    Button closeBtn;
    @BindView(R.id.title_bar)
    ConstraintLayout titleBar;
    @BindView(R.id.flask_image)
    ImageView flaskImage;
    @BindView(R.id.title_text)
    TextView titleTextView;
    @BindView(R.id.close_button)
    ImageView closeButton;
    @BindView(R.id.discount_text)
    TextView discountText;
    @BindView(R.id.discount_time_left)
    TextView discountTimeLeft;
    @BindView(R.id.theravent_close_button)
    ImageView theraventCloseButton;

    @BindView(R.id.pager)
    ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.title_activity_purchase);

        DataBindingUtil.setContentView(this, R.layout.activity_purchase);

        // The layout must be set first, because bind looks the annotated views up in it.
        ButterKnife.bind(this);

        applyThemeColor(R.color.background_gradient_top);

        purchaseBtn.setText(getString(R.string.purchase_buy, "-"));
        closeBtn.setText(getString(R.string.purchase_already_done));

        // The buy button stays hidden and the progress bar shown until onPriceLoaded reveals the
        // price and hides the progress; the '-' placeholder covers the same gap.
        purchaseBtn.setVisibility(View.INVISIBLE);
        priceWasBtn.setVisibility(View.GONE);
        closeBtn.setVisibility(View.INVISIBLE);

        // Display the progress screen.
        progress.setVisibility(View.VISIBLE);

        String featureName = getIntent().getStringExtra("purchase_feature");
        // A missing extra gives a null feature; a name that is not a PurchaseFeature constant
        // makes valueOf throw IllegalArgumentException.
        purchaseFeature = (featureName == null) ? null : PurchaseFeature.valueOf(featureName);

        Logger.log(TAG, "Purchase screen: feature = " + purchaseFeature);

        // The helper and handler must exist before initPurchaseState and setupPager run: both
        // query the helper, and the countdown branch of showDiscount posts to the handler.
        purchaseHelper = new PurchaseHelper(getPurchaseManager(), getSettings(), getDataStore(), this);
        handler = new Handler();

        initPurchaseState();

        setupPager();
    }

    /**
     * Chooses one header state in priority order: a launch discount wins over a renewal discount,
     * and with neither the feature title is shown. restartFlow reruns this choice.
     */
    private void initPurchaseState() {
        if (purchaseHelper.hasTheraventDiscount()) {
            showLaunchDiscount();
        } else if (purchaseHelper.hasRenewalDiscount()) {
            showRenewalDiscount();
        } else {
            showTitleForFeature();
        }
    }

    /**
     * Reads the discount text, starts the renewal discount in the helper, then passes the helper's
     * remaining seconds to showDiscount; the seconds are taken after the start call.
     */
    private void showRenewalDiscount() {
        String discountPrice = purchaseHelper.getRenewalDiscountText();
        purchaseHelper.startRenewalDiscount();
        showDiscount(discountPrice, purchaseHelper.getRenewalDiscountSecondsLeft());
    }

    /**
     * Seconds left are the expiry minus now in milliseconds, divided by 1000 with integer
     * truncation, so an expiry 90 500 ms away gives 90. The 50 is passed as the format argument of
     * the discount string.
     */
    private void showLaunchDiscount() {
        showDiscount(
                getString(R.string.discount_from_theravent, 50),
                (purchaseHelper.getTheraventDiscountExpiry().getTime() - new Date().getTime()) / 1000
        );
    }

    /**
     * Replaces the plain title bar with a green discount banner. It hides the flask, title and
     * close icon, shows the discount text in the semibold font with a time-left line, and on
     * Lollipop and later tints the status bar to match.
     */
    private void showDiscount(String discountPrice, long seconds) {
        flaskImage.setVisibility(View.GONE);
        titleTextView.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);

        titleBar.setBackgroundColor(ContextCompat.getColor(this, R.color.green_button));
        String font = getString(R.string.font_semibold);
        Typeface semiBoldFont = TypefaceUtils.load(getAssets(), font);
        discountText.setTypeface(semiBoldFont);
        discountText.setText(discountPrice);

        // Days are the seconds in milliseconds divided by 86 400 000, then rounded. For example,
        // 200 000 s is 2.31 days and shows as 2, and 129 600 s is exactly 1.5 and rounds to 2. By
        // contrast, 100 000 s rounds to 1, which falls through to the clock format.
        int daysLeft = Math.round((seconds * 1000) / 86400000f);
        if (daysLeft > 1) {
            discountTimeLeft.setText(getString(R.string.expires_in_days, daysLeft));
        } else {
            // The clock is H:MM:SS, with minutes and seconds zero-padded and hours unbounded. For
            // 100 000 s this gives 27 hours, then 46 minutes and 40 seconds from the 2 800 s
            // remainder, shown as 27:46:40.
            int hours = (int) (seconds / 3600);
            int minutesLeft = (int) (seconds % 3600 / 60);
            String minutesString = minutesLeft < 10 ? "0" + minutesLeft : minutesLeft + "";
            int secondsLeft = (int) (seconds - hours * 3600 - minutesLeft * 60);
            String secondsString = secondsLeft < 10 ? "0" + secondsLeft : secondsLeft + "";
            String timeString = hours + ":" + minutesString + ":" + secondsString;
            discountTimeLeft.setText(getString(R.string.expires_in_seconds, timeString));
            // A CountdownTask is posted one second later only in this clock branch; the day branch
            // posts nothing. onStop removes every pending handler task.
            handler.postDelayed(new CountdownTask(this), 1000);
        }

        purchaseBtn.setTypeface(semiBoldFont);
        priceWasBtn.setTypeface(semiBoldFont);

        // setStatusBarColor exists only from API 21, and the colour takes effect only when the
        // translucent-status flag is cleared and the window draws system bar backgrounds, hence
        // the two flag changes first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // clear FLAG_TRANSLUCENT_STATUS flag:
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.green_button_pressed));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Passing null removes all callbacks and messages on this handler, so any pending
        // countdown stops while the screen is not visible.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Runs from onPriceLoaded, so the spinner shown in onCreate disappears once a price is known.
     */
    private void hideProgress() {
        closeBtn.setVisibility(View.INVISIBLE);
        progress.setVisibility(View.INVISIBLE);
    }

    /**
     * Used when no discount applies. It hides the discount views and picks the heading from
     * purchaseFeature; a null feature falls through to the generic upgrade heading.
     */
    private void showTitleForFeature() {
        discountText.setVisibility(View.GONE);
        discountTimeLeft.setVisibility(View.GONE);
        theraventCloseButton.setVisibility(View.GONE);

        // Toggle the heading based on the feature.
        if (purchaseFeature == PurchaseFeature.PREMIUM || purchaseFeature == PurchaseFeature.NO_NIGHT_LIMIT) {
            titleTextView.setText(R.string.purchase_top_title);
        } else if (purchaseFeature == PurchaseFeature.BACKUP_SUBSCRIPTION) {
            titleTextView.setText(getString(R.string.purchase_online_sapace));
        } else {
            titleTextView.setText(R.string.UPGRADE_TO_ACCESS_FEATURES);
        }
    }

    @OnClick
    void onPurchaseClicked() {
        // The pager's current index is used directly as an index into PurchaseFeature.values() to
        // pick the analytics label.
        String feature = PurchaseFeature.values()[pager.getCurrentItem()].analyticsName;
        getTracker().trackEventWithLabel("Purchase", "Initiated", feature);

        purchaseHelper.purchase();
    }

    @OnClick
    void onRestorePurchaseClicked() {
        purchaseHelper.restorePurchases();
    }

    /**
     * Unlike onCloseButtonClicked, this goes through leaveScreen, so backup state is refreshed and
     * a launch discount is cleared.
     */
    @OnClick
    void onCloseClicked() {
        leaveScreen();
    }

    /**
     * The close icons finish directly, without the backup refresh or discount clearing done in
     * leaveScreen.
     */
    @OnClick
    void onCloseButtonClicked() {
        finish();
    }

    /**
     * Track an analytics event and go back to the previous screen.
     */
    private void leaveScreen() {
        // Backup subscriptions refresh only the storage information; any other feature, or none,
        // triggers the general backup refresh.
        if (purchaseFeature == PurchaseFeature.BACKUP_SUBSCRIPTION) {
            getBackupManager().refreshStorage();
        } else {
            getBackupManager().refresh();
        }
        // The launch discount's id is reported and the discount is cleared from settings on every
        // exit through here, including closing without buying.
        if (purchaseHelper.hasTheraventDiscount()) {
            Analytics.trackDiscountUsed(getSettings().getDiscount().getId());
            getSettings().clearDiscount();
        }
        finish();
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void setupPager() {
        // -1 marks a launch without a sample count; startWithSamples is the launcher in this file
        // that sets it.
        int sampleCount = getIntent().getIntExtra("samples", -1);

        // The adapter reads purchaseFeature from this activity while building its pages, so that
        // field must already be set, as onCreate does.
        final PagerAdapter pagerAdapter = new SlidePagerAdapter(getSupportFragmentManager(), sampleCount, purchaseHelper.hasTheraventDiscount());

        pager.setAdapter(pagerAdapter);

        // Update the UI when paging happens
        dotsIndicator = (PagerIndicator) findViewById(R.id.indicator_dots_layout);

        // A single page, such as the backup-subscription slide on its own, needs no dots, so the
        // indicator is hidden.
        if (pagerAdapter.getCount() <= 1) {
            dotsIndicator.setVisibility(View.INVISIBLE);
        } else {
            dotsIndicator.setPageCount(pagerAdapter.getCount());
        }

        pager.a(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Ignore
            }

            @Override
            public void onPageSelected(int position) {
                // Uses the page position as an index into PurchaseFeature.values() for the tracked
                // name, then moves the active dot.
                String name = PurchaseFeature.values()[position].analyticsName;
                getTracker().trackPage(name);
                dotsIndicator.setActivePage(position);
            }

        });

        // When this extra is present, onCreate has already parsed purchaseFeature from it, so the
        // block below also runs and its setCurrentItem call is the one that takes effect.
        String featureName = getIntent().getStringExtra("purchase_feature");

        if (featureName != null) {
            PurchaseFeature feature = PurchaseFeature.valueOf(featureName);
            pager.setCurrentItem(feature.ordinal());
        }

        if (purchaseFeature != null) {
            // The page index is the feature's ordinal minus two, or minus one when the launch
            // discount adds a leading page. For example, ordinal 3 selects page 1 without the
            // discount and page 2 with it.
            int feature = purchaseFeature.ordinal() - 1;
            if (purchaseHelper.hasTheraventDiscount()) {
                feature++;
            }
            pager.setCurrentItem(feature - 1);
        }
    }

    /**
     * Animate the closing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Called on each pause so the transition that follows uses the same slide animations as
        // the launch methods.
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result, whatever its request code, is passed on to the helper.
        purchaseHelper.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        purchaseHelper.dispose();
        super.onDestroy();
    }

    /**
     * Start the purchase screen.
     *
     * @param fromActivity The activity to run this from
     * @param feature      The feature to highlight for the user.
     */
    public static void startWithFeature(Activity fromActivity, PurchaseFeature feature) {
        Intent intent = new Intent(fromActivity, PurchaseActivity.class);
        // The feature is passed by enum name under the same "purchase_feature" key that onCreate
        // and setupPager read back with valueOf.
        intent.putExtra("purchase_feature", feature.name());
        fromActivity.startActivity(intent);
        fromActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
    }

    public static void startWithSamples(Activity fromActivity, int samples) {
        Intent intent = new Intent(fromActivity, PurchaseActivity.class);
        // Always highlights MORE_RECORDINGS and adds the sample count that setupPager passes to
        // every slide.
        intent.putExtra("purchase_feature", PurchaseFeature.MORE_RECORDINGS.name());
        intent.putExtra("samples", samples);
        fromActivity.startActivity(intent);
        fromActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
    }

    // ------- Methods that handle the return values

    @Override
    public void onAlreadyPurchased() {
        // Backup subscriptions get the storage message; every other case, including a null
        // feature, gets the generic one.
        int message = R.string.already_purchased;
        if (purchaseFeature == PurchaseFeature.BACKUP_SUBSCRIPTION) {
            message = R.string.sotrage_purchased;
        }

        new ClosableInfoDialog.Builder(this)
                .setMessage(getString(message))
                .setCancelable(false)
                .setOnCloseListener(new DismissListener(this))
                .show();
    }

    @Override
    public void onPriceLoaded(String formatted, long priceMicros, String currencyCode) {
        // This is the callback that makes the buy button visible; until it arrives, the button set
        // up in onCreate stays hidden.
        this.priceMicros = priceMicros;
        this.currencyCode = currencyCode;

        purchaseBtn.setVisibility(View.VISIBLE);
        purchaseBtn.setText(getString(R.string.purchase_buy, formatted));
        this.hideProgress();
    }

    @Override
    public void onDiscountPriceLoaded(String formatted, String formattedFull, long priceMicros, String currencyCode) {
        // Only the texts and background change here; the button's visibility and the spinner are
        // left as they are, so onPriceLoaded is what reveals them. The full price appears in the
        // 'was' label.
        this.priceMicros = priceMicros;
        this.currencyCode = currencyCode;

        purchaseBtn.setText(getString(R.string.purchase_now, formatted));
        purchaseBtn.setBackgroundResource(R.drawable.background_green_round);

        priceWasBtn.setText(getString(R.string.purchase_was, formattedFull));
        priceWasBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPurchaseCompleted() {
        // The feature is logged as null when the screen was opened without one, and the price
        // comes from the latest price callback.
        Logger.logPurchase(
                TAG,
                purchaseHelper.getProductId(),
                purchaseFeature == null ? null : purchaseFeature.name(),
                getPriceDecimal(),
                currencyCode
        );
        getTracker().trackEvent("Purchase", "Purchase Completed");

        leaveScreen();
    }

    @Override
    public void onPurchaseFailed(int errorCode, boolean isDevelopment) {
        Logger.logPurchaseFailed(
                TAG,
                purchaseHelper.getProductId(),
                purchaseFeature == null ? null : purchaseFeature.name(),
                getPriceDecimal(),
                currencyCode,
                errorCode
        );
        getTracker().trackEvent("Purchase", "Failed");

        // The error code is shown to the user only in development; otherwise the failure is just
        // logged and tracked, and the screen stays open.
        if (isDevelopment) {
            showToast("Play error:" + errorCode);
        }
    }

    @Override
    public void onPurchasesRestored() {
        new ClosableInfoDialog.Builder(this)
                .setTitle(getString(R.string.restore_purchase_title))
                .setMessage(getString(R.string.purchases_restored))
                .setCancelable(false)
                .setOnCloseListener(new RestoredDialogListener(this))
                .show();
    }

    @Override
    public void onNoPurchasesToRestore() {
        new ClosableInfoDialog.Builder(this)
                .setTitle(getString(R.string.restore_purchase_title))
                .setMessage(getString(R.string.no_purchases))
                .setCancelable(false)
                .show();
    }

    private BigDecimal getPriceDecimal() {
        // Micros are millionths of the currency unit, so 4 990 000 becomes 4.99. Dividing by a
        // power of ten always has an exact decimal result, so divide without a scale cannot throw
        // here.
        return new BigDecimal(priceMicros).divide(new BigDecimal(1000000));
    }

    /**
     * Package-level hooks: finishFlow leaves through leaveScreen, and restartFlow reruns the
     * header choice.
     */
    final void finishFlow() {
        leaveScreen();
    }

    final void restartFlow() {
        initPurchaseState();
    }

    /**
     * Return fragments of feature descriptions
     */
    private class SlidePagerAdapter extends t {

        /**
         * The pages are built once in the constructor; getItem and getCount read this list, so
         * pager positions are list indices.
         */
        List<PurchaseSlidePageFragment> fragments;

        /**
         * The sample count from the intent, handed to every slide fragment; -1 when none was
         * given.
         */
        private final int samples;

        private boolean showTheraventPage;

        public SlidePagerAdapter(FragmentManager fm, int samples, boolean showTheraventPage) {
            super(fm);
            this.samples = samples;
            this.showTheraventPage = showTheraventPage;
            buildFragments();
        }

        /**
         * A backup subscription shows only its own slide. Otherwise the optional launch-discount
         * page comes first, followed by every slide feature in the order slideFeatures returns, so
         * the discount shifts each later page by one.
         */
        private void buildFragments() {
            fragments = new ArrayList<>();

            if (purchaseFeature == PurchaseFeature.BACKUP_SUBSCRIPTION) {
                fragments.add(
                        PurchaseSlidePageFragment.newInstance(PurchaseFeature.BACKUP_SUBSCRIPTION.slideId, samples)
                );
            } else {
                if (showTheraventPage) {
                    fragments.add(
                            PurchaseSlidePageFragment.newInstance(PurchaseFeature.THERAVENT.slideId, samples)
                    );
                }
                for (PurchaseFeature feature : PurchaseFeature.slideFeatures()) {
                    fragments.add(
                            PurchaseSlidePageFragment.newInstance(feature.slideId, samples)
                    );
                }
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment; an index outside 0 to getCount() - 1 throws from the
            // list.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }
}
