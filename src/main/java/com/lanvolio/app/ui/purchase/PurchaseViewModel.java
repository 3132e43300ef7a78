/*
 * Drives the subscription purchase screen. Every change goes through emitActions, which reduces
 * PurchaseState actions one at a time against the state held in stateSubject; the UI reads states
 * from getState and one-off events from getEvents. startPurchaseScreen checks the flash-sale
 * window stored in Settings, queries premium status, then loads month, three-month and year
 * prices, fetching discount prices afterwards while a flash sale is active. purchase and
 * redeemCode register a PurchaseListener that turns billing results into Failed or Purchased
 * steps.
 */
package com.lanvolio.app.ui.purchase;

import android.app.Activity;

import androidx.lifecycle.ViewModel;

import billing.ProductDetails;
import billing.Purchase;
import billing.PurchaseDuration;

import com.lanvolio.app.premium.PremiumState;
import com.lanvolio.app.premium.PremiumStatus;
import com.lanvolio.app.service.ErrorLog;
import com.lanvolio.app.service.RemoteSettings;
import com.lanvolio.app.service.Settings;
import com.lanvolio.app.ui.Feature;
import com.lanvolio.app.util.ViewUtils;

import events.Event;

import inapp.InAppPurchaseManager;
import inapp.PurchaseListener;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jg.o_2;
import jg.p_2;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import livedata.Relay;

import ng.b_2;
import ng.c_2;

import pg.d_2;

import purchases.PurchaseManager;

public final class PurchaseViewModel extends ViewModel {
    public static final Companion Companion = new Companion(null);
    private final o_2<PurchaseState> stateObservable;
    private final jh.a_2<PurchaseState> stateSubject;
    private final PurchaseManager purchaseManager;
    private final Settings settings;
    private final RemoteSettings remoteSettings;
    private final InAppPurchaseManager inAppPurchaseManager;
    /**
     * Set to 5000 in the constructor and read only by observeAfterDelay.
     */
    private final long timeoutMillis;
    /**
     * Each premium-status, price and redeem subscription is passed to hh.a_2.a together with this
     * field, and onCleared calls d on it; the polling subscription is kept apart in
     * timerDisposable.
     */
    private final b_2 disposable = new b_2();
    private final Relay<Event> eventRelay;
    private c_2 timerDisposable;
    /**
     * The listener last registered by registerPurchaseListener, kept so it can be removed before a
     * new one is added and again in onCleared.
     */
    private PurchaseListener priceListener;
    private boolean isPremium;
    private static final String TAG = PurchaseViewModel.class.getName();

    public PurchaseViewModel(Settings settings, RemoteSettings remoteSettings, PurchaseManager purchaseManager, InAppPurchaseManager inAppPurchaseManager) {
        this.settings = settings;
        this.remoteSettings = remoteSettings;
        this.purchaseManager = purchaseManager;
        this.inAppPurchaseManager = inAppPurchaseManager;
        this.timeoutMillis = 5000L;
        // The subject gets its first PurchaseState at the end of this constructor; emitActions
        // casts what it reads from stateSubject with no null check, so that initial state must
        // stay in place.
        jh.a_2<PurchaseState> subject = jh.a_2.h0();
        this.stateSubject = subject;
        o_2<PurchaseState> hide = this.stateSubject.H();
        this.stateObservable = hide;
        this.eventRelay = new Relay<>();

        // isPremium starts false and is raised only here, so the seventh argument of the initial
        // state mirrors purchaseManager.isPremium().
        if (purchaseManager.isPremium()) {
            this.isPremium = true;
        }

        // 32703 is the bit mask of the constructor arguments that take their default values
        this.stateSubject.b(new PurchaseState(
                false, false, false, null, null, false, this.isPremium, null, null, null, null, null, null, 0L, 0L, 32703, null));
    }
    /**
     * These helpers, like the other dispatch and accept helpers below, only pass obj to
     * function1.invoke; the lambdas given to t and U in redeemCode call them.
     */
    private static final void dispatchRedeemError(Function1 function1, Object obj) {
        function1.invoke(obj);
    }
    private static final void dispatchRedeemSuccess(Function1 function1, Object obj) {
        function1.invoke(obj);
    }
    private static final void dispatchRedeemFailure(Function1 function1, Object obj) {
        function1.invoke(obj);
    }

