/*
 * Uploads the subscription order id to the remote repository. It can take that id from the stored
 * premium status, a new purchase or a billing status update. Each entry point returns without
 * uploading when it finds no id.
 */
package com.lanvolio.app.usecase

import com.lanvolio.app.repository.SubscriptionRepository
import billing.NewPurchase
import billing.PremiumStatus as BillingPremiumStatus
import premium.PremiumState
import premium.LanvoLioPremiumStatus as PremiumStatus
import premium.PremiumStatusSource

class UploadSubscriptionOrderIdUseCase(
    private val remoteRepository: SubscriptionRepository,
    private val premiumRepository: PremiumStatusSource,
) {
    suspend operator fun invoke() {
        val status = premiumRepository.getStatus()
        handlePremiumStatus(status)
    }

    suspend fun handlePremiumStatus(premiumStatus: PremiumStatus) {
        val orderId = premiumStatus.subscriptionOrderId ?: return
        uploadOrderId(orderId)
    }

    suspend fun handleNewPurchase(newPurchase: NewPurchase) {
        // Uses the first payload that has an order id; a null payload list or payloads without ids
        // upload nothing.
        val orderId = newPurchase.payloads?.firstNotNullOfOrNull { it.orderId } ?: return
        uploadOrderId(orderId)
    }

    suspend fun handlePremiumStatusUpdate(premiumStatus: BillingPremiumStatus) {
        val orderId =
            if (premiumStatus.isActive()) {
                // Only an active status is searched, and only its subscription entries, so
                // one-time purchases never supply an order id.
                premiumStatus.entries.firstNotNullOfOrNull {
                    (it as? PremiumState.Subscription)?.orderId
                }
            } else {
                null
            } ?: return
        uploadOrderId(orderId)
    }

    private suspend fun uploadOrderId(orderId: String) {
        remoteRepository.uploadOrderId(orderId)
    }
}
