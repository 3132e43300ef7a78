/*
 * Writes mapper output to Firestore documents and reads it back through toUserRecord, under
 * Robolectric. Every write uses SetOptions.merge. The second test therefore checks that a null
 * expiry removes the receipt field from an existing document rather than leaving the old value in
 * place. The mapper is an anonymous object with no overrides, so only the interface's default
 * methods run.
 */
package app.firestore

import app.firestore.mapping.UserProfileMapper
import app.sessiondetail.model.UserAdminData
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.lanvolio.app.model.UserProfile
import com.lanvolio.app.service.setting.Gender
import com.lanvolio.app.service.setting.Tiredness
import datetime.DateTime
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.Instant
import org.threeten.bp.ZoneOffset

@RunWith(RobolectricTestRunner::class)
class UserProfileMapperTest {
    private val mapper = object : UserProfileMapper {}

    @Test
    fun profileWrittenToTheCloudReadsBackAsTheSameRecord() {
        val doc = FirebaseFirestore.getInstance().document("userData/users/u1/profile")
        val profile = UserProfile(name = "Ann", yearOfBirth = 1980, sex = Gender.FEMALE, tiredness = Tiredness.SOMETIMES)
        doc.set(mapper.userProfileData(profile, UserAdminData(sender = 7L), "GB", Locale.UK, null), SetOptions.merge())

        // toUserRecord is an extension declared inside the mapper, so it can only be called within
        // with(mapper). The .result property reads the task's result at once.
        val record = with(mapper) { doc.get().result.toUserRecord() }
        assertEquals(profile, record.profile)
        assertEquals(7L, record.adminData.sender)
    }

    @Test
    fun clearingTheExpiryDropsTheReceiptOnMerge() {
        val doc = FirebaseFirestore.getInstance().document("userData/users/u2/profile")
        // The expiry is a fixed instant in UTC, so the value read back compares equal whatever the
        // device's time zone.
        val expiry = DateTime.ofInstant(Instant.ofEpochMilli(1_700_000_000_000), ZoneOffset.UTC)
        doc.set(mapper.receiptData(1L, expiry), SetOptions.merge())
        assertEquals(expiry, with(mapper) { doc.get().result.toUserRecord() }.adminData.remotePremiumExpirationDate)

        doc.set(mapper.receiptData(2L, null), SetOptions.merge())
        val snapshot = doc.get().result
        // Under merge, fields left out of a write are kept, so the field can only be gone if the
        // mapper's data deletes it.
        assertFalse(snapshot.contains("activeReceiptId"))
        assertNull(with(mapper) { snapshot.toUserRecord() }.adminData.remotePremiumExpirationDate)
    }
}
