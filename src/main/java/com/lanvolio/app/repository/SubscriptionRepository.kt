/*
 * Declares the subscription and user-profile operations as suspend functions, so callers must run
 * them from a coroutine and implementations may perform I/O. NoOpSubscriptionRepository implements
 * every member without side effects.
 */
package com.lanvolio.app.repository

import com.lanvolio.app.model.UserProfile
import com.lanvolio.app.usecase.SubscriptionDataUseCase
import datetime.DateTime
import app.sessiondetail.model.UserAdminData
import app.sessiondetail.model.UserExtras
import app.sessiondetail.model.UserProfileRecord

interface SubscriptionRepository {

    suspend fun refreshSubscriptionStatus()

    /**
     * The nullable result lets an implementation report that no record exists.
     */
    suspend fun fetchUserProfileRecord(): UserProfileRecord?

    suspend fun syncSubscriptions()

    suspend fun clearSubscriptionData()

    /**
     * The only save here that hands a Boolean outcome back to the caller.
     */
    suspend fun saveUserProfile(
        userProfile: UserProfile,
        adminData: UserAdminData
    ): Boolean

    suspend fun saveUserExtras(
        userProfile: UserProfile,
        userExtras: UserExtras
    )

    /**
     * expirationDate is nullable, so callers may pass no date.
     */
    suspend fun updateRemotePremiumExpiration(sender: Long, expirationDate: DateTime?)

    suspend fun saveSubscriptionData(subData: SubscriptionDataUseCase.SubscriptionData)

    suspend fun cancelSubscription(subscriptionOrderId: String)

    /** Stores the order id of the user's store subscription with the user's remote record. */
    suspend fun uploadOrderId(orderId: String)

    suspend fun restorePurchases()
}