    /**
     * Keeps at most one listener from this view model on inAppPurchaseManager: the previous one is
     * removed before the new one is added and stored. purchaseDuration and redeemed are captured
     * so the Failed and Purchased steps report which plan was bought and whether it came from a
     * redeem code.
     */
    private final void registerPurchaseListener(PurchaseDuration purchaseDuration, boolean redeemed) {
        PurchaseListener previousListener = this.priceListener;
        if (previousListener != null) {
            this.inAppPurchaseManager.removePurchaseListener(previousListener);
        }
        PurchaseListener listener = new PurchaseListener() {
            @Override
            public void onPurchaseFailed(int code, boolean cancelled) {
                emitActions(new PurchaseState.PurchaseAction.Update(
                        new PurchaseState.Step.Failed(purchaseDuration, code, cancelled, redeemed)));
            }

            @Override
            public void onPurchasesUpdated(List<Purchase> purchases) {
                // The flash-sale purchase is logged before the list is checked, so it is logged
                // even when the list is empty.
                PurchaseState state = stateSubject.i0();
                if (state != null && state.isFlashSaleActive()) {
                    logInfo();
                }
                // Only the first purchase is used; an empty list changes neither the stored
                // premium status nor the step.
                if (!purchases.isEmpty()) {
                    Purchase purchase = purchases.get(0);
                    // The status is stored as SUBSCRIPTION with the purchase's SKU and token
                    // before the Purchased step is emitted.
                    purchaseManager.setPremiumStatus(
                            new PremiumStatus(PremiumState.SUBSCRIPTION, purchase.getSku(), purchase.getPurchaseToken()));
                    emitActions(new PurchaseState.PurchaseAction.Update(
                            new PurchaseState.Step.Purchased(purchaseDuration, redeemed)));
                }
            }
        };
        this.priceListener = listener;
        this.inAppPurchaseManager.addPurchaseListener(listener);
    }

    /**
     * getPurchaseManager and emitActionsFrom let the separate PremiumStatusCallback and
     * PremiumStatusHandler classes reach the private purchaseManager field and emitActions.
     */
    public static final PurchaseManager getPurchaseManager(PurchaseViewModel model) {
        return model.purchaseManager;
    }

    public static final void emitActionsFrom(PurchaseViewModel model, PurchaseState.PurchaseAction... actions) {
        model.emitActions(actions);
    }

    /**
     * Restarts the flash-sale window at the current time with the remote flash-sale duration
     * whenever less than that duration remains. Example: remote duration 3600 and 3000 remaining
     * sets the start to now and the stored duration to 3600.
     */
    private final void recordTrialStart() {
        long elapsed = this.remainingFlashSaleMillis();
        long trialMs = this.remoteSettings.getFlashSaleDuration();
        if (elapsed < trialMs) {
            this.settings.setLastFlashSaleStart(new Date().getTime());
            this.settings.setLastFlashSaleDuration(trialMs);
        }
    }

    /**
     * A pending request in Settings makes the sale active at once; otherwise a window whose start
     * is not -1 is active while the converted time since its start is below its stored duration.
     * Example: a gap converted to 3600 against a duration of 1800 is inactive, so the duration is
     * reset to -1. The request flag is read before being cleared at the end, and the three actions
     * are emitted last so they see the updated settings.
     */
    private final void checkFlashSale(boolean canStartFreeTrial) {
        boolean active = this.settings.isFlashSaleRequested();
        if (!active) {
            if (this.settings.getLastFlashSaleStart() != -1L) {
                long elapsed = ViewUtils.millisToSeconds(new Date().getTime() - this.settings.getLastFlashSaleStart());
                Number lastFlashSaleDuration = this.settings.getLastFlashSaleDuration();
                long lastFlashSaleDurationLong = lastFlashSaleDuration.longValue();
                active = elapsed < lastFlashSaleDurationLong;
            }
        }

        if (active && canStartFreeTrial) {
            recordTrialStart();
        }

        // A requested sale with a negative remainder gets a fresh window: start is now and the
        // duration is the remote default.
        if (this.remainingFlashSaleMillis() < 0 && this.settings.isFlashSaleRequested()) {
            this.settings.setLastFlashSaleStart(new Date().getTime());
            this.settings.setLastFlashSaleDuration(getDefaultTrialDuration());
        }

        // Only the duration is cleared; the stored start time is left as it was.
        if (!active) {
            this.settings.setLastFlashSaleDuration(-1L);
        }

        this.settings.setFlashSaleRequested(false);

        // remainingFlashSaleMillis is evaluated separately for Remaining and for Tick, each
        // against its own current time.
        this.emitActions(
                new PurchaseState.PurchaseAction.Remaining(this.remainingFlashSaleMillis()),
                new PurchaseState.PurchaseAction.Tick(this.remainingFlashSaleMillis()),
                new PurchaseState.PurchaseAction.FlashSale(active)
        );
    }

