/*
 * Fulfils the subscription contract with one shared object whose methods do nothing. Every Unit
 * method returns at once. Only the profile read and the profile save return values.
 */
package com.lanvolio.app.repository

import com.lanvolio.app.model.UserProfile
import com.lanvolio.app.usecase.SubscriptionDataUseCase
import datetime.DateTime
import app.sessiondetail.model.UserAdminData
import app.sessiondetail.model.UserExtras
import app.sessiondetail.model.UserProfileRecord

/**
 * No-op implementation of [SubscriptionRepository].
 */
internal object NoOpSubscriptionRepository : SubscriptionRepository {

    override suspend fun refreshSubscriptionStatus() = Unit

    /**
     * Always null, so callers take their no-record path.
     */
    override suspend fun fetchUserProfileRecord(): UserProfileRecord? = null

    override suspend fun syncSubscriptions() = Unit

    override suspend fun clearSubscriptionData() = Unit

    /**
     * Always true, so a caller treats the save as having succeeded even though nothing is stored.
     */
    override suspend fun saveUserProfile(userProfile: UserProfile, adminData: UserAdminData): Boolean = true

    override suspend fun saveUserExtras(userProfile: UserProfile, userExtras: UserExtras) = Unit

    /**
     * Ignores both the sender and the expiration date, including a null date.
     */
    override suspend fun updateRemotePremiumExpiration(
        sender: Long,
        expirationDate: DateTime?
    ) = Unit

    override suspend fun saveSubscriptionData(subData: SubscriptionDataUseCase.SubscriptionData) = Unit

    override suspend fun cancelSubscription(subscriptionOrderId: String) = Unit

    override suspend fun uploadOrderId(orderId: String) = Unit

    override suspend fun restorePurchases() = Unit
}
