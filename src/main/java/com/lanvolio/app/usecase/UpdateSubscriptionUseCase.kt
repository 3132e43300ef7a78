/*
 * Reacts to billing events. A paid purchase allows the expired screen to show on expiry, passes
 * the purchase on for order-id upload, then restarts Firestore sync. Premium status changes are
 * only passed on.
 */
package com.lanvolio.app.usecase

import billing.NewPurchase
import billing.PremiumStatus
import com.lanvolio.app.service.AppSettings
import app.firestore.FirestoreHelper

class UpdateSubscriptionUseCase(
    private val settings: AppSettings,
    private val uploadSubscriptionOrderId: UploadSubscriptionOrderIdUseCase,
    private val firestoreHelper: FirestoreHelper,
) {
  /**
   * The steps run in sequence, so sync restarts only after the purchase handling returns.
   */
  suspend fun onPaidPurchaseSuccessful(newPurchase: NewPurchase) {
    settings.canShowExpiredScreenOnExpiry = true
    uploadSubscriptionOrderId.handleNewPurchase(newPurchase)
    firestoreHelper.restartSync()
  }

  suspend fun onPremiumStatusChanged(premiumStatus: PremiumStatus) {
    uploadSubscriptionOrderId.handlePremiumStatusUpdate(premiumStatus)
  }
}
