/*
 * Calling an instance forwards the given ResultsCoachStep straight to onCoachStepChanged, with no
 * checks.
 */
package com.lanvolio.app.ui.results2.main

import com.lanvolio.app.ui.results2.coaching.ResultsCoachStep

class CoachStepShownAdapter(private val callbacks: ResultsMainCallbacks) {

    operator fun invoke(step: ResultsCoachStep) {
        callbacks.onCoachStepChanged(step)
    }
}
