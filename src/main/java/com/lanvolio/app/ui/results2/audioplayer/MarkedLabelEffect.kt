/*
 * Uses the pair's second value as the new marked state and moves scrollState to the matching
 * string position, then resets it to 0 after fadeDelay. Each flag lets its message show only once,
 * and later changes just reset the position.
 */
package com.lanvolio.app.ui.results2.audioplayer

import app.resources4.StringRes
import audioplayer.SnoringAudioPlayerDefaults
import k40.delay
import kotlin.jvm.internal.Ref
import r1.x2_2

private class MarkedLabelEffect(
    private val markedFlag: Ref.BooleanRef,
    private val otherFlag: Ref.BooleanRef,
    private val scrollState: x2_2
) {
    suspend operator fun invoke(pair: Pair<Boolean, Boolean>) {
        val marked = pair.second
        when {
            marked && !markedFlag.element -> {
                markedFlag.element = true
                scrollState.setScrollPosition(StringRes.markedAsSnoring)
            }
            !marked && !otherFlag.element -> {
                otherFlag.element = true
                scrollState.setScrollPosition(StringRes.unmarkedAsSnoring)
            }
            // Reached only when neither earlier branch matched and both flags are set, so the
            // reset happens at once with no delay.
            markedFlag.element && otherFlag.element -> {
                scrollState.setScrollPosition(0)
                return
            }
        }
        // Also reached when no branch matched, for example marked again before otherFlag is set,
        // so the reset still waits.
        delay(SnoringAudioPlayerDefaults.fadeDelay)
        scrollState.setScrollPosition(0)
    }
}