    private final long getDefaultTrialDuration() {
        return this.remoteSettings.getDefaultFlashSaleDuration();
    }

    /**
     * checkFlashSale runs first so the FlashSale action is already reduced when queryPrices2's
     * success handler decides whether to fetch discount prices; this is the only caller passing
     * canStartFreeTrial as true.
     */
    public final void startPurchaseScreen(Activity activity, InAppPurchaseManager inAppPurchaseManager) {
        this.checkFlashSale(true);
        this.checkPurchase(activity, inAppPurchaseManager, false);
        this.queryPrices2(activity, inAppPurchaseManager);
    }

    /**
     * On resume the window is rechecked without recordTrialStart and prices are reloaded with the
     * constructor's manager, but premium status is not queried again.
     */
    public final void refreshOnResume(Activity activity) {
        this.checkFlashSale(false);
        this.queryPrices2(activity, this.inAppPurchaseManager);
    }

    /**
     * Checking(false) is emitted before the query; results go to PremiumStatusHandler, and an
     * error prints its trace and emits Checking(false) again.
     */
    private final void checkPurchase(Activity activity, InAppPurchaseManager inAppPurchaseManager, boolean forcePurchaseOnSuccess) {
        this.emitActions(new PurchaseState.PurchaseAction.Checking(false));
        o_2<PremiumStatus> observable = this.createPurchaseObservable(activity, inAppPurchaseManager, forcePurchaseOnSuccess);
        final Function1 onSuccess = new PremiumStatusHandler(forcePurchaseOnSuccess, this);
        d_2<Object> onSuccessConsumer = value -> acceptPurchaseStatus(onSuccess, value);

        final Function1<Throwable, Unit> onError = throwable -> {
            throwable.printStackTrace();
            this.emitActions(new PurchaseState.PurchaseAction.Checking(false));
            return Unit.INSTANCE;
        };
        c_2 subscription = observable.U(
                onSuccessConsumer,
                throwable -> acceptPurchaseError(onError, throwable)
        );
        hh.a_2.a(subscription, this.disposable);
    }

    private static final void acceptPurchaseStatus(Function1 function1, Object obj) {
        function1.invoke(obj);
    }

    private static final void acceptPurchaseError(Function1 function1, Object obj) {
        function1.invoke(obj);
    }

    /**
     * Called from startPolling's tick handler and does nothing unless the current state has an
     * active flash sale. Example: remainingMillis 120 gives Tick(119).
     */
    private final void tickCountdown() {
        PurchaseState state = this.stateSubject.i0();
        if (state != null && state.isFlashSaleActive()) {
            this.emitActions(new PurchaseState.PurchaseAction.Tick(state.remainingMillis() - 1L));
        }
    }

    /**
     * Stored duration minus the time since the stored start as converted by
     * ViewUtils.millisToSeconds. Example: duration 1800 and a converted gap of 600 give 1200;
     * after checkFlashSale stores -1, any non-negative gap gives a negative result.
     */
    private final long remainingFlashSaleMillis() {
        return this.settings.getLastFlashSaleDuration() - ViewUtils.millisToSeconds(new Date().getTime() - this.settings.getLastFlashSaleStart());
    }

    /**
     * Each action is reduced against the state read from stateSubject in that pass, and the result
     * goes back to stateSubject before the next action is read, so later actions in one call build
     * on earlier ones.
     */
    private final void emitActions(PurchaseState.PurchaseAction ... actions) {
        for (PurchaseState.PurchaseAction action : actions) {
            Object item = this.stateSubject.i0();
            PurchaseState state = ((PurchaseState) item).reduce(action);
            this.stateSubject.b(state);
        }
    }

