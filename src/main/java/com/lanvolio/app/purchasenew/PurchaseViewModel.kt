/*
 * Runs a purchase screen by holding one PurchaseState in a BehaviorSubject and replacing it only
 * through dispatchActions, which reduces each action against the latest state. purchase() first
 * works out the flash-sale window from persisted settings. It then asks the billing manager
 * whether the product is owned and loads the current product's price; when the sale is active, a
 * second legacy price is loaded as a detail. Billing callbacks are wrapped as Observables by small
 * ObservableOnSubscribe classes, and their subscriptions are kept in a CompositeDisposable that
 * onCleared clears. A separate ticker, started and stopped by the caller, counts the remaining
 * sale time down once per second.
 */
package com.lanvolio.app.purchasenew

import android.app.Activity
import android.arch.lifecycle.ViewModel
import android.text.TextUtils
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import com.lanvolio.app.purchasenew.PurchaseState.PurchaseAction
import com.lanvolio.app.purchasenew.PurchaseState.PurchaseAction.Reset
import com.lanvolio.app.purchasenew.PurchaseState.PurchaseAction.SetFlashSaleActive
import com.lanvolio.app.purchasenew.PurchaseState.PurchaseAction.SetFlashSaleDuration
import com.lanvolio.app.purchasenew.PurchaseState.PurchaseAction.SetFlashSaleRemaining
import com.lanvolio.app.purchasenew.PurchaseState.PurchaseAction.SetOutcome
import com.lanvolio.app.purchasenew.PurchaseState.PurchaseOutcome.Error
import com.lanvolio.app.purchasenew.PurchaseState.PurchaseOutcome.LegacyNotOwned
import com.lanvolio.app.purchasenew.PurchaseState.PurchaseOutcome.LegacyOwned
import com.lanvolio.app.purchasenew.PurchaseState.PurchaseOutcome.Owned
import com.lanvolio.app.purchasenew.PurchaseState.PurchaseOutcome.PurchaseFailure
import com.lanvolio.app.purchasenew.PurchaseState.PurchaseOutcome.PurchaseSuccess
import com.lanvolio.app.service.RemoteSettings
import com.lanvolio.app.service.SessionManager
import com.lanvolio.app.service.Settings
import com.lanvolio.app.ui.Feature
import com.lanvolio.app.util.DisplayUtils
import com.lanvolio.app.util.billing.InAppPurchaseManager
import com.lanvolio.app.util.billing.PriceCallback
import com.lanvolio.app.util.billing.PurchaseCallback
import com.lanvolio.app.util.billing.PurchaseFlowAdapter
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Screens see state only through getStateObservable, so they render emitted states and cannot
 * write state themselves.
 */
class PurchaseViewModel(private val settings: Settings, private val remoteSettings: RemoteSettings, private val sessionManager: SessionManager): ViewModel() {
    companion object {
        private val tag = PurchaseViewModel::class.java.name
        /**
         * Built-in product ids: the private premium4 and premium8 ids are the fallbacks in
         * getProductId, and the public ones fill the fallback list in getLegacyProductIds.
         */
        var premiumProductId = "com.lanvolio.premium"
            private set
        var premium50OffProductId = "com.lanvolio.premium.50off"
            private set
        var premium25OffProductId = "com.lanvolio.premium.25off"
            private set
        private var premium8ProductId = "com.lanvolio.premium8"
        private var premium4ProductId = "com.lanvolio.premium4"
        var premium10ProductId = "com.lanvolio.premium10"
            private set
        var premium5ProductId = "com.lanvolio.premium5"
            private set
    }

    /**
     * Seeded with a default PurchaseState in init and never completed or errored here, so the
     * value!! reads in dispatchActions and purchaseCurrent always find a state.
     */
    private val stateSubject: BehaviorSubject<PurchaseState>
    /**
     * Kept apart from disposables, so stopTicker can end it on its own and onCleared does not
     * touch it.
     */
    private var tickerDisposable: Disposable? = null

    private val disposables = CompositeDisposable()
    private val delayMillis: Long = 5000


    /**
     * Init blocks run in declaration order, so stateSubject is created and seeded before the later
     * block wraps it.
     */
    init {
        this.stateSubject = BehaviorSubject.create()
        this.stateSubject.onNext(PurchaseState())
    }

    private val stateObservable: Observable<PurchaseState>

    init {
        // hide() stops subscribers from casting back to the subject and pushing their own states.
        this.stateObservable = stateSubject.hide()
    }

