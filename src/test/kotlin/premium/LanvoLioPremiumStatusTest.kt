/*
 * Checks how the Firebase expiry date decides a premium status: entitlement follows the expiry
 * itself, while lapsing waits out a grace period after it.
 */
package premium

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.threeten.bp.ZonedDateTime

class LanvoLioPremiumStatusTest {

    /**
     * Starts from the default status with the Firebase subscription turned on, so only the expiry
     * differs between cases.
     */
    private fun firebase(expiry: ZonedDateTime?) =
        LanvoLioPremiumStatus.getDefault().copy(firebaseSubscription = true, firebaseExpiryDate = expiry)

    @Test
    fun firebaseEntitlementEndsAtItsExpiry() {
        assertTrue(firebase(ZonedDateTime.now().plusDays(1)).isPremiumEntitled)
        // A minute past expiry is already not entitled, so the grace period counts only for
        // lapsing.
        assertFalse(firebase(ZonedDateTime.now().minusMinutes(1)).isPremiumEntitled)
        assertFalse(firebase(null).isPremiumEntitled)
        assertFalse(LanvoLioPremiumStatus.getDefault().isPremiumEntitled)
    }

    @Test
    fun lapsesOnlyAfterTheGrace() {
        val status = LanvoLioPremiumStatus.getDefault().copy(firebaseExpiryDate = ZonedDateTime.now().minusMinutes(10))
        // Ten minutes past expiry is not yet lapsed and thirty minutes past is, so the grace ends
        // somewhere between them.
        assertFalse(status.isFirebaseLapsed())
        assertTrue(status.copy(firebaseExpiryDate = ZonedDateTime.now().minusMinutes(30)).isFirebaseLapsed())
    }
}