    /**
     * The lambda given to o_2.l passes its emitter to subscribePurchase, which wraps it in a new
     * PremiumStatusCallback for checkPremiumStatus.
     */
    private final o_2<PremiumStatus> createPurchaseObservable(Activity activity, InAppPurchaseManager inAppPurchaseManager, boolean forcePurchaseOnSuccess) {
        PurchaseViewModel model = this;
        o_2<PremiumStatus> observable = o_2.l(emitter -> subscribePurchase(inAppPurchaseManager, activity, model, forcePurchaseOnSuccess, emitter));
        return observable;
    }

    private static final void subscribePurchase(InAppPurchaseManager inAppPurchaseManager, Activity activity, PurchaseViewModel viewModel, boolean forcePurchaseOnSuccess, p_2<PremiumStatus> emitter) {
        inAppPurchaseManager.checkPremiumStatus(activity, new PremiumStatusCallback(viewModel, forcePurchaseOnSuccess, emitter));
    }

    /**
     * Product ids are parameters so the regular and discount price loaders share this code.
     */
    private final o_2<Triple<ProductDetails, ProductDetails, ProductDetails>> createPriceTriple(Activity activity, InAppPurchaseManager inAppPurchaseManager, String productIdMonth, String productIdThreeMonths, String productIdYear) {
        o_2<Triple<ProductDetails, ProductDetails, ProductDetails>> observable = o_2.l(
                (p_2<Triple<ProductDetails, ProductDetails, ProductDetails>> emitter) ->
                        subscribePriceTriple(inAppPurchaseManager, activity, productIdMonth, productIdThreeMonths, productIdYear, emitter))
                .b0(10L, TimeUnit.SECONDS);
        return observable;
    }

    private static final void subscribePriceTriple(InAppPurchaseManager inAppPurchaseManager, Activity activity, String productIdMonth, String productIdThreeMonths, String productIdYear, p_2<Triple<ProductDetails, ProductDetails, ProductDetails>> emitter) {
        inAppPurchaseManager.queryPrices(activity, productIdMonth, productIdThreeMonths, productIdYear, (month, threeMonths, year) -> emitPriceTriple(emitter, month, threeMonths, year));
    }

    /**
     * All three products must be found: any null sends a Throwable with "Product not found" to
     * emitter.a, and onComplete follows only a full Triple. The Triple order month, three months,
     * year is what the Prices and DiscountPrices handlers rely on.
     */
    private static final void emitPriceTriple(p_2<Triple<ProductDetails, ProductDetails, ProductDetails>> emitter, ProductDetails month, ProductDetails threeMonths, ProductDetails year) {
        if (month == null || threeMonths == null || year == null) {
            emitter.a(new Throwable("Product not found"));
        } else {
            emitter.b(new Triple<>(month, threeMonths, year));
            emitter.onComplete();
        }
    }

    private final o_2<ProductDetails> createRedeemPriceObservable(InAppPurchaseManager inAppPurchaseManager, String redeemSku, int version) {
        o_2<ProductDetails> observable = o_2.l(
                (p_2<ProductDetails> emitter) -> subscribeRedeemPrice(inAppPurchaseManager, redeemSku, version, emitter))
                .b0(10L, TimeUnit.SECONDS);
        return observable;
    }

    private static final void subscribeRedeemPrice(InAppPurchaseManager inAppPurchaseManager, String redeemSku, int version, p_2<ProductDetails> emitter) {
        inAppPurchaseManager.queryRedeemPrice(redeemSku, version, product -> emitRedeemPrice(emitter, product));
    }

    /**
     * Single-product counterpart of emitPriceTriple; a null product goes to emitter.a instead.
     */
    private static final void emitRedeemPrice(p_2<ProductDetails> emitter, ProductDetails product) {
        if (product == null) {
            emitter.a(new Throwable("Product not found"));
        } else {
            emitter.b(product);
            emitter.onComplete();
        }
    }

