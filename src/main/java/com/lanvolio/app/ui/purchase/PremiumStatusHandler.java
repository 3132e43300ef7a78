/*
 * Maps the PremiumStatus that checkPurchase receives to purchase-screen actions, using the
 * forcePurchaseOnSuccess value held as flag. With flag set, a non-free status becomes
 * Step.Subscribed and a free one Step.Dismissed. With flag clear, non-free becomes Step.Premium
 * and free becomes a plain Dismiss. A Checking action carrying whether the status is non-free
 * always follows the step action.
 */
package com.lanvolio.app.ui.purchase;

import com.lanvolio.app.premium.PremiumStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PremiumStatusHandler extends Lambda implements Function1 {
    final boolean flag;

    final PurchaseViewModel model;

    PremiumStatusHandler(boolean b, PurchaseViewModel purchaseViewModel) {
        super(1);
        this.flag = b;
        this.model = purchaseViewModel;
    }

    public final void accept(PremiumStatus status) {
        PurchaseState.PurchaseAction action;
        if (flag && !status.isFreeVersion()) {
            action = new PurchaseState.PurchaseAction.Update(PurchaseState.Step.Subscribed.INSTANCE);
        } else if (flag && status.isFreeVersion()) {
            action = new PurchaseState.PurchaseAction.Update(PurchaseState.Step.Dismissed.INSTANCE);
        } else if (!status.isFreeVersion()) {
            action = new PurchaseState.PurchaseAction.Update(PurchaseState.Step.Premium.INSTANCE);
        } else {
            action = PurchaseState.PurchaseAction.Dismiss.INSTANCE;
        }
        PurchaseViewModel.emitActionsFrom(model, action);
        PurchaseViewModel.emitActionsFrom(model, new PurchaseState.PurchaseAction.Checking(!status.isFreeVersion()));
    }

    @Override
    public Object invoke(Object value) {
        accept((PremiumStatus) value);
        return Unit.INSTANCE;
    }
}