    fun observeDelayedTrue(): Observable<Boolean>{
        // Emits a single true after delayMillis and then completes; nothing in this class
        // subscribes to it.
        return Observable.just(true).delay(delayMillis, TimeUnit.MILLISECONDS)
    }

    fun getStateObservable(): Observable<PurchaseState> {
        return stateObservable
    }

    /**
     * The order matters: the flash-sale step sets isFlashSaleActive before loadPrices' success
     * handler reads it to decide whether to load the legacy price.
     */
    fun purchase(activity: Activity, inAppPurchaseManager: InAppPurchaseManager) {
        // True lets an ongoing sale be stretched to at least the remote minimum duration in
        // updateFlashSaleStart.
        val startInFlash = true
        refreshFlashSaleState(startInFlash)
        checkPurchased(activity, inAppPurchaseManager, false)
        loadPrices(activity, inAppPurchaseManager)
    }

    fun refreshFlashSale(){
        refreshFlashSaleState(false)
    }

    fun unlockFeature(feature: Feature){
        dispatchActions(PurchaseState.PurchaseAction.UnlockFeature(feature))
    }

    private fun checkPurchased(activity: Activity, inAppPurchaseManager: InAppPurchaseManager, restore: Boolean) {
        // Marks the product unpurchased until the billing answer arrives, so a stale true is not
        // shown during a recheck.
        dispatchActions(PurchaseState.PurchaseAction.SetPurchased(false))
        val isPurchasedDisposable = observePurchased(activity, inAppPurchaseManager, getLegacyProductIds())
                .subscribe(Consumer { isPurchased ->
                    val purchaseOutcome = if (restore && isPurchased){
                        // The restore flag picks the legacy outcomes: restore=true with owned
                        // gives LegacyOwned, restore=true with not owned gives LegacyNotOwned, and
                        // restore=false with not owned dispatches Reset.
                        SetOutcome(LegacyOwned)
                    }else if (restore){
                        SetOutcome(LegacyNotOwned)
                    }else if (isPurchased){
                        SetOutcome(Owned)
                    }else{
                        Reset
                    }
                    // The outcome is dispatched before the purchased flag, so the last emitted
                    // state carries the final flag.
                    dispatchActions(purchaseOutcome)
                    dispatchActions(PurchaseState.PurchaseAction.SetPurchased(isPurchased))
                }, Consumer { throwable ->
                    throwable.printStackTrace()
                    // On failure only the flag is cleared; no outcome is set.
                    dispatchActions(PurchaseState.PurchaseAction.SetPurchased(false))
                })
        isPurchasedDisposable.addTo(disposables)
    }

    private fun observePurchased(activity: Activity, inAppPurchaseManager: InAppPurchaseManager, legacyIds: List<String>): Observable<Boolean>{
        // Cold Observable: each subscription starts a new ownership check with the manager.
        return Observable.create(IsPurchasedSubscriber(inAppPurchaseManager, activity))
    }


    /**
     * doFinally clears the purchasing flag whether the price arrives, fails or the subscription is
     * disposed.
     */
    private fun loadPrices(activity: Activity, inAppPurchaseManager: InAppPurchaseManager) {
        val priceDisposable = observePrice(activity, inAppPurchaseManager, getProductId(false))
                .doFinally{
                    dispatchActions(PurchaseState.PurchaseAction.SetPurchasing(false))
                }
                .doOnError { throwable ->
                    logInvalidPurchaseId(getProductId(false))
                    // Runs before the error consumer below, so a missing product logs its id, ends
                    // the sale and sets the Error outcome.
                    dispatchActions(SetFlashSaleActive(false),
                            SetOutcome(Error))
                }
                .subscribe(Consumer { price: PurchaseProduct ->
                    dispatchActions(PurchaseState.PurchaseAction.SetProduct(price))
                    // The legacy price is loaded only after the main product is stored and only
                    // while the sale is active.
                    if (stateSubject.value?.isFlashSaleActive == true) {
                        loadLegacyPrices(activity, inAppPurchaseManager)
                    }
                }, Consumer<Throwable> { throwable ->
                    throwable.printStackTrace()
                })
        priceDisposable.addTo(disposables)
    }

    /**
     * Unlike loadPrices there is no doFinally, and the result is dispatched as SetProductDetail
     * rather than SetProduct.
     */
    private fun loadLegacyPrices(activity: Activity, inAppPurchaseManager: InAppPurchaseManager) {
        val priceDisposable = observePrice(activity, inAppPurchaseManager, getProductId(true))
                .doOnError { throwable ->
                    logInvalidPurchaseId(getProductId(true))
                    dispatchActions(SetFlashSaleActive(false),
                            SetOutcome(Error))
                }
                .subscribe(Consumer { price: PurchaseProduct ->
                    dispatchActions(PurchaseState.PurchaseAction.SetProductDetail(price))
                }, Consumer<Throwable> { throwable ->
                    throwable.printStackTrace()
                })
        priceDisposable.addTo(disposables)
    }