    /**
     * Called from queryPrices2's success handler when the state shows an active flash sale.
     */
    private final void queryDiscountPrices(Activity activity, InAppPurchaseManager inAppPurchaseManager) {
        String productIdMonth = inAppPurchaseManager.getDiscountSubscriptionIdMonth();
        String productIdThreeMonths = inAppPurchaseManager.getDiscountSubscriptionIdThreeMonths();
        String productIdYear = inAppPurchaseManager.getDiscountSubscriptionIdYear();
        o_2<Triple<ProductDetails, ProductDetails, ProductDetails>> observable = createPriceTriple(activity, inAppPurchaseManager, productIdMonth, productIdThreeMonths, productIdYear);
        // Failure logs the discount ids through logRedeemFailure, which writes a price-query
        // failure to ErrorLog, then turns the flash sale off and sets the LoadFailed step.
        final Function1<Throwable, Unit> onError = throwable -> {
            String discountIdMonth = inAppPurchaseManager.getDiscountSubscriptionIdMonth();
            String discountIdThreeMonths = inAppPurchaseManager.getDiscountSubscriptionIdThreeMonths();
            String discountIdYear = inAppPurchaseManager.getDiscountSubscriptionIdYear();
            this.logRedeemFailure(discountIdMonth, discountIdThreeMonths, discountIdYear, throwable.toString());
            this.emitActions(new PurchaseState.PurchaseAction.FlashSale(false),
                    new PurchaseState.PurchaseAction.Update(PurchaseState.Step.LoadFailed.INSTANCE));
            return Unit.INSTANCE;
        };
        o_2<Triple<ProductDetails, ProductDetails, ProductDetails>> onErrorResumeObservable = observable.t(throwable -> dispatchDiscountResult(onError, throwable));
        final Function1<Triple<ProductDetails, ProductDetails, ProductDetails>, Unit> onSuccess = prices -> {
            this.emitActions(new PurchaseState.PurchaseAction.DiscountPrices(prices.getFirst(), prices.getSecond(), prices.getThird()));
            return Unit.INSTANCE;
        };
        d_2<Object> onSuccessConsumer = value -> dispatchDiscountSuccess(onSuccess, value);
        // This handler only prints a stack trace; the state changes for a failure are made by
        // onError above.
        final Function1 onAnyError = DiscountErrorPrinter.INSTANCE;
        c_2 disposable = onErrorResumeObservable.U(
                onSuccessConsumer,
                throwable -> dispatchDiscountError(onAnyError, throwable)
        );
        hh.a_2.a(disposable, this.disposable);
    }
    private static final void dispatchDiscountResult(Function1 function1, Object obj) {
        function1.invoke(obj);
    }

    private static final void dispatchDiscountSuccess(Function1 function1, Object obj) {
        function1.invoke(obj);
    }

    private static final void dispatchDiscountError(Function1 function1, Object obj) {
        function1.invoke(obj);
    }

    /**
     * The callback given to w emits Loading(false); a failure logs the regular ids, turns the
     * flash sale off and sets LoadFailed, as in queryDiscountPrices.
     */
    private final void queryPrices2(Activity activity, InAppPurchaseManager inAppPurchaseManager) {
        String productIdMonth = inAppPurchaseManager.getSubscriptionIdOneMonth();
        String productIdThreeMonths = inAppPurchaseManager.getSubscriptionIdThreeMonths();
        String productIdYear = inAppPurchaseManager.getSubscriptionIdYear();
        o_2<Triple<ProductDetails, ProductDetails, ProductDetails>> observable = this.createPriceTriple(activity, inAppPurchaseManager, productIdMonth, productIdThreeMonths, productIdYear)
                .w(() -> {
                    this.emitActions(new PurchaseState.PurchaseAction.Loading(false));
                });
        o_2<Triple<ProductDetails, ProductDetails, ProductDetails>> observable1 = observable;
        final Function1<Throwable, Unit> onError = throwable -> {
            String subscriptionIdMonth = inAppPurchaseManager.getSubscriptionIdOneMonth();
            String subscriptionIdThreeMonths = inAppPurchaseManager.getSubscriptionIdThreeMonths();
            String subscriptionIdYear = inAppPurchaseManager.getSubscriptionIdYear();
            this.logRedeemFailure(subscriptionIdMonth, subscriptionIdThreeMonths, subscriptionIdYear, throwable.toString());
            this.emitActions(new PurchaseState.PurchaseAction.FlashSale(false),
                    new PurchaseState.PurchaseAction.Update(PurchaseState.Step.LoadFailed.INSTANCE));
            return Unit.INSTANCE;
        };
        o_2<Triple<ProductDetails, ProductDetails, ProductDetails>> onErrorResumeObservable = observable1.t(throwable -> dispatchPriceResult(onError, throwable));
        final Function1<Triple<ProductDetails, ProductDetails, ProductDetails>, Unit> onSuccess = prices -> {
            // Prices is reduced before the state is read, so the flash-sale check below sees the
            // state after the prices were applied.
            this.emitActions(new PurchaseState.PurchaseAction.Prices(prices.getFirst(), prices.getSecond(), prices.getThird()));
            PurchaseState state = this.stateSubject.i0();
            // Discounted prices are only needed while a flash sale runs
            if (state != null && state.isFlashSaleActive()) {
                this.queryDiscountPrices(activity, inAppPurchaseManager);
            }
            return Unit.INSTANCE;
        };
        d_2<Object> onSuccessConsumer = value -> dispatchPriceSuccess(onSuccess, value);
        final Function1 onAnyError = PriceErrorPrinter.INSTANCE;
        c_2 disposable = onErrorResumeObservable.U(
                onSuccessConsumer,
                throwable -> dispatchPriceError(onAnyError, throwable)
        );
        hh.a_2.a(disposable, this.disposable);
    }

