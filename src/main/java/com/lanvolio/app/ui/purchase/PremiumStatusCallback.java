/*
 * Receives the result of InAppPurchaseManager.checkPremiumStatus for one subscription built in
 * PurchaseViewModel.createPurchaseObservable and forwards it to that subscription's emitter. The
 * status is stored in the view model's PurchaseManager before anything reaches the emitter, and
 * onComplete is called on every path.
 */
package com.lanvolio.app.ui.purchase;

import com.lanvolio.app.premium.PremiumState;
import com.lanvolio.app.premium.PremiumStatus;

import inapp.PremiumStatusCallbackInterface;

import jg.p_2;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PremiumStatusCallback implements PremiumStatusCallbackInterface {
    final PurchaseViewModel model;
    final boolean flag;
    final p_2<PremiumStatus> emitter;

    PremiumStatusCallback(PurchaseViewModel model, boolean flag, p_2<PremiumStatus> emitter) {
        this.model = model;
        this.flag = flag;
        this.emitter = emitter;
    }

    @Override
    public void onPremiumStatus(PremiumStatus premiumStatus) {
        PurchaseViewModel.getPurchaseManager(this.model).setPremiumStatus(premiumStatus);
        // A FREE status goes to the emitter when flag is set or the reported status is not free; a
        // free status with flag clear passes nothing before onComplete.
        if (this.flag || !premiumStatus.isFreeVersion()) {
            // 6 is the bit mask of the constructor arguments that take their default values
            this.emitter.b(new PremiumStatus(PremiumState.FREE, (String) null, (String) null, 6, (DefaultConstructorMarker) null));
        }

        this.emitter.onComplete();
    }
}
