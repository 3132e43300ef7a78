/*
 * Shows a purchase screen for one paid feature and runs its in-app billing through the Checkout
 * library. Callers pass the feature name as an intent extra. onCreate uses it to pick the title,
 * build a pager of feature slides and start the checkout. When the inventory loads, the screen
 * shows either an "already purchased" dialog or a buy button priced from the product's first SKU.
 * Tapping buy runs the purchase flow created at setup, and success or an already-owned reply ends
 * in finishPurchase, which tells the purchase manager and closes the screen.
 */
package com.lanvolio.app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.base.BaseActivity2;
import com.lanvolio.app.ui.views.PagerIndicator;
import com.lanvolio.service.Logger;
import com.lanvolio.service.PurchaseError;

import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.ProductTypes;
import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.RequestListener;
import org.solovyev.android.checkout.ResponseCodes;
import org.solovyev.android.checkout.Sku;

public class PurchaseActivity extends BaseActivity2 {

    /**
     * Log tag passed to Logger for purchase-flow failures.
     */
    private static final String TAG = PurchaseActivity.class.getName();
    private PagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private PagerIndicator pagerIndicator;
    /**
     * Null when the intent has no feature extra; it decides the title, the product type, the slide
     * count and which purchase-manager callback runs.
     */
    private PurchaseFeature purchaseFeature;
    protected Inventory inventory;
    protected ActivityCheckout checkout;
    private Button purchaseButton;
    private Button closeButton;
    /**
     * Set by showSku once the inventory has loaded, and read by startPurchase as the item to buy.
     */
    private Sku sku;
    private Inventory.Product product;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_activity_purchase);
        setContentView(R.layout.activity_purchase);

        ButterKnife.bind(this);

        purchaseButton = (Button) findViewById(R.id.purchase);
        // A dash stands in for the price until showSku formats the real one into the same string.
        purchaseButton.setText(getString(R.string.purchase_buy, "-"));
        purchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPurchase();
            }
        });

        closeButton = (Button) findViewById(R.id.close);
        closeButton.setText(getString(R.string.purchase_already_done));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPurchase();
            }
        });

        progressBar = (ProgressBar) findViewById(R.id.progress);
        // Both buttons stay hidden behind the progress bar until the inventory listener reaches
        // showSku.
        purchaseButton.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        String feature = getIntent().getStringExtra("purchase_feature");
        // Enum valueOf throws IllegalArgumentException for a name with no matching constant, while
        // a missing extra leaves the feature null and falls to the generic title.
        purchaseFeature = feature == null ? null : PurchaseFeature.valueOf(feature);
        TextView featureInfoTitle = (TextView) findViewById(R.id.title_text);
        if (purchaseFeature == PurchaseFeature.PREMIUM || purchaseFeature == PurchaseFeature.NO_NIGHT_LIMIT) {
            featureInfoTitle.setText(R.string.purchase_top_title);
        } else if (purchaseFeature == PurchaseFeature.BACKUP_SUBSCRIPTION) {
            featureInfoTitle.setText(getString(R.string.purchase_online_sapace));
        } else {
            featureInfoTitle.setText(R.string.UPGRADE_TO_ACCESS_FEATURES);
        }

        initViewPager();
        initCheckout();
    }

    @Override protected void onResume() {
        super.onResume();
        // Redraw now and once more after a second
        invalidateContent();
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                invalidateContent();
            }
        }, 1000);
    }

    @OnClick protected void onCloseButtonClicked() {
        finish();
    }

    /**
     * postInvalidate queues a redraw of the activity's content view and may be called from any
     * thread.
     */
    private void invalidateContent() {
        // Get root view
        View rootView = this.getWindow().getDecorView().findViewById(android.R.id.content);

        rootView.postInvalidate();
    }

    private void initCheckout() {
        // Binds a checkout to this activity and to the billing object held by the purchase
        // manager, and start must run before inventory loading or purchase requests.
        checkout = Checkout.forActivity(this, getPurchaseManager().getBilling());
        checkout.start();
        // The listener runs once the product lists are loaded, and only then is the buy button
        // shown.
        inventory = checkout.loadInventory();
        inventory.whenLoaded(new PurchaseActivity.PurchaseInventoryListener());
        // The flow created here is fetched again by startPurchase through getPurchaseFlow, and its
        // result arrives through onActivityResult forwarding.
        checkout.createPurchaseFlow(new RequestListener<Purchase>() {
            @Override
            public void onSuccess(Purchase purchase) {
                finishPurchase();
                getAnalytics().trackEvent("Purchase", "Purchase Completed");
            }

            @Override
            public void onError(int responseCode, Exception e) {
                // An item the store reports as already owned is handled like a completed purchase,
                // so the feature is unlocked and the screen closes.
                if (responseCode == ResponseCodes.ITEM_ALREADY_OWNED) {
                    finishPurchase();
                    getAnalytics().trackEvent("Purchase", "Already Owned");
                } else {
                    Toast.makeText(PurchaseActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    getAnalytics().trackEvent("Purchase", "Failed");
                    Logger.e(TAG, "Response code = " + responseCode);
                    Logger.e(TAG, "Response msg = " + e.getMessage());
                    Logger.logException(new PurchaseError("Error creating purchase flow", e));
                }
            }
        });
    }

    /**
     * Only the first SKU decides the outcome, because both branches return, so a product with no
     * SKUs leaves the progress bar showing and no button.
     */
    private void showProduct(Inventory.Product product) {
        for (Sku sku : product.getSkus()) {
            if (product.isPurchased(sku)) {
                // The dialog text differs for the storage subscription, and dismissing it by any
                // means still calls finishPurchase.
                int messagId = purchaseFeature == PurchaseFeature.BACKUP_SUBSCRIPTION ? R.string.sotrage_purchased : R.string.already_purchased;
                DialogBuilder.with(this)
                        .message(messagId)
                        .positiveButton(R.string.ok)
                        .onDismiss(new DialogInterface.OnDismissListener() {
                            @Override public void onDismiss(DialogInterface dialog) {
                                finishPurchase();
                            }
                        }).build().show();

                return;
            }
            if (!product.isPurchased(sku)) {
                showSku(product, sku);
                return;
            }
        }
    }

    /**
     * A backup subscription triggers the subscription callback; every other feature, including a
     * null one, is recorded as premium.
     */
    private void finishPurchase() {
        if (purchaseFeature == PurchaseFeature.BACKUP_SUBSCRIPTION) {
            getPurchaseManager().onSubscriptionPurchased();
        } else {
            getPurchaseManager().onPremiumPurchased();
        }

        finish();
    }

    private void startPurchase() {
        // The feature comes from the current slide's position used as an enum ordinal and serves
        // only as the analytics label, while the item bought is the sku field.
        PurchaseFeature feature = PurchaseFeature.values()[viewPager.getCurrentItem()];
        getAnalytics().trackLabeledEvent("Purchase", "Initiated", feature.analyticsName);
        // whenReady defers the request until the billing service is connected, and the null
        // argument is the developer payload.
        checkout.whenReady(new Checkout.ListenerAdapter() {
            @Override
            public void onReady(BillingRequests requests) {
                requests.purchase(sku, null, checkout.getPurchaseFlow());
            }
        });
    }

    /**
     * Stores the chosen product and SKU for startPurchase and swaps the spinner for the buy
     * button, labelled with the store's formatted price string.
     */
    private void showSku(Inventory.Product product, Sku sku) {

        this.product = product;
        this.sku = sku;

        if (purchaseFeature == PurchaseFeature.BACKUP_SUBSCRIPTION) {
            // The subscription uses a yearly price label; all other features use the one-time buy
            // label.
            purchaseButton.setText(getString(R.string.yearly, sku.price)); // price
        } else {
            purchaseButton.setText(getString(R.string.purchase_buy, sku.price)); // price
        }

        purchaseButton.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
    }

    private void initViewPager() {
        this.viewPager = (ViewPager) findViewById(R.id.pager);
        // -1 means no sample count was passed; the value goes unchanged to every slide fragment.
        final int sampleCount = getIntent().getIntExtra("samples", -1);
        this.pagerAdapter = new SlidePagerAdapter(this.getSupportFragmentManager(), sampleCount);
        this.viewPager.setAdapter(this.pagerAdapter);

        pagerIndicator = (PagerIndicator) findViewById(R.id.indicator_dots_layout);

        if (pagerAdapter.getCount() <= 1) {
            // With at most one slide there must not be any pager dots
            pagerIndicator.setVisibility(View.INVISIBLE);
        } else {
            pagerIndicator.setPageCount(pagerAdapter.getCount());
        }

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page positions map to enum constants by ordinal, so page 2 tracks the constant
                // whose ordinal is 2.
                PurchaseFeature feature = PurchaseFeature.values()[position];
                getAnalytics().trackScreen(feature.analyticsName);
                pagerIndicator.setActivePage(position);
            }
        });

        // Opens on the slide whose position equals the requested feature's ordinal, and an unknown
        // name throws here just as in onCreate.
        String feature = getIntent().getStringExtra("purchase_feature");
        if (feature != null) {
            PurchaseFeature f = PurchaseFeature.valueOf(feature);
            this.viewPager.setCurrentItem(f.ordinal());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Setting the transition while pausing gives the closing screen the same slide animation
        // used when it opened.
        this.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the purchase flow never receives the store's result and its
        // listener never runs.
        checkout.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The checkout is stopped before the superclass teardown so its billing connection is
        // released while the activity still exists.
        checkout.stop();
        super.onDestroy();
    }

    /**
     * Receives the loaded inventory and picks the product list that matches the requested feature.
     */
    private class PurchaseInventoryListener implements Inventory.Listener {

        @Override
        public void onLoaded(Inventory.Products products) {
            final Inventory.Product product;
            if (purchaseFeature == PurchaseFeature.BACKUP_SUBSCRIPTION) {
                // Subscriptions and one-time in-app products are separate lists, so the storage
                // feature reads a different list from all others.
                product = products.get(ProductTypes.SUBSCRIPTION);
            } else {
                product = products.get(ProductTypes.IN_APP);
            }
            // Returning here leaves the progress bar spinning and both buttons hidden.
            if (!product.supported) {
                // billing is not supported, user can't purchase anything
                Logger.logException(new PurchaseError("Not supported product"));
                return;
            }
            showProduct(product);
        }
    }

    /**
     * Supplies one slide fragment per page, and a single page for the storage subscription.
     */
    private class SlidePagerAdapter extends android.support.v4.app.t {

        private final int sampleCount;

        public SlidePagerAdapter(FragmentManager fm, int sampleCount) {

            super(fm);
            this.sampleCount = sampleCount;
        }

        @Override
        public Fragment getItem(int position) {
            // The storage subscription always shows its own slide, while other features map the
            // page position through forPage.
            PurchaseFeature f = purchaseFeature == PurchaseFeature.BACKUP_SUBSCRIPTION ? purchaseFeature : PurchaseFeature.forPage(position);
            Fragment newInstance = PurchaseSlidePageFragment.newInstance(f.slide, sampleCount);
            return newInstance;

        }

        @Override public int getCount() {
            // when purchase storage view just display one page
            return purchaseFeature == PurchaseFeature.BACKUP_SUBSCRIPTION ? 1 : PurchaseFeature.pageCount();
        }
    }

    /**
     * Passes the feature by its enum name, which onCreate and initViewPager turn back into the
     * constant with valueOf.
     */
    public static void start(Activity context, PurchaseFeature feature) {
        final Intent intent = new Intent(context, PurchaseActivity.class);
        intent.putExtra("purchase_feature", feature.name());
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
    }

    /**
     * Opens the screen for more recordings and also passes the sample count that each slide
     * fragment receives.
     */
    public static void startWithSamples(Activity context, int maxSample) {
        final Intent intent = new Intent(context, PurchaseActivity.class);
        intent.putExtra("purchase_feature", PurchaseFeature.MORE_RECORDINGS.name());
        intent.putExtra("samples", maxSample);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
    }
}