    private static final void dispatchPriceResult(Function1 function1, Object obj) {
        function1.invoke(obj);
    }

    private static final void dispatchPriceSuccess(Function1 function1, Object obj) {
        function1.invoke(obj);
    }

    private static final void dispatchPriceError(Function1 function1, Object obj) {
        function1.invoke(obj);
    }

    /**
     * No state changes; the Reload event reaches observers of getEvents.
     */
    public final void requestReload() {
        this.eventRelay.post(Event.Reload.INSTANCE);
    }

    public final void dismissDialog() {
        this.emitActions(PurchaseState.PurchaseAction.Dismiss.INSTANCE);
    }

    public final void onFeatureSelected(Feature feature) {
        this.emitActions(new PurchaseState.PurchaseAction.FeatureSelected(feature));
    }

    /**
     * Runs tickCountdown on each value from the observable built with 1000 ms. The result of U is
     * stored only in timerDisposable, not passed to hh.a_2.a, so stopPolling rather than onCleared
     * calls f on it; a second call replaces the stored value.
     */
    public final void startPolling() {
        o_2<Long> observable = o_2.K(1000L, TimeUnit.MILLISECONDS)
                .Q(mg.a_2.a());
        final Function1<Long, Unit> onTick = value -> {
            this.tickCountdown();
            return Unit.INSTANCE;
        };
        d_2<Object> consumer = value -> dispatchPollTick(onTick, value);
        final Function1 onError = PollErrorPrinter.INSTANCE;
        c_2 ticker = observable.U(
                consumer,
                throwable -> dispatchPollError(onError, throwable)
        );
        this.timerDisposable = ticker;
    }

    private static final void dispatchPollTick(Function1 function1, Object obj) {
        function1.invoke(obj);
    }

    private static final void dispatchPollError(Function1 function1, Object obj) {
        function1.invoke(obj);
    }

    /**
     * Does nothing before startPolling has run, since the field is still null.
     */
    public final void stopPolling() {
        c_2 disposable = this.timerDisposable;
        if (disposable != null) {
            disposable.f();
        }
    }

    /**
     * Built from Boolean.TRUE and timeoutMillis, which the constructor sets to 5000 ms.
     */
    public final o_2<Boolean> observeAfterDelay() {
        o_2<Boolean> complete = o_2.L(Boolean.TRUE)
                .n(this.timeoutMillis, TimeUnit.MILLISECONDS);
        return complete;
    }

    public final Relay<Event> getEvents() {
        return this.eventRelay;
    }