    private fun logInvalidPurchaseId(productId: String) {
        // Analytics event through Answers carrying the failing product id.
        val customEvent = CustomEvent("Invalid purchase id")
        customEvent.putCustomAttribute("Invalid product id", productId)
        Answers.getInstance().logCustom(customEvent)
    }

    private fun logFlashSalePurchased() {
        val customEvent = CustomEvent("Flash sale purchased")
        Answers.getInstance().logCustom(customEvent)
    }

    private fun logInvalidLegacyIds(legacyIds: List<String>) {
        val customEvent = CustomEvent("Invalid or empty legacy id list")
        // Joins the ids into bracketed form, e.g. a and b give [a,b]; the only caller passes an
        // empty list, which gives [].
        val logValue = "[" + TextUtils.join(",", legacyIds) + "]"
        customEvent.putCustomAttribute("id list", logValue)
        Answers.getInstance().logCustom(customEvent)
    }

    private fun getLegacyProductIds(): List<String>{
        // A non-empty remote list is used as is; otherwise the event is logged and the
        // remote-or-built-in legacy and current ids come first, followed by five built-in ids, so
        // duplicates can appear.
        if (!remoteSettings.getLegacyProductIds().isEmpty()){
            //There is a remote list of legacy product ids
            return remoteSettings.getLegacyProductIds().asList()
        }else{
            logInvalidLegacyIds(remoteSettings.getLegacyProductIds().asList())
            return listOf(getProductId(true),
                    getProductId(false),
                    premium25OffProductId,
                    premium50OffProductId,
                    premiumProductId,
                    premium5ProductId,
                    premium10ProductId)
        }
    }

    /**
     * The pair and each of its fields may be null, and each side falls back separately: with
     * premium8 set but premium4 null, false gives the remote id and true gives the built-in
     * premium4 id.
     */
    private fun getProductId(isLegacy: Boolean): String {
        val productIdPair = remoteSettings.getProductIdPair()

        productIdPair?.let {
            val productId = if (isLegacy) productIdPair.premium4 else productIdPair.premium8
            productId?.let { return it }
        }

        //Fall back to the built-in product ids
        return if (isLegacy) {
            premium4ProductId
        } else {
            premium8ProductId
        }
    }

    private fun observePrice(activity: Activity, inAppPurchaseManager: InAppPurchaseManager, productId: String): Observable<PurchaseProduct> {
        // Each subscription asks the manager again for this product's price.
        return Observable.create(ProductPriceSubscriber(inAppPurchaseManager, activity, productId))
    }

    fun resetState() {
        dispatchActions(Reset)
    }

    private fun tickFlashSaleTimer() {
        val state = stateSubject.value
        // Does nothing until a sale is active; each tick lowers the remaining value by one.
        if (state != null && state.isFlashSaleActive) {
            val remaining = state.flashSaleRemainingMillis - 1
            dispatchActions(SetFlashSaleRemaining(remaining))
        }
    }

    private fun getRemoteFlashDuration(): Long {
        return remoteSettings.getFlashSaleDuration()
    }

    private fun getRemainingFlashSaleMillis(): Long {
        // Stored duration minus the elapsed time since the stored start, converted by
        // millisToSeconds, e.g. a duration of 3600 with 600 converted units elapsed gives 3000.
        return settings.getLastFlashSaleDuration() - DisplayUtils.millisToSeconds(Date().time - settings.getFlashSaleStartTime())
    }

    private fun updateFlashSaleStart() {
        // Only a window shorter than the remote minimum is restarted from now with that minimum; a
        // longer remaining window is kept.
        if (getRemainingFlashSaleMillis() < remoteSettings.getMinimumFlashSaleDuration()) {
            settings.setFlashSaleStartTime(Date().time)
            settings.setLastFlashSaleDuration(remoteSettings.getMinimumFlashSaleDuration())
        }
    }

