/*
 * Decides whether a content filter applies to a user. The current time must fall inside the
 * filter's optional start/end window, the user's known demographics must not contradict the
 * filter, and the user's premium status must fit the allowed user types. A null filter turns every
 * criterion into null or empty, so it matches any user.
 */
package com.lanvolio.app.util

import kotlin.ranges.ClosedFloatingPointRange as FloatRange
import app.filter2.ContentFilterEntity
import app.sessiondetail.model.UserStateForFilter as FilterUserState
import billing.PremiumStatus
import com.lanvolio.domain.core.entities.SexEntity
import com.lanvolio.domain.core.entities.UserType
import premium.PremiumState

public object UserFilterMatcher {
  public fun matchesFilter(
    userState: FilterUserState,
    now: Long,
    filter: ContentFilterEntity?
  ): Boolean {
    // Because && short-circuits, the user state is only checked when now is inside the date
    // window.
    return isWithinDateRange(filter?.startDate, filter?.endDate, now) && matchesUserState(filter, userState)
  }

  private fun isWithinDateRange(
    startDate: Long?,
    endDate: Long?,
    now: Long
  ): Boolean {
    // Both bounds are inclusive: with start 100 and end 200, now values of 100 and 200 pass, while
    // 99 and 201 fail.
    if (startDate != null && now < startDate) {
      return false
    }

    return endDate == null || endDate >= now
  }

  private fun matchesDemographics(
    filterAge: IntRange?,
    filterBmiRange: FloatRange<Float>?,
    filterSex: Set<SexEntity>,
    userAge: Int?,
    userBmiRange: Float?,
    userSex: SexEntity?,
    remoteConfigEnabled: Boolean? = null
  ): Boolean {
    // Only exclude if user data exists and doesn't match the filter.
    // If user demographic data is unknown (null), don't exclude based on that demographic.
    // This is more permissive - users with incomplete data can still see filtered content.
    if (userAge != null && filterAge != null && userAge !in filterAge) return false
    // Age and BMI ranges are closed, so values equal to either end count as inside.
    if (userBmiRange != null && filterBmiRange != null && userBmiRange !in filterBmiRange) return false

    // An empty sex set places no restriction on sex.
    if (userSex != null && filterSex.isNotEmpty() && userSex !in filterSex) return false

    if (remoteConfigEnabled == false) return false

    return true
  }

  private fun matchesUserState(
    filter: ContentFilterEntity?,
    userState: FilterUserState
  ): Boolean {
    return matchesDemographics(
      filterAge = filter?.ageRange,
      filterBmiRange = filter?.bmiRange,
      filterSex = filter?.sex ?: emptySet(),
      userAge = userState.age,
      userBmiRange = userState.bmi,
      userSex = userState.sex
    ) && matchesUserTypes(filter?.userType, userState.premiumStatus)
  }

  /**
   * A null or empty set allows every user. Otherwise the user passes if any listed type fits: All
   * always fits, Legacy fits when the status entries include Legacy, Free fits when the status is
   * inactive, and Premium fits when it is active. For example, {Free} with an active status fails.
   */
  private fun matchesUserTypes(filterUserTypes: Set<UserType>?, userPremiumStatus: PremiumStatus): Boolean {
    if (!filterUserTypes.isNullOrEmpty()) {
      if (filterUserTypes.contains(UserType.All)) return true

      if (filterUserTypes.contains(UserType.Legacy) && userPremiumStatus.entries.contains(PremiumState.Legacy)) {
        return true
      }

      if (filterUserTypes.contains(UserType.Free) && !userPremiumStatus.isActive()) {
        return true
      }

      if (filterUserTypes.contains(UserType.Premium) && userPremiumStatus.isActive()) {
        return true
      }

      return false
    }

    return true
  }
}
