/*
 * Writes the signed-in user's install details, activity time, subscription state, receipt id,
 * profile and language into Firestore documents, and reads the user document back. Every write
 * method first asks signInStatus to refresh the user and takes its id; with no signed-in user it
 * returns without touching Firestore. Writes use set with merge, so only the listed fields change
 * and all other fields in the document stay as they are. Document references and data maps come
 * from the implemented interfaces. The SubscriptionRepository overrides at the end only forward to
 * these methods.
 */
package com.lanvolio.app.repository

import android.content.res.Resources
import app.ext.await
import app.firestore.mapping.UserProfileMapper
import app.firestore.FirestoreProvider
import app.firestore.TransactionRunner
import app.prefs.UserProfileStore
import app.sessiondetail.model.UserAdminData
import app.sessiondetail.model.UserExtras
import app.sessiondetail.model.UserProfileRecord
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.lanvolio.app.model.UserProfile
import com.lanvolio.app.net.GetCmsRegion
import com.lanvolio.app.usecase.AppInstallDateUseCase
import com.lanvolio.app.usecase.ValvoNorMessaging
import com.lanvolio.app.usecase.SubscriptionDataUseCase
import locale.CountryCodeProvider
import locale.LocaleManager
import com.lanvolio.service.Logger
import datetime.DateTime
import com.google.firebase.Timestamp
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import java.util.Date
import java.util.Locale