    private fun refreshFlashSaleState(startInFlash: Boolean) {
        // In a sale if a trigger is pending, or if a start time is stored (-1 means none) and the
        // elapsed time is still under the last duration.
        val isInFlash = settings.isFlashSaleTriggered() ||
                (settings.getFlashSaleStartTime() != -1L && DisplayUtils.millisToSeconds(Date().time - settings.getFlashSaleStartTime()) < settings.getLastFlashSaleDuration())

        if (isInFlash && startInFlash) {
            updateFlashSaleStart()
        }
        //Restart an expired sale that is still triggered
        if (getRemainingFlashSaleMillis() < 0 && settings.isFlashSaleTriggered()) {
            settings.setFlashSaleStartTime(Date().time)
            settings.setLastFlashSaleDuration(getRemoteFlashDuration())
        }

        if (!isInFlash) {
            // Outside a sale the stored duration is marked -1.
            settings.setLastFlashSaleDuration(-1L)
        }

        // The trigger is consumed on every call, so one trigger starts or restarts the sale once.
        settings.setFlashSaleTriggered(false)
        // Duration and remaining are both read after the writes above, so they start out equal.
        dispatchActions(SetFlashSaleDuration(getRemainingFlashSaleMillis()),
                SetFlashSaleRemaining(getRemainingFlashSaleMillis()),
                SetFlashSaleActive(isInFlash))
    }

    fun startTicker() {
        // interval ticks off the main thread; observeOn moves each tick to the main thread before
        // the state is changed.
        tickerDisposable = Observable.interval(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    //Tick flash sale
                    tickFlashSaleTimer()
                }, Consumer<Throwable> { throwable ->
                    throwable.printStackTrace()
                })
    }

    fun stopTicker() {
        tickerDisposable?.dispose()
    }

    fun purchaseCurrent(activity: Activity, inAppPurchaseManager: InAppPurchaseManager) {
        // Starts a flow only when none is running and a product price has been loaded.
        if (!stateSubject.value!!.isPurchasing && stateSubject.value!!.product!= null) {
            //If a product price was retrieved, initiate purchase
            inAppPurchaseManager.purchase(activity, stateSubject.value!!.product?.productId, object : PurchaseFlowAdapter() {
                public override fun onSuccess() {
                    // The sale is checked when the purchase succeeds, not when it starts.
                    if (stateSubject.value?.isFlashSaleActive == true) {
                        logFlashSalePurchased()
                    }
                    dispatchActions(SetOutcome(PurchaseSuccess))
                }

                public override fun onFailure(responseCode: Int, userCanceled: Boolean) {
                    dispatchActions(SetOutcome(PurchaseFailure(responseCode, userCanceled)))
                }
            })
        }
    }

    fun restorePurchases(activity: Activity, inAppPurchaseManager: InAppPurchaseManager) {
        val restore = true
        // Restore runs the same check but maps results to the legacy outcomes.
        checkPurchased(activity, inAppPurchaseManager, restore)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes the ownership and price subscriptions; the ticker is stopped only by
        // stopTicker.
        disposables.clear()
    }

    private class IsPurchasedSubscriber(private val inAppPurchaseManager: InAppPurchaseManager, private val activity: Activity) : ObservableOnSubscribe<Boolean> {

        override fun subscribe(e: ObservableEmitter<Boolean>) {
            inAppPurchaseManager.checkPurchased(activity, IsPurchasedCallback(e))
        }
    }

    private class IsPurchasedCallback(private val emitter: ObservableEmitter<Boolean>) : PurchaseCallback {

        override fun isPurchased(purchased: Boolean) {
            // One value and then completion, so checkPurchased's consumer runs once per check.
            emitter.onNext(purchased)
            emitter.onComplete()
        }
    }

    private fun dispatchActions(vararg actions: PurchaseAction) {
        for (action in actions) {
            // Each action is reduced in order against the latest state and emitted, so observers
            // see every intermediate state, e.g. two emissions for a price error.
            val newState = stateSubject.value!!.reduce(action)
            stateSubject.onNext(newState)
        }
    }

    private class ProductPriceSubscriber(private val inAppPurchaseManager: InAppPurchaseManager, private val activity: Activity, private val productId: String) : ObservableOnSubscribe<PurchaseProduct> {

        override fun subscribe(e: ObservableEmitter<PurchaseProduct>) {
            inAppPurchaseManager.getPrice(activity, productId, object : PriceCallback {
                override fun onPrice(priceString: String, priceInMicros: Long, currency: String) {
                    // The not-found case signals onError, which the loaders' doOnError handlers
                    // turn into a logged id and an Error outcome; otherwise one product is emitted
                    // and the stream completes.
                    if (priceInMicros == 0L && currency == "") {
                        e.onError(Throwable("Product not found"))
                    } else {
                        e.onNext(PurchaseProduct(productId, currency, priceInMicros, priceString))
                        e.onComplete()
                    }
                }
            })
        }
    }
}