    public final o_2<PurchaseState> getState() {
        return this.stateObservable;
    }
    /**
     * These log helpers tag ErrorLog entries with the class name in TAG. logRedeemFailure writes a
     * price-query failure for three SKUs and serves both price loaders; logRedeemError writes a
     * redeem-query failure for one SKU.
     */
    private final void logInfo() {
        String tag = TAG;
        ErrorLog.logFlashSalePurchase(tag);
    }
    private final void logRedeemFailure(String sku1, String sku2, String sku3, String result) {
        String tag = TAG;
        ErrorLog.logPriceQueryFailure(tag, sku1, sku2, sku3, result);
    }
    private final void logRedeemError(String sku, String errorMessage) {
        String tag = TAG;
        ErrorLog.logRedeemQueryFailure(tag, sku, errorMessage);
    }

    /**
     * The listener is registered even when nothing launches. No purchase starts while priceFor
     * returns null for the duration or while isPurchaseDisabled is true.
     */
    public final void purchase(Activity activity, PurchaseDuration purchaseDuration) {
        ProductDetails product = null;
        this.registerPurchaseListener(purchaseDuration, false);
        PurchaseState state = this.stateSubject.i0();
        if (state != null) {
            product = state.priceFor(purchaseDuration);
        }
        Object current = this.stateSubject.i0();
        if (!((PurchaseState) current).isPurchaseDisabled() && product != null) {
            this.inAppPurchaseManager.launchPurchase(activity, product.getSku());
        }
    }

    /**
     * Closing sets the Dismissed step, whereas dismissDialog sends the separate Dismiss action.
     */
    public final void onCloseClicked() {
        this.emitActions(new PurchaseState.PurchaseAction.Update(PurchaseState.Step.Dismissed.INSTANCE));
    }

    /**
     * Calls d on the shared disposable and removes the last registered purchase listener; the
     * polling subscription is left to stopPolling.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        this.disposable.d();
        PurchaseListener listener = this.priceListener;
        if (listener != null) {
            this.inAppPurchaseManager.removePurchaseListener(listener);
        }
    }

    /**
     * Redeeming(true) is emitted first, and the callback given to w clears both Loading and
     * Redeeming. A failure logs the SKU with logRedeemError, turns the flash sale off and sets
     * LoadFailed.
     */
    public final void redeemCode(Activity activity, String redeemSku, int version) {
        this.emitActions(new PurchaseState.PurchaseAction.Redeeming(true));
        o_2<ProductDetails> observable = this.createRedeemPriceObservable(this.inAppPurchaseManager, redeemSku, version)
                .w(() -> {
                    this.emitActions(
                            new PurchaseState.PurchaseAction.Loading(false),
                            new PurchaseState.PurchaseAction.Redeeming(false)
                    );
                });
        o_2<ProductDetails> observable1 = observable;
        final Function1<Throwable, Unit> onError = throwable -> {
            this.logRedeemError(redeemSku, throwable.toString());
            this.emitActions(new PurchaseState.PurchaseAction.FlashSale(false),
                    new PurchaseState.PurchaseAction.Update(PurchaseState.Step.LoadFailed.INSTANCE));
            return Unit.INSTANCE;
        };
        o_2<ProductDetails> onErrorResumeObservable = observable1.t(throwable -> dispatchRedeemError(onError, throwable));
        final Function1<ProductDetails, Unit> onSuccess = product -> {
            // 1 month maps to Month, 3 to ThreeMonths, and any other count, e.g. 6 or 12, stays
            // Year.
            int months = product.getPeriodMonths();
            PurchaseDuration duration = PurchaseDuration.Year;
            if (months != 1) {
                if (months == 3) {
                    duration = PurchaseDuration.ThreeMonths;
                }
            } else {
                duration = PurchaseDuration.Month;
            }
            // Registered with redeemed true before launching, so the resulting Failed or Purchased
            // step is marked as a redeem.
            this.registerPurchaseListener(duration, true);
            this.inAppPurchaseManager.launchPurchase(activity, product.getSku());
            return Unit.INSTANCE;
        };
        d_2<Object> onSuccessConsumer = value -> dispatchRedeemSuccess(onSuccess, value);
        final Function1 onAnyError = RedeemErrorPrinter.INSTANCE;
        c_2 disposable = onErrorResumeObservable.U(
                onSuccessConsumer,
                throwable -> dispatchRedeemFailure(onAnyError, throwable)
        );
        hh.a_2.a(disposable, this.disposable);
    }

    /**
     * Has no members beyond its constructors; the public one taking a DefaultConstructorMarker
     * builds the static Companion field with null.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
