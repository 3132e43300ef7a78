/*
 * Feeds click and back events through FaqState's reducer, each call returning a new state, and
 * checks the stack of opened rows and the effect each step leaves.
 */
package com.lanvolio.app.ui.more.faq

import org.junit.Assert.assertEquals
import org.junit.Test

class FaqStateTest {
    /**
     * openMenu makes this row open a menu and answerHtml makes the other show an answer; their
     * differing textRes values let the title check tell them apart.
     */
    private val menuRow = Faq(textRes = 1, menu = Menu.Main, openMenu = Menu.Main)
    private val answerRow = Faq(textRes = 2, menu = Menu.Main, answerHtml = 3)

    @Test
    fun openingRowsStacksThemAndBackPopsUntilTheScreenCloses() {
        var state = FaqState()
            .reduce(FaqState.FaqEvent.FaqClickedEvent(menuRow))
            .reduce(FaqState.FaqEvent.FaqClickedEvent(answerRow))
        assertEquals(FaqState.FaqEffect.ShowAnswerEffect, state.effect)
        // The title is the menu's while its answer is open.
        assertEquals(1, state.getLastTextRes())

        state = state.reduce(FaqState.FaqEvent.BackPressedEvent)
        assertEquals(listOf(menuRow), state.selectedFaqs)
        assertEquals(FaqState.FaqEffect.BackEffect, state.effect)

        state = state.reduce(FaqState.FaqEvent.BackPressedEvent).reduce(FaqState.FaqEvent.BackPressedEvent)
        assertEquals(FaqState.FaqEffect.CloseEffect, state.effect)
    }
}
