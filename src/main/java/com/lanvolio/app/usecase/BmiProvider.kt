/*
 * Computes BMI by handing the repository's merged profile to the calculator and returning its
 * nullable result unchanged.
 */
package com.lanvolio.app.usecase

import com.lanvolio.app.repository.UserDataRepository

class BmiProvider(private val userDataRepository: UserDataRepository, private val calculateBmiUseCase: BmiCalculator) {
    fun getBmi(): Float? {
        return calculateBmiUseCase.calculateBmi(userDataRepository.getMergedProfile())
    }
}
