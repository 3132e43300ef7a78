package com.lanvolio.app.util

import app.filter2.ContentFilterEntity
import app.sessiondetail.model.UserStateForFilter
import billing.PremiumStatus
import com.lanvolio.domain.core.entities.UserType
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import premium.PremiumState

/** Content filters: the date window, unknown demographics and the user types (legacy, free, premium). */
class UserFilterMatcherTest {
    // A legacy purchase counts as subscribed, so its status is active with the legacy entry.
    private val legacy = UserStateForFilter(age = 40, bmi = null, sex = null, premiumStatus = PremiumStatus.Active(isExpired = true, entries = setOf(PremiumState.Legacy)))
    private val free = UserStateForFilter(age = null, bmi = 24f, sex = null, premiumStatus = PremiumStatus.Inactive(emptySet()))

    @Test
    fun userTypesAndDatesDecide() {
        val freeOnly = ContentFilterEntity(userType = setOf(UserType.Free), startDate = 100L, endDate = 200L)
        assertTrue(UserFilterMatcher.matchesFilter(free, 150L, freeOnly))
        assertFalse(UserFilterMatcher.matchesFilter(free, 201L, freeOnly))
        assertFalse(UserFilterMatcher.matchesFilter(legacy, 150L, freeOnly))
        assertTrue(UserFilterMatcher.matchesFilter(legacy, 150L, ContentFilterEntity(userType = setOf(UserType.Legacy))))
        assertFalse(UserFilterMatcher.matchesFilter(free, 150L, ContentFilterEntity(userType = setOf(UserType.Legacy, UserType.Premium))))
        // An unknown age passes an age filter, a known one outside it does not.
        assertTrue(UserFilterMatcher.matchesFilter(free, 0L, ContentFilterEntity(ageRange = 18..30)))
        assertFalse(UserFilterMatcher.matchesFilter(legacy, 0L, ContentFilterEntity(ageRange = 18..30)))
    }
}
