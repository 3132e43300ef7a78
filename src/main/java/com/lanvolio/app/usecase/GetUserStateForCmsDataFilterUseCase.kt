/*
 * Gathers the user's age, BMI, sex and premium status into one filter state, reading each from the
 * merged profile and from the first emitted subscription summary.
 */
package com.lanvolio.app.usecase

import com.lanvolio.app.repository.UserDataRepository
import app.sessiondetail.model.UserStateForFilter as FilterUserState
import kotlinx.coroutines.flow.first
import premium.PremiumRepository

class GetUserStateForCmsDataFilterUseCase(
    private val calculateBmiUseCase: BmiCalculator,
    private val userDataRepository: UserDataRepository,
    private val premiumRepo: PremiumRepository
) {
    suspend operator fun invoke(): FilterUserState {
        val age = userDataRepository.getMergedProfile().getAge()
        val bmi = calculateBmiUseCase.calculateBmi(userDataRepository.getMergedProfile())
        // Sex stays null when the profile has none.
        val sex = userDataRepository.getMergedProfile().sex?.toEntity()

        // first() suspends until the subscription flow emits, then uses only that value.
        val userIsPremium = premiumRepo.subscriptionSummaryFlow.first().premiumStatus

        return FilterUserState(
            age = age,
            bmi = bmi,
            sex = sex,
            premiumStatus = userIsPremium
        )
    }
}