class FirestoreRepository(
    override val firestore: FirebaseFirestore,
    override val signInStatus: AuthStateRepository,
    override val userDataSharedPrefs: UserProfileStore,
    private val appInstallDateUseCase: AppInstallDateUseCase,
    private val pushNotifications: ValvoNorMessaging,
    private val getDeviceCountry: CountryCodeProvider,
    private val getCmsRegion: GetCmsRegion,
    private val resources: Resources
) : UserProfileMapper,
    FirestoreProvider,
    SubscriptionRepository,
    TransactionRunner {
    /**
     * Stamps the same install date, email-verified flag and platform, plus the push id when there
     * is one, onto both the user and the profile document.
     */
    suspend fun updateOnUserIdChange() {
        val status = signInStatus.refreshUser()
        val userId = status.getSignedInUserId()
        val isEmailVerified = status.emailVerified
        Logger.tag("FirestoreRepository").debug("updateOnUserIdChange, userId:$userId")

        if (userId == null) return

        // The cached install time becomes epoch milliseconds and then a Firestore Timestamp. For
        // example, 1000 ms becomes one second after the epoch. Changing the zone keeps the same
        // instant, so the stored value does not depend on the device zone.
        val installDateTimestamp =
            Timestamp(
                Date(
                    appInstallDateUseCase
                        .getOrCacheInstallTime()
                        .withZoneSameInstant(ZoneId.systemDefault())
                        .toInstant()
                        .toEpochMilli()
                )
            )

        // The same fields are merged into both the user and the profile document
        val data = mutableMapOf<String, Any?>(
            "installDate" to installDateTimestamp,
            "isEmailVerified" to isEmailVerified,
            "platform" to "android"
        )
        val pushId = pushNotifications.currentUserId
        // The key is added only when an id exists. With merge, a missing key leaves any stored
        // pushToken in place, while a null would overwrite it.
        if (pushId != null) {
            data["pushToken"] = pushId
        }

        // The two writes run in order. If the first await throws, the exception propagates and the
        // profile document is not written.
        userDocument(userId)
            .set(data, SetOptions.merge())
            .await()
        profileDocument(userId)
            .set(data, SetOptions.merge())
            .await()
    }

    suspend fun updateLastActiveDate() {
        val userId = signInStatus.refreshUser().getSignedInUserId()
        Logger.tag("FirestoreRepository").debug("updateLastActiveDate, userId:$userId")

        if (userId == null) return
        // One timestamp is taken and used for both documents, so their lastActiveDate values match
        // exactly.
        val firestoreTimestamp = Timestamp.now()

        userDocument(userId)
            .set(mapOf("lastActiveDate" to firestoreTimestamp), SetOptions.merge())
            .await()
        profileDocument(userId)
            .set(mapOf("lastActiveDate" to firestoreTimestamp), SetOptions.merge())
            .await()
    }

    suspend fun updateOnSubscriptionDataChange(subscriptionData: SubscriptionDataUseCase.SubscriptionData) {
        val userId = signInStatus.refreshUser().getSignedInUserId()
        Logger.tag("FirestoreRepository").debug("updateOnSubscriptionDataChange, userId:$userId")

        if (userId == null) return

        // The expiry is read as UTC wall-clock time, so its epoch millis are the same on every
        // device. A null expiry stays null.
        val subExpiration =
            subscriptionData.subscriptionExpiresAt?.toInstant(ZoneOffset.UTC)?.let {
                Timestamp(Date(it.toEpochMilli()))
            }

        // Null entries such as productId or subscriptionExpiresAt are written as null fields. With
        // merge, this replaces any earlier value instead of leaving it.
        val templateDataMap =
            mapOf(
                "userType" to subscriptionData.userType.id,
                "productId" to subscriptionData.productId,
                "subscriptionPeriod" to subscriptionData.subscriptionPeriod?.id,
                "subscriptionExpiresAt" to subExpiration
            )

        profileDocument(userId)
            .set(templateDataMap, SetOptions.merge())
            .await()
    }

    suspend fun setReceiptDocument(subscriptionOrderId: String) {
        val userId = signInStatus.refreshUser().getSignedInUserId()
        val data = mapOf("receiptId" to subscriptionOrderId)
        Logger.tag("FirestoreRepository")
            .debug("setReceiptDocument: userId:'$userId', subscriptionOrderId:'$subscriptionOrderId'")

        if (userId == null) return

        // The receipt document holds a single receiptId field, so each call replaces the previous
        // id.
        receiptDocument(userId)
            .set(data, SetOptions.merge())
            .await()
    }

    suspend fun setAdsData(userProfile: UserProfile, userExtras: UserExtras) {
        val userId = signInStatus.refreshUser().getSignedInUserId()
        Logger.tag("FirestoreRepository")
            .debug("setAdsDocument: userId:'$userId', userProfile:'$userProfile', userExtras:$userExtras")

        if (userId == null) return

        // Any failure while building the map or writing is logged and swallowed, so the caller
        // cannot tell whether the write happened.
        try {
            val dataMap = profileUpdateData(
                userProfile,
                userExtras,
                updateLatest = true,
                getDeviceCountry.getCountryCode(),
                locale,
                getCmsRegion.getCountryCode()
            )

            profileDocument(userId)
                .set(dataMap, SetOptions.merge())
                .await()
        } catch (e: Throwable) {
            Logger.tag("FirestoreRepository").error(e, "Update adsDocument failed")
        }
    }

    /**
     * Returns false only when no user is signed in and true once the write completes. A failed
     * transaction throws from await rather than returning false.
     */
    suspend fun set(userProfile: UserProfile, adminData: UserAdminData): Boolean {
        val userStatus = signInStatus.refreshUser()
        val userId = userStatus.getSignedInUserId()
        val isEmailVerified = userStatus.emailVerified
        Logger.tag("FirestoreRepository")
            .debug("setProfileDocument: userId:'$userId', userProfile:'$userProfile', adminData:'$adminData'")

        if (userId == null) return false

        // The profile is copied with permissionEmail set to the freshly read email-verified flag
        // before mapping. Only the user document is written, inside a transaction.
        firestore.runTransaction { transaction ->
            val data = userProfileData(
                userProfile.copy(permissionEmail = isEmailVerified),
                adminData,
                getDeviceCountry.getCountryCode(),
                locale,
                getCmsRegion.getCountryCode()
            )

            transaction.set(userDocument(userId), data, SetOptions.merge())
        }.await()

        return true
    }

    suspend fun setRemotePremiumExpirationDate(
        timeSinceEpochMillis: Long,
        expirationDate: DateTime?
    ) {
        // The elvis return ends the call quietly when no user is signed in.
        val userId = signInStatus.refreshUser().getSignedInUserId() ?: return

        // The data map is built from the two arguments by receiptData and merged into the user
        // document, not the receipt document.
        firestore.runTransaction { transaction ->
            val data = receiptData(timeSinceEpochMillis, expirationDate)

            transaction.set(userDocument(userId), data, SetOptions.merge())
        }.await()
    }

    suspend fun updateLanguageOnly() {
        val userId = signInStatus.refreshUser().getSignedInUserId()
        Logger.tag("FirestoreRepository").debug("updateLanguageOnly, userId:$userId")

        if (userId == null) return

        // Only the language fields derived from the current display locale are merged into the
        // profile document.
        profileDocument(userId)
            .set(languageData(locale), SetOptions.merge())
            .await()
    }

    /**
     * Returns null both when nobody is signed in and when the user document does not exist.
     * Otherwise the snapshot is mapped by toUserRecord.
     */
    suspend fun getUserDataOrNull(): UserProfileRecord? {
        val userId = signInStatus.refreshUser().getSignedInUserId() ?: return null

        val document = userDocument(userId).get().await()

        return if (document.exists()) document.toUserRecord() else null
    }

    /**
     * Suspends until Firestore has acknowledged the writes that were pending when it was called.
     * Writes queued offline therefore delay this call.
     */
    suspend fun waitForPendingWrites() {
        firestore.waitForPendingWrites().await()
    }

    // SubscriptionRepository's members, by the names its callers use for the writes above.
    override suspend fun refreshSubscriptionStatus() = updateOnUserIdChange()
    override suspend fun fetchUserProfileRecord() = getUserDataOrNull()
    override suspend fun syncSubscriptions() = updateLanguageOnly()
    override suspend fun clearSubscriptionData() = updateLastActiveDate()
    override suspend fun saveUserProfile(userProfile: UserProfile, adminData: UserAdminData) = set(userProfile, adminData)
    override suspend fun saveUserExtras(userProfile: UserProfile, userExtras: UserExtras) = setAdsData(userProfile, userExtras)
    override suspend fun updateRemotePremiumExpiration(sender: Long, expirationDate: DateTime?) =
        setRemotePremiumExpirationDate(sender, expirationDate)
    override suspend fun saveSubscriptionData(subData: SubscriptionDataUseCase.SubscriptionData) =
        updateOnSubscriptionDataChange(subData)
    override suspend fun cancelSubscription(subscriptionOrderId: String) = setReceiptDocument(subscriptionOrderId)
    override suspend fun uploadOrderId(orderId: String) = setReceiptDocument(orderId)
    override suspend fun restorePurchases() = waitForPendingWrites()

    /**
     * A getter rather than a stored value, so each write reads the display locale at that moment
     * and picks up a language change.
     */
    private val locale: Locale
        get() = with(LocaleManager) { resources.displayLocale }

    companion object
}
